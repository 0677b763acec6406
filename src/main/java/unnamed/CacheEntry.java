package unnamed;

/** What the tile cache holds: a data block, an archive entry, or nothing (the placeholder). */
public class CacheEntry {
	DataBlock block;
	ArchiveEntry entry;

	CacheEntry() {
	}

	CacheEntry(DataBlock block) {
		this.block = block;
	}

	CacheEntry(ArchiveEntry entry) {
		this.entry = entry;
	}

	DataBlock getBlock(short guard) {
		return block;
	}
}
