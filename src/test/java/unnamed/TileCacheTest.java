/*
 * Tests TileCache, which loads data blocks and entries from two ArchiveReaders and caches what it
 * loads. Block loads charge their byte count to a caller-owned budget array, while cache hits
 * charge nothing. Further tests cover least-recently-used eviction, placeholder entries for
 * missing files, key building, sprite expansion, viewport layout, palette ramps and
 * tile-definition lookup.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TileCacheTest {
	// Blocks: group 0 holds one file (its block is file 0), group 1 two (file 1), group 2 three.
	// Entries: one group, so an entry id names a file of group 0.
	static TileCache cache() {
		ArchiveReader blocks = new ArchiveReader();
		blocks.add("zero", "block", new byte[10]);
		blocks.add("one", "header", new byte[1]);
		blocks.add("one", "block", new byte[20]);
		for (int i = 0; i < 3; i++) blocks.add("two", "part" + i, new byte[5]);
		ArchiveReader entries = new ArchiveReader();
		entries.add("only", "first", new byte[3]);
		entries.add("only", "second", new byte[4]);
		return new TileCache(blocks, entries);
	}

	@Test
	void fetchesBlockByIdChargingBudgetOnce() {
		TileCache cache = cache();
		// The budget is a one-element array so each call can lower it in place: 25 minus the
		// 10-byte block leaves 15. The 20-byte load still goes ahead at 15 and leaves -5, so only
		// a spent budget blocks a load, not one smaller than the block.
		int[] budget = {25};
		DataBlock first = TileCache.fetchData(cache, 0, budget);
		assertEquals(10, first.data.length);
		assertEquals(15, budget[0]);
		assertEquals(20, cache.fetchIndex(1, budget).data.length);
		assertEquals(-5, budget[0]);
		// Every by-id accessor returns the same cached object, and the budget staying at -5 shows
		// that hits cost nothing.
		assertSame(first, TileCache.fetchZone(cache, 0, budget));
		assertSame(first, cache.fetchLevel(0, budget));
		assertSame(first, cache.getData(0, (byte) 0));
		assertEquals(-5, budget[0]);
		// These calls take no budget and still return group 1's 20-byte block.
		assertEquals(20, TileCache.fetchDirect(cache, 1).data.length);
		assertEquals(20, TileCache.getDataStatic(cache, 1, (byte) 0).data.length);
		assertEquals(20, cache.fetchBlock(1, null, (byte) 1).data.length);
	}

	@Test
	void singleGroupArchiveMapsIdToFileOfGroupZero() {
		ArchiveReader blocks = new ArchiveReader();
		blocks.add("all", "a", new byte[2]);
		blocks.add("all", "b", new byte[7]);
		// With one group, id 1 names file 1 of group 0, the 7-byte file.
		TileCache cache = new TileCache(blocks, blocks);
		assertEquals(7, TileCache.fetchData(cache, 1, null).data.length);
		assertEquals(7, cache.getData(1, (byte) 0).data.length);
		// fetchBlock throws here with a last argument of 0, although the first test passes 1 and
		// succeeds.
		assertThrows(ErrorWrapper.class, () -> cache.fetchBlock(1, null, (byte) 0));
		assertEquals(7, TileCache.lookupEntry(cache, 1).entry.data.length);
	}

	@Test
	void idOfGroupLaidOutOtherwiseThrows() {
		TileCache cache = cache();
		// Group 2 holds three files, so it does not fit the one-file-per-group layout. Id 9 names
		// no group at all.
		assertThrows(RuntimeException.class, () -> TileCache.fetchData(cache, 2, null));
		assertThrows(RuntimeException.class, () -> cache.fetchLevel(9, null));
		assertThrows(ErrorWrapper.class, () -> cache.getData(2, (byte) 0));
		// This cache reads entries from the multi-group block archive, so entry lookups see
		// several groups.
		TileCache entriesInGroups = new TileCache(cache.indexSource, cache.indexSource);
		assertThrows(ErrorWrapper.class, () -> entriesInGroups.getEntryAt(2, 0));
		assertThrows(RuntimeException.class, () -> TileCache.lookupEntry(entriesInGroups, 1));
		// Id 0 still resolves, to group 0's only file, the 10-byte block.
		assertEquals(10, entriesInGroups.getEntryById(0).entry.data.length);
	}

	@Test
	void fetchesBlockByGroupAndFile() {
		TileCache cache = cache();
		// Loading the 1-byte header takes the budget from 1 to 0.
		int[] budget = {1};
		DataBlock header = TileCache.fetchTile(cache, 1, 0, budget);
		assertEquals(1, header.data.length);
		assertEquals(0, budget[0]);
		// A spent budget stops a load but not a cache hit.
		assertNull(cache.fetchRegion(1, 1, budget));
		assertNull(cache.fetchPacked(2, 0, budget));
		assertSame(header, cache.fetchSector(1, 0, budget));
		assertSame(header, cache.loadData(1, 0, budget, 2000000000));
		// Group 5 and file 7 of group 1 do not exist, so these lookups give null rather than
		// throwing.
		assertNull(TileCache.fetchTileStatic(cache, 5, 0, null));
		assertNull(cache.loadData(1, 7, null, 2000000000));
		assertEquals(5, TileCache.fetchTileStatic(cache, 2, 2, null).data.length);
		// loadData throws with a last argument of 0, while 2000000000 succeeds just above.
		assertThrows(ErrorWrapper.class, () -> cache.loadData(1, 0, null, 0));
	}

	@Test
	void cacheDropsLeastRecentlyUsedBlock() {
		ArchiveReader blocks = new ArchiveReader();
		// The archive has 300 one-byte groups, enough to overfill a cache that holds 256 blocks.
		for (int i = 0; i < 300; i++) blocks.add("g" + i, "f", new byte[1]);
		TileCache cache = new TileCache(blocks, blocks);
		for (int i = 0; i < 256; i++) cache.fetchRegion(i, 0, null);
		// Touching group 0 again makes group 1 the least recently used block, so loading group 256
		// evicts group 1.
		cache.fetchRegion(0, 0, null);
		cache.fetchRegion(256, 0, null);
		int[] budget = {5};
		// Group 0 is still cached, so the budget stays 5. Group 1 must reload and costs 1 byte.
		cache.fetchRegion(0, 0, budget);
		assertEquals(5, budget[0]);
		cache.fetchRegion(1, 0, budget);
		assertEquals(4, budget[0]);
	}

	@Test
	void fetchesEntriesCachedWithPlaceholderForMissing() {
		TileCache cache = cache();
		// Entry id 1 is the second file of the single entry group, which is 4 bytes long.
		CacheEntry second = cache.getEntryById(1);
		assertEquals(4, second.entry.data.length);
		assertSame(second, cache.getEntryAt(1, 0));
		assertSame(second, TileCache.lookupEntry(cache, 1));
		assertSame(second, cache.getEntry(0, 1));
		assertSame(second, TileCache.getOrCreateEntry(cache, 0, 1));
		assertSame(second, cache.getOrLoadEntry(0, 1, 0));
		// A missing file gives a placeholder whose entry is null instead of throwing.
		CacheEntry missing = cache.getEntryAt(5, 0);
		assertNull(missing.entry);
		assertNull(missing.getBlock((short) 0));
		// A second lookup of the missing file returns a different object from the first
		// placeholder.
		assertNotSame(missing, cache.getEntry(0, 5));
		assertNull(TileCache.getOrCreateEntry(cache, 3, 0).entry);
		// The large last argument makes getOrLoadEntry throw, where 0 returned the cached entry.
		assertThrows(ErrorWrapper.class, () -> cache.getOrLoadEntry(0, 5, 400000000));
	}

	@Test
	void everyKeyMethodGivesTheWorkedExample() {
		TileCache cache = cache();
		// Group 1 and file 2 give 65554. With the flag set, the key is 4294967296 + 65554 =
		// 4295032850, so the flag adds bit 32.
		assertEquals(65554, TileCache.makeCacheKey(cache, 1, 2, false, (byte) 32));
		assertEquals(4295032850L, TileCache.makeCacheKey(cache, 1, 2, true, (byte) 32));
		assertEquals(4295032850L, cache.makeKeyChecked(1, 2, true, (byte) 32));
		assertEquals(65554, cache.buildKey(1, 2, false));
		assertEquals(4295032850L, TileCache.hashKey(cache, 1, 2, true));
		assertEquals(65554, TileCache.hashKeyAlt(cache, 1, 2, false));
		assertEquals(4295032850L, TileCache.mixKey(cache, 1, 2, true));
		// Large ids keep the same key in every method.
		assertEquals(TileCache.makeCacheKey(cache, 0x12345, 7, false, (byte) 32), TileCache.hashKey(cache, 0x12345, 7, false));
		assertEquals(TileCache.makeCacheKey(cache, 0x12345, 7, true, (byte) 32), TileCache.mixKey(cache, 0x12345, 7, true));
		// A last byte of 31 is rejected only when the flag is set. Without the flag it yields the
		// plain key.
		assertThrows(ErrorWrapper.class, () -> TileCache.makeCacheKey(cache, 1, 2, true, (byte) 31));
		assertEquals(65554, TileCache.makeCacheKey(cache, 1, 2, false, (byte) 31));
	}

	@Test
	void expandsLoadedSpriteToFullSize() {
		ModelData[] set = PathFinder.loadEntries(PathFinderTest.spriteArchive(), "sprites", "icons", (byte) 0);
		// The sprite is expanded into a 4 by 3 pixel array with its offset folded in, leaving
		// offsetX 0.
		TileCache.compactPixels(set[0]);
		assertEquals(4, set[0].width);
		assertEquals(3, set[0].height);
		assertEquals(0, set[0].offsetX);
		assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0}, set[0].pixels);
		TileCache.compactPixels(set[1]);
		assertEquals(1, set[1].pixels[11]);
		assertThrows(NullPointerException.class, () -> TileCache.compactPixels(null));
	}

	@Test
	void laysOutViewportWithinLimits() {
		// The list of filled rectangles is shared between tests, so it is cleared first.
		Graphics.filled.clear();
		TileCache.layoutViewport(10, 20, 765, 503, true, 0);
		assertEquals(765, client.viewWidth * 164941911);
		assertEquals(503, client.viewHeight * 620574401);
		assertEquals(10 * 375280273, client.viewX);
		assertEquals(0, Graphics.filled.size());
		assertEquals(765, Graphics.width);

		// Repeating an unchanged layout leaves Graphics.width at 0, so Graphics is not resized
		// again.
		Graphics.width = 0;
		TileCache.layoutViewport(10, 20, 765, 503, true, 0);
		assertEquals(0, Graphics.width);

		// A 4000-wide area caps the view at 2454 and centres it: (4000 - 2454) / 2 = 773. No bars
		// are drawn when the flag is false.
		TileCache.layoutViewport(0, 0, 4000, 400, false, 0);
		assertEquals(0, Graphics.filled.size());
		assertEquals(2454, client.viewWidth * 164941911);
		assertEquals(773 * 375280273, client.viewX);
		// With the flag set, black bars fill both sides: 773 wide at x 0, and from 773 + 2454 =
		// 3227.
		TileCache.layoutViewport(0, 0, 4000, 400, true, 0);
		assertArrayEquals(new int[] {0, 0, 773, 400, 0xff000000}, Graphics.filled.get(0));
		assertArrayEquals(new int[] {3227, 0, 773, 400, 0xff000000}, Graphics.filled.get(1));
		assertEquals(Flags.VIEWPORT, RenderLog.recorded & Flags.VIEWPORT);

		// A 2000-tall area caps the height at 1044 and centres it at (2000 - 1044) / 2 = 478. The
		// bottom bar starts at 478 + 1044 = 1522.
		TileCache.layoutViewport(0, 0, 400, 2000, true, 0);
		assertEquals(1044, client.viewHeight * 620574401);
		assertEquals(478 * -839518845, client.viewY);
		assertArrayEquals(new int[] {0, 1522, 400, 478, 0xff000000}, Graphics.filled.get(3));
		assertEquals(1044, Graphics.height);
	}

	@Test
	void buildsFourRampPalette() {
		// The table holds four 64-entry ramps between the given colours, so index 128 starts
		// exactly at yellow and index 255 ends near the fifth colour.
		int[] palette = TileCache.buildTable(0x000000, 0xff0000, 0xffff00, 0xffffff, 0x0000ff, (byte) 1);
		assertEquals(256, palette.length);
		assertEquals(0x000000, palette[0]);
		assertEquals(0xfb0000, palette[63]);
		assertEquals(0xfffb00, palette[127]);
		assertEquals(0xffff00, palette[128]);
		assertEquals(0x0404ff, palette[255]);
		assertThrows(ErrorWrapper.class, () -> TileCache.buildTable(0, 0, 0, 0, 0, (byte) 0));
	}

	@Test
	void findsTileDefinitionOrDefault() {
		TileDefault stone = new TileDefault();
		// A tile registered under id 7 in setting 14 is returned as is.
		Settings.getSetting((byte) 14).register(7, stone);
		assertSame(stone, TileCache.loadOrDefault(7, (byte) 1));
		// Unregistered id 8 falls back to DEFAULT with a last byte of 0 but throws with 1.
		assertSame(TileDefault.DEFAULT, TileCache.loadOrDefault(8, (byte) 0));
		assertThrows(ErrorWrapper.class, () -> TileCache.loadOrDefault(8, (byte) 1));
	}
}
