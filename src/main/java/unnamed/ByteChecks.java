package unnamed;

/** Checks on how an archive lays out its data. */
public class ByteChecks {
	// How group id is laid out, as its number of files: 1 puts the data in file 0, 2 in file 1.
	static int classify(ArchiveReader archive, int id, byte guard) {
		return archive.fileCount(id);
	}
}
