package unnamed;

/**
 * The source a slot walk reads: an int marker that opens the walk, then one int entry for each
 * slot the walk visits, in order.
 */
public class ByteReader extends Source {
	public ByteReader(byte[] bytes) {
		super(bytes);
	}

	int readMarker(byte guard) {
		return readInt(guard);
	}

	// Gives the slot the reader's next entry, with the walk's marker and argument.
	static void visitSlot(ByteReader reader, int arg, Slot slot, int index, int marker, int guard) {
		slot.value = reader.readInt(guard);
		slot.marker = marker;
		slot.arg = arg;
	}
}
