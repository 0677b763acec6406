package unnamed;

/** An entry of the data archive, known by its major and minor id. */
public class ArchiveEntry {
	byte[] data;

	ArchiveEntry(byte[] data) {
		this.data = data;
	}

	/** The entry, or null when the archive has none under these ids. */
	static ArchiveEntry load(ArchiveReader archive, int major, int minor) {
		byte[] data = archive.read(major, minor);
		return data == null ? null : new ArchiveEntry(data);
	}
}
