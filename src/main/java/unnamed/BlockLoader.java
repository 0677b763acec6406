package unnamed;

/** Reads one data block of an archive. */
public class BlockLoader {
	final byte[] data;

	BlockLoader(byte[] data) {
		this.data = data;
	}

	/** A loader for the file, or null when the archive has no such file. */
	static BlockLoader open(ArchiveReader archive, int group, int file) {
		byte[] data = archive.read(group, file);
		return data == null ? null : new BlockLoader(data);
	}

	DataBlock decode() {
		return new DataBlock(data);
	}
}
