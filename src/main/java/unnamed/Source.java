package unnamed;

/** Reads big-endian ints from a byte array, in order. */
public class Source {
	final byte[] bytes;
	int position;

	public Source(byte[] bytes) {
		this.bytes = bytes;
	}

	int readInt(int guard) {
		position += 4;
		return (bytes[position - 4] & 0xff) << 24 | (bytes[position - 3] & 0xff) << 16 | (bytes[position - 2] & 0xff) << 8 | bytes[position - 1] & 0xff;
	}
}
