/*
 * Holds a fixed-size array of Slot objects read from a Source, resolves each slot's link to
 * another slot in the same array, and offers lookups and visits that hand slots to
 * ByteReader.visitSlot. The constructor reads a seed, builds every Slot in order, then runs
 * relinkAll so that links can point forward. Each visit reads one marker from the ByteReader
 * first, then walks the array in order, skipping a slot when a filter is given and that slot's
 * filter entry differs from the wanted value. Many members catch RuntimeException and rethrow it
 * through ErrorWrapper.wrap with a fixed label string.
 */
package unnamed;

public class SlotTable {
    /**
     * Backing array whose length is set once in the constructor; the accessors return this same
     * array rather than a copy, so callers share it.
     */
    Slot[] slots;
    int seed;
    static int[] indexTable;
    static final boolean enabled = false;

    /**
     * Returns the array length and ignores its argument; any RuntimeException raised here is
     * rethrown wrapped with a label.
     */
    public int slotCount(int bogus) {
        try {
            return slots.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.at()");
        }
    }

    /**
     * Unlike slotCount, this lets failures propagate unwrapped, so a null table throws
     * NullPointerException directly.
     */
    public static int slotCountOf(SlotTable t) {
        return t.slots.length;
    }

    /**
     * Visits every slot with no filter and ignores marker; any RuntimeException escaping
     * visitSlotsOf is wrapped again with this method's label.
     */
    public void visitSlotsChecked(ByteReader br, int arg, byte marker) {
        try {
            visitSlotsOf(this, br, arg, null, false, -1773435983);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ae()");
        }
    }

    public void visitSlots(ByteReader br, int arg) {
        visitSlotsOf(this, br, arg, null, false, -318035147);
    }

    public int currentSlotCount() {
        return slotCount(1305165838);
    }

    /**
     * Runs the same link pass as relinkAll, without wrapping: a slot whose decoded index is
     * negative keeps its current link, and a decoded index at or past the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    void linkSlots() {
        Slot[] slots = this.slots;
        for (int i = 0; i < slots.length; i++) {
            Slot slot = slots[i];
            // the link index is stored encoded and decoded by the multiplier
            if (slot.linkIndex * -281282873 >= 0) {
                slot.link = this.slots[slot.linkIndex * -281282873];
            }
        }
    }

    public int getLength() {
        return slots.length;
    }

    public int getSize() {
        return slots.length;
    }

    /**
     * An index equal to or beyond the count yields null rather than throwing, but a negative index
     * still reaches the array; with 4 slots, index 4 gives null and index -1 throws.
     */
    public Slot getSlot(int index) {
        if (index >= this.slotCount(751591957)) return null;
        return slots[index];
    }

    /**
     * Returns the live array, so writes through it change this table.
     */
    Slot[] getSlots() {
        return slots;
    }

    void relinkSlots() {
        Slot[] slots = this.slots;
        for (int i = 0; i < slots.length; i++) {
            Slot slot = slots[i];
            if (slot.linkIndex * -281282873 >= 0) {
                slot.link = this.slots[slot.linkIndex * -281282873];
            }
        }
    }

    Slot[] getSlotArray() {
        return slots;
    }

    /**
     * Slots are read from source in order; links are resolved only after the loop because a slot's
     * link may point at a later slot that does not exist yet.
     */
    SlotTable(Source source, int count) {
        // count must not be negative, or array creation throws NegativeArraySizeException.
        slots = new Slot[count];
        // The seed is kept multiplied; multiplying it back hands each Slot the raw value read.
        seed = 40192229 * source.readInt(976294794);
        // Every Slot receives the same source, so whatever it reads follows the seed read, in
        // array order.
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot(-1712769811 * seed, source, false);
        }
        relinkAll(1725817435);
    }

    /**
     * Returns the table's own array, and the int argument has no effect on the result.
     */
    public static Slot[] slotsOf(SlotTable t, int bogus) {
        if (t == null) t.slotsChecked(bogus);
        try {
            return t.slots;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.an()");
        }
    }

    public static boolean hasIndex(Cursor c) {
        if (c == null)
            return c.isValid();
        // True for any index of zero or more.
        return c.getIndex(792455801) >= 0;
    }

    /**
     * Static form of the link pass; it follows the same negative-index and bounds rules as
     * linkSlots.
     */
    public static void relinkSlotsOf(SlotTable t) {
        Slot[] slots = t.slots;
        for (int i = 0; i < slots.length; i++) {
            Slot slot = slots[i];
            if (slot.linkIndex * -281282873 >= 0) {
                slot.link = t.slots[slot.linkIndex * -281282873];
            }
        }
    }

    public void visitAllSlots(ByteReader br, int arg) {
        visitSlotsOf(this, br, arg, null, false, 1695250438);
    }

    /**
     * If the argument equals -204531100, the method returns on the first iteration and leaves
     * every link unchanged. Any other value resolves every slot.
     */
    void relinkAll(int bogus) {
        try {
            Slot[] slots = this.slots;
            for (int i = 0; i < slots.length; i++) {
                if (bogus == -204531100) return;
                Slot slot = slots[i];
                if (slot.linkIndex * -281282873 >= 0) {
                    if (bogus == -204531100) return;
                    slot.link = this.slots[slot.linkIndex * -281282873];
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.av()");
        }
    }

    /**
     * Past the end, null is returned only when the last argument is -146335463. Any other value
     * raises IllegalStateException, which the catch then wraps.
     */
    public static Slot slotAtOf(SlotTable t, int index, int bogus) {
        if (t == null) t.getSlotAt(index, index);
        try {
            if (index >= t.slotCount(1474315245)) {
                if (bogus != -146335463) throw new IllegalStateException();
                return null;
            }
            return t.slots[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ag()");
        }
    }

    /**
     * Reads a marker with byte 24, then visits each slot where filter is null or filter[j] equals
     * val. With filter {true,false,true} and val true, positions 0 and 2 are visited.
     */
    void visitFiltered(ByteReader br, int arg, boolean[] filter, boolean val) {
        int marker = br.readMarker((byte) 24);
        int j = 0;
        Slot[] slotArray = slotsOf(this, 842086229);
        for (int i = 0; i < slotArray.length; i++) {
            Slot slot = slotArray[i];
            if (null == filter || val == filter[j]) {
                ByteReader.visitSlot(br, arg, slot, j, marker, 2094812916);
            }
            j++;
        }
    }

    public static void visitSlotsOf(SlotTable t, ByteReader br, int arg, boolean[] filter, boolean val, int bogus) {
        if (t == null) t.visitFilteredSlots(br, arg, filter, val, arg);
        try {
            // The marker is read once before the loop, even when the table is empty, and that same
            // value goes to every visited slot.
            int marker = br.readMarker((byte) 68);
            int j = 0;
            Slot[] slotArray = slotsOf(t, -836818276);
            // j advances for every slot, visited or not, so filter[j] and the index passed to
            // visitSlot always match the slot's position; filter must be at least as long as slots.
            for (int i = 0; i < slotArray.length; i++) {
                Slot slot = slotArray[i];
                if (null != filter) {
                    // With a non-null filter, the value 65280 always aborts before any slot is
                    // visited.
                    if (bogus == 65280) throw new IllegalStateException();
                    if (val == filter[j]) {
                        if (bogus == 65280) throw new IllegalStateException();
                        ByteReader.visitSlot(br, arg, slot, j, marker, -1295019965);
                    }
                } else {
                    // With no filter, every slot is visited and the last argument plays no part.
                    ByteReader.visitSlot(br, arg, slot, j, marker, -1295019965);
                }
                j++;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.aj()");
        }
    }

    /**
     * Walks the slots like visitFiltered but reads its marker with byte 101; failures are not
     * wrapped.
     */
    void visitMatching(ByteReader br, int arg, boolean[] filter, boolean val) {
        int marker = br.readMarker((byte) 101);
        int j = 0;
        Slot[] slotArray = slotsOf(this, 439958877);
        for (int i = 0; i < slotArray.length; i++) {
            Slot slot = slotArray[i];
            if (null == filter || val == filter[j]) {
                ByteReader.visitSlot(br, arg, slot, j, marker, -1026786020);
            }
            j++;
        }
    }

    /**
     * Walks the slots like visitFiltered but reads its marker with byte 26; failures are not
     * wrapped.
     */
    void visitMarked(ByteReader br, int arg, boolean[] filter, boolean val) {
        int marker = br.readMarker((byte) 26);
        int j = 0;
        Slot[] slotArray = slotsOf(this, -617246082);
        for (int i = 0; i < slotArray.length; i++) {
            Slot slot = slotArray[i];
            if (null == filter || val == filter[j]) {
                ByteReader.visitSlot(br, arg, slot, j, marker, -1170684555);
            }
            j++;
        }
    }

    /**
     * Maps the KindTable.codes entry 1, 2 or 3 to PRIMARY, SECONDARY or TERTIARY, and any other
     * entry to null. A matching entry needs -1703539756 as the second argument or throws
     * IllegalStateException. An out-of-range code fails on the array access, and both failures are
     * wrapped.
     */
    public static Kind kindFor(int code, int bogus) {
        try {
            int kindCode = KindTable.codes[code];
            if (kindCode == 1) {
                if (bogus != -1703539756) throw new IllegalStateException();
                return Kind.PRIMARY;
            }
            if (kindCode == 2) {
                if (bogus != -1703539756) throw new IllegalStateException();
                return Kind.SECONDARY;
            }
            if (kindCode == 3) {
                if (bogus != -1703539756) throw new IllegalStateException();
                return Kind.TERTIARY;
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.at()");
        }
    }

    Slot[] getSlotBacking() {
        return slots;
    }

    /**
     * Follows the same end-of-array rule as slotAtOf, here applied to this instance.
     */
    public Slot getSlotAt(int index, int bogus) {
        try {
            if (index >= slotCount(1474315245)) {
                if (bogus != -146335463) throw new IllegalStateException();
                return null;
            }
            return slots[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ag()");
        }
    }

    /**
     * Returns the shared array and ignores its argument.
     */
    Slot[] slotsChecked(int bogus) {
        try {
            return slots;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.an()");
        }
    }

    /**
     * Instance form of visitSlotsOf, with the same marker byte 68 and the same position-aligned
     * filter. It has the same 65280 abort, which applies only when filter is non-null.
     */
    void visitFilteredSlots(ByteReader br, int arg, boolean[] filter, boolean val, int bogus) {
        try {
            int marker = br.readMarker((byte) 68);
            int j = 0;
            Slot[] slotArray = slotsOf(this, -836818276);
            for (int i = 0; i < slotArray.length; i++) {
                Slot slot = slotArray[i];
                if (null != filter) {
                    if (bogus == 65280) throw new IllegalStateException();
                    if (val == filter[j]) {
                        if (bogus == 65280) throw new IllegalStateException();
                        ByteReader.visitSlot(br, arg, slot, j, marker, -1295019965);
                    }
                } else {
                    ByteReader.visitSlot(br, arg, slot, j, marker, -1295019965);
                }
                j++;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.aj()");
        }
    }
}
