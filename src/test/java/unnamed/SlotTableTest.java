/*
 * JUnit tests of SlotTable built from a Source. They cover link resolution, the relink routes,
 * lookups by index with their guard-dependent failures, the walks that hand a ByteReader's entries
 * to slots, and the kind and cursor helpers. Each test builds its own table from table(), so one
 * test's walks leave nothing behind for another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;

class SlotTableTest {
	/**
	 * Big-endian, as Source.readInt reads.
	 */
	static byte[] ints(int... values) {
		ByteBuffer bytes = ByteBuffer.allocate(values.length * 4);
		for (int v : values) bytes.putInt(v);
		return bytes.array();
	}

	// Seed 99, then nine slots: slot 0 links to 2, slot 1 to 7, slot 8 to 0, the rest to none.
	static SlotTable table() {
		return new SlotTable(new Source(ints(99, 2, 7, -1, -1, -1, -1, -1, -1, 0)), 9);
	}

	@Test
	void readsAndLinksSlots() {
		SlotTable table = table();
		Slot[] slots = table.getSlots();
		assertEquals(9, slots.length);
		assertSame(slots[2], slots[0].link);
		assertSame(slots[7], slots[1].link);
		assertSame(slots[0], slots[8].link);
		assertNull(slots[3].link);
	}

	@Test
	void everyRelinkRestoresLinks() {
		SlotTable table = table();
		Slot[] slots = table.getSlotArray();
		// Each route is checked from scratch: the links are cleared, then rebuilt from the stored
		// link indices.
		for (Runnable relink : new Runnable[] {table::linkSlots, table::relinkSlots, () -> SlotTable.relinkSlotsOf(table), () -> table.relinkAll(0)}) {
			for (Slot slot : slots) slot.link = null;
			relink.run();
			assertSame(slots[2], slots[0].link);
			assertSame(slots[7], slots[1].link);
			assertNull(slots[3].link);
		}
		slots[1].link = null;
		// With this guard relinkAll leaves the cleared link null, unlike guard 0.
		table.relinkAll(-204531100);
		assertNull(slots[1].link);
	}

	@Test
	void looksUpSlots() {
		SlotTable table = table();
		Slot[] slots = SlotTable.slotsOf(table, 0);
		assertSame(slots[8], table.getSlot(8));
		assertNull(table.getSlot(9));
		assertSame(slots[3], table.getSlotAt(3, 0));
		// Past the end, this guard gives null where guard 0 throws ErrorWrapper.
		assertNull(table.getSlotAt(9, -146335463));
		assertThrows(ErrorWrapper.class, () -> table.getSlotAt(9, 0));
		assertSame(slots[4], SlotTable.slotAtOf(table, 4, 0));
		assertNull(SlotTable.slotAtOf(table, 9, -146335463));
		assertThrows(ErrorWrapper.class, () -> SlotTable.slotAtOf(table, 9, 0));
		// A negative index throws, while 9, one past the end, gives null.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> table.getSlot(-1));
		assertEquals(9, table.slotCount(0));
		assertEquals(9, SlotTable.slotCountOf(table));
		assertEquals(9, table.currentSlotCount());
		assertEquals(9, table.getLength());
		assertEquals(9, table.getSize());
		assertSame(slots, table.getSlotBacking());
		assertSame(slots, table.slotsChecked(0));
	}

	@Test
	void walksAllSlots() {
		SlotTable table = table();
		ByteReader reader = new ByteReader(ints(5, 10, 11, 12, 13, 14, 15, 16, 17, 18));
		table.visitAllSlots(reader, 3);
		// 40 bytes is ten ints: the marker and one entry for each of the nine slots.
		assertEquals(40, reader.position);
		assertEquals(10, table.getSlot(0).value);
		assertEquals(18, table.getSlot(8).value);
		assertEquals(5, table.getSlot(8).marker);
		assertEquals(3, table.getSlot(8).arg);
		table.visitSlots(new ByteReader(ints(6, 20, 21, 22, 23, 24, 25, 26, 27, 28)), 0);
		assertEquals(28, table.getSlot(8).value);
		table.visitSlotsChecked(new ByteReader(ints(7, 30, 31, 32, 33, 34, 35, 36, 37, 38)), 0, (byte) 0);
		assertEquals(7, table.getSlot(0).marker);
	}

	@Test
	void walksFilteredSlots() {
		boolean[] filter = {false, true, false, false, false, false, false, true, false};
		SlotTable table = table();
		// Each walk overwrites only slots 1 and 7, so the last one (marker 5) leaves 61 and 67
		// there, and slot 0 stays 0.
		table.visitFiltered(new ByteReader(ints(1, 21, 27)), 0, filter, true);
		table.visitMatching(new ByteReader(ints(2, 31, 37)), 0, filter, true);
		table.visitMarked(new ByteReader(ints(3, 41, 47)), 0, filter, true);
		SlotTable.visitSlotsOf(table, new ByteReader(ints(4, 51, 57)), 0, filter, true, 0);
		table.visitFilteredSlots(new ByteReader(ints(5, 61, 67)), 0, filter, true, 0);
		assertEquals(61, table.getSlot(1).value);
		assertEquals(67, table.getSlot(7).value);
		assertEquals(0, table.getSlot(0).value);
		// With false the walk takes the unmarked slots instead: seven entries for slots 0, 2 to 6
		// and 8, while slot 7 keeps 67.
		table.visitMatching(new ByteReader(ints(6, 70, 72, 73, 74, 75, 76, 78)), 0, filter, false);
		assertEquals(70, table.getSlot(0).value);
		assertEquals(72, table.getSlot(2).value);
		assertEquals(67, table.getSlot(7).value);
		// Guard 65280 makes this walk throw.
		assertThrows(ErrorWrapper.class, () -> SlotTable.visitSlotsOf(table, new ByteReader(ints(1, 2)), 0, filter, true, 65280));
	}

	@Test
	void emptyTableStillReadsMarker() {
		SlotTable empty = new SlotTable(new Source(ints(99)), 0);
		ByteReader reader = new ByteReader(ints(8));
		empty.visitAllSlots(reader, 0);
		// The marker is read even with no slots, leaving position at 4.
		assertEquals(4, reader.position);
	}

	@Test
	void mapsCodesToKinds() {
		assertEquals(Kind.PRIMARY, SlotTable.kindFor(1, -1703539756));
		assertEquals(Kind.SECONDARY, SlotTable.kindFor(2, -1703539756));
		assertEquals(Kind.TERTIARY, SlotTable.kindFor(3, -1703539756));
		assertNull(SlotTable.kindFor(0, 0));
		assertThrows(ErrorWrapper.class, () -> SlotTable.kindFor(1, 0));
		// Codes outside 1 to 3 throw, and so does code 1 with guard 0.
		assertThrows(ErrorWrapper.class, () -> SlotTable.kindFor(4, -1703539756));
	}

	@Test
	void checksCursorIndex() {
		assertTrue(SlotTable.hasIndex(new Cursor(0)));
		assertFalse(SlotTable.hasIndex(new Cursor(-1)));
		// A null cursor isn't checked for and throws NullPointerException.
		assertThrows(NullPointerException.class, () -> SlotTable.hasIndex(null));
	}
}
