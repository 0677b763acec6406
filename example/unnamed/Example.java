/*
 * Builds small inputs in memory and hands each to the library, printing what comes back. The
 * inputs are collision maps with walls for PathFinder, a sprite set file in ModelLoader's byte
 * layout, small archives for TileCache, window sizes for the viewport and an int record for a
 * SlotTable. Every search shares one PathFinder and the same two 25-slot arrays, and each call
 * overwrites them, so a path is printed before the next search runs. The one-element budget array
 * goes to several fetches in turn, so whatever one fetch leaves in it is what the next one starts
 * from.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Runs each job of the library once on input it makes, and prints what came back. */
public class Example {
	public static void main(String[] args) {
		// Route finding on a 20 x 20 map at (3200, 3200), tile types, directions, node index.
		PathFinder finder = new PathFinder();
		finder.initGrids(0);
		CollisionMap wall = new CollisionMap(3200, 3200, 20, 20);
		// The wall fills column 5, rows 2 to 11. Start (3202, 3205) and goal (3208, 3205) sit
		// either side of it on row 5, so a route has to pass one end, through rows 0 to 1 or rows
		// 12 and up.
		for (int y = 2; y < 12; y++) wall.mark(5, y, CollisionMap.BLOCKED);
		CollisionMap gap = new CollisionMap(3200, 3200, 20, 20);
		CollisionMap closed = new CollisionMap(3200, 3200, 20, 20);
		for (int y = 0; y < 20; y++) {
			// gap blocks column 10 except rows 8 to 10, an opening three tiles tall; closed blocks
			// all twenty rows of it.
			if (y < 8 || y > 10) gap.mark(10, y, CollisionMap.BLOCKED);
			closed.mark(10, y, CollisionMap.BLOCKED);
		}
		// Each search writes its turns here and returns how many it wrote; the tests show a
		// shorter array caps that count.
		int[] pathX = new int[25];
		int[] pathY = new int[25];
		int n = finder.findPath(3202, 3205, 1, new Goal(3208, 3205, 1, 1), wall, false, pathX, pathY, 0);
		System.out.println("path, size 1 around a wall: " + path(n, pathX, pathY));
		n = finder.findPath(3202, 3202, 2, new Goal(3215, 3202, 1, 1), gap, false, pathX, pathY, 0);
		System.out.println("path, size 2 through a gap: " + path(n, pathX, pathY));
		// Size 3 just fits the three-row opening.
		n = finder.findPathQuick(3202, 3202, 3, new Goal(3215, 3202, 1, 1), gap, false, pathX, pathY);
		System.out.println("path, size 3 through a gap: " + path(n, pathX, pathY));
		// With the column closed the goal is out of reach: true asks for the nearest tile instead,
		// while false returns -1, as the tests expect.
		n = finder.findPath(3202, 3202, 1, new Goal(3215, 3202, 1, 1), closed, true, pathX, pathY, 0);
		System.out.println("unreachable goal, nearest tile: " + path(n, pathX, pathY));
		System.out.println("unreachable goal, no nearest: " + finder.findPath(3202, 3202, 1, new Goal(3215, 3202, 1, 1), closed, false, pathX, pathY, 0));
		System.out.println("tile types: " + PathFinder.nodeTypes((byte) 0).length + ", directions: " + Arrays.toString(PathFinder.allDirections(0)) + ", node index: " + PathFinder.readIndex(new Node(42)));

		// A sprite set of two sprites in a 4 x 3 frame, then the first expanded to full size.
		ArchiveReader sprites = new ArchiveReader();
		ByteBuffer file = ByteBuffer.allocate(64);
		// Header: 2 sprites, full size 4 x 3, then 2 palette colours of 3 bytes each, black and
		// red; ByteBuffer writes big-endian, as ModelLoader reads.
		file.putShort((short) 2).putShort((short) 4).putShort((short) 3).put((byte) 2).put(new byte[] {0, 0, 0, (byte) 255, 0, 0});
		// First sprite: offset (1, 1), size 2 x 1, both pixels palette index 1.
		file.putShort((short) 1).putShort((short) 1).putShort((short) 2).putShort((short) 1).put(new byte[] {1, 1});
		// Second sprite: offset (0, 0), the full 4 x 3, twelve index-0 pixels.
		file.putShort((short) 0).putShort((short) 0).putShort((short) 4).putShort((short) 3).put(new byte[12]);
		// position() trims the 64-byte buffer to the 43 bytes written: 13 of header and palette,
		// 10 for the first sprite and 20 for the second.
		sprites.add("sprites", "icons", Arrays.copyOf(file.array(), file.position()));
		ModelData[] set = PathFinder.loadEntries(sprites, "sprites", "icons", (byte) 0);
		for (ModelData sprite : set) System.out.println("sprite at " + sprite.offsetX + "," + sprite.offsetY + " size " + sprite.width + "x" + sprite.height + " of " + sprite.fullWidth + "x" + sprite.fullHeight + ", palette " + Arrays.toString(sprite.palette));
		// Group "sprites" has no file "none", and the tests expect null for that.
		System.out.println("missing sprite file: " + PathFinder.loadEntries(sprites, "sprites", "none", (byte) 0));
		TileCache.compactPixels(set[0]);
		System.out.println("expanded: " + set[0].width + "x" + set[0].height + " " + Arrays.toString(set[0].pixels));

		// Blocks from an archive of groups laid out one file (id 0) or two (id 1), entries, keys.
		ArchiveReader blocks = new ArchiveReader();
		// Ids follow the order of adding: group "zero" is id 0 with one file, and group "one" is
		// id 1 with its header as file 0 and the 20-byte block as file 1.
		blocks.add("zero", "block", new byte[10]);
		blocks.add("one", "header", new byte[1]);
		blocks.add("one", "block", new byte[20]);
		ArchiveReader entries = new ArchiveReader();
		entries.add("only", "first", new byte[3]);
		TileCache cache = new TileCache(blocks, entries);
		int[] budget = {25};
		System.out.println("block 0: " + TileCache.fetchData(cache, 0, budget).data.length + " bytes, budget " + budget[0]);
		System.out.println("block 1: " + cache.fetchLevel(1, budget).data.length + " bytes, budget " + budget[0]);
		System.out.println("block 0 again: " + TileCache.fetchZone(cache, 0, budget).data.length + " bytes, budget " + budget[0]);
		// Group 9 doesn't exist: fileCount is 0 past the last group, so ArchiveReader.read gives
		// null for it.
		System.out.println("block (9, 0) missing: " + cache.fetchRegion(9, 0, null) + ", block (1, 0) on a spent budget: " + cache.fetchSector(1, 0, budget));
		System.out.println("block (1, 0) by group and file: " + TileCache.fetchTile(cache, 1, 0, null).data.length + " bytes");
		// Only entry 0 exists (3 bytes); for entry 5 the check is whether the returned CacheEntry
		// has a null entry.
		System.out.println("entry 0: " + cache.getEntryById(0).entry.data.length + " bytes, entry 5: placeholder " + (cache.getEntryAt(5, 0).entry == null));
		try {
			// Group 5 doesn't exist either, so fileCount reports 0 files, neither the one- nor the
			// two-file layout, and the fetch is expected to throw.
			TileCache.fetchData(cache, 5, null);
		} catch (RuntimeException e) {
			System.out.println("block 5, a group laid out otherwise: " + e);
		}
		// One group of two files: probe returns 1 here, the count at which an id names a file of
		// group 0, so block 1 is the 7-byte "second".
		ArchiveReader single = new ArchiveReader();
		single.add("all", "first", new byte[2]);
		single.add("all", "second", new byte[7]);
		System.out.println("block 1 of a single-group archive: " + TileCache.fetchData(new TileCache(single, single), 1, null).data.length + " bytes");
		System.out.println("keys: " + TileCache.makeCacheKey(cache, 1, 2, false, (byte) 32) + " " + TileCache.hashKey(cache, 1, 2, true) + " " + TileCache.mixKey(cache, 1, 2, true));

		// Viewport on an ordinary, a very wide and a very tall window, the palette, tile definitions.
		TileCache.layoutViewport(0, 0, 765, 503, true, 0);
		System.out.println("view 765x503: " + client.viewWidth * 164941911 + "x" + client.viewHeight * 620574401 + ", bars " + Graphics.filled.size());
		// 4000 wide by 400 high, and below it 400 by 2000, push the height-to-width ratio far from
		// the ordinary window's, toward the limits client keeps.
		TileCache.layoutViewport(0, 0, 4000, 400, true, 0);
		System.out.println("view 4000x400: " + client.viewWidth * 164941911 + "x" + client.viewHeight * 620574401 + ", bars " + Graphics.filled.size() + ", renderer " + Graphics.width + "x" + Graphics.height);
		TileCache.layoutViewport(0, 0, 400, 2000, true, 0);
		System.out.println("view 400x2000: " + client.viewWidth * 164941911 + "x" + client.viewHeight * 620574401 + ", bars " + Graphics.filled.size());
		int[] palette = TileCache.buildTable(0x000000, 0xff0000, 0xffff00, 0xffffff, 0x0000ff, (byte) 1);
		System.out.printf("palette: %06x %06x %06x %06x%n", palette[0], palette[63], palette[128], palette[255]);
		TileDefault stone = new TileDefault();
		// getSetting makes table 14 on first use and returns the same Registry later, so stone
		// stays registered under id 7.
		Settings.getSetting((byte) 14).register(7, stone);
		System.out.println("tile 7 registered: " + (TileCache.loadOrDefault(7, (byte) 0) == stone) + ", tile 8 default: " + (TileCache.loadOrDefault(8, (byte) 0) == TileDefault.DEFAULT));
		try {
			// ErrorWrapper's message gives the tags it gathered, then the cause.
			TileCache.loadOrDefault(8, (byte) 1);
		} catch (ErrorWrapper e) {
			System.out.println("tile 8 with variant 1: " + e.getMessage());
		}

		// A table of eight slots, slot 1 linking to slot 7, then walks, kinds and cursors.
		ByteBuffer record = ByteBuffer.allocate(36).putInt(99);
		for (int i = 0; i < 8; i++) record.putInt(i == 1 ? 7 : i == 2 ? 0 : -1);
		SlotTable table = new SlotTable(new Source(record.array()), 8);
		System.out.println("slots: " + table.slotCount(0) + ", slot 1 links to slot 7: " + (table.getSlot(1).link == table.getSlot(7)) + ", slot 3 link: " + table.getSlot(3).link + ", past the end: " + table.getSlotAt(8, -146335463));
		// Marker 5, then entries 10 to 17, one per slot in order, so slot 7 gets 17;
		// ByteReader.visitSlot stores the marker and arg 3 with each entry.
		table.visitAllSlots(new ByteReader(ByteBuffer.allocate(36).putInt(5).putInt(10).putInt(11).putInt(12).putInt(13).putInt(14).putInt(15).putInt(16).putInt(17).array()), 3);
		System.out.println("walk: slot 7 got " + table.getSlot(7).value + " with marker " + table.getSlot(7).marker);
		boolean[] filter = {false, true, false, false, false, false, false, true};
		// With true, only the slots the filter marks (1 and 7) take the two entries, in order, and
		// slot 0 keeps the 10 of the first walk.
		table.visitFiltered(new ByteReader(ByteBuffer.allocate(12).putInt(6).putInt(21).putInt(27).array()), 4, filter, true);
		System.out.println("filtered walk: slot 1 got " + table.getSlot(1).value + ", slot 7 got " + table.getSlot(7).value + ", slot 0 kept " + table.getSlot(0).value);
		table.getSlot(1).link = null;
		SlotTable.relinkSlotsOf(table);
		System.out.println("relinked: slot 1 links to slot 7 again: " + (table.getSlot(1).link == table.getSlot(7)));
		System.out.println("kinds: " + SlotTable.kindFor(1, -1703539756) + " " + SlotTable.kindFor(3, -1703539756) + " " + SlotTable.kindFor(0, -1703539756));
		System.out.println("cursor 3 has an index: " + SlotTable.hasIndex(new Cursor(3)) + ", cursor -1: " + SlotTable.hasIndex(new Cursor(-1)));
	}

	/**
	 * Lists the first n turns; a -1 from a failed search leaves the loop empty and gives "-1
	 * turns".
	 */
	static String path(int n, int[] pathX, int[] pathY) {
		StringBuilder s = new StringBuilder(n + " turns");
		for (int i = 0; i < n; i++) s.append(" (").append(pathX[i]).append(',').append(pathY[i]).append(')');
		return s.toString();
	}
}
