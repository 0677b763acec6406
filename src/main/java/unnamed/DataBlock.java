package unnamed;

/** A block of data read from an archive. */
public class DataBlock {
	byte[] data;

	DataBlock(byte[] data) {
		this.data = data;
	}
}
