/*
 * JUnit tests of PathFinder on 20 x 20 maps with their corner at (100, 200). They check the turns
 * of a route around a wall, which actor sizes fit through a gap, the nearest-tile fallback and
 * agreement between the search variants. They also check a start already on the goal, paths cut by
 * short arrays, grid sizes from Settings, and loading a sprite set by group and file name. JUnit
 * makes a new instance for each test, so the finder and the two 25-slot arrays start fresh each
 * time; within a test they are reused, and direct searches reset the shared grid before they run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class PathFinderTest {
	final PathFinder finder = new PathFinder();
	final int[] pathX = new int[25];
	final int[] pathY = new int[25];

	PathFinderTest() {
		finder.initGrids(0);
	}

	// A 20 x 20 map at (100, 200) with a wall down column 10, open at rows first to last.
	static CollisionMap wallWithGap(int first, int last) {
		CollisionMap map = new CollisionMap(100, 200, 20, 20);
		// Passing first greater than last, as wallWithGap(1, 0) does, leaves no row open and
		// closes the whole column.
		for (int y = 0; y < 20; y++) if (y < first || y > last) map.mark(10, y, CollisionMap.BLOCKED);
		return map;
	}

	@Test
	void findsRouteAroundWallForSingleTile() {
		CollisionMap map = new CollisionMap(100, 200, 20, 20);
		for (int y = 2; y < 12; y++) map.mark(5, y, CollisionMap.BLOCKED);
		int n = finder.findPath(102, 205, 1, new Goal(108, 205, 1, 1), map, false, pathX, pathY, 0);
		// The wall blocks x 105 on rows 202 to 211, so the expected turns climb to row 201, the
		// nearest open row above it, then come back down to the goal.
		assertEquals(5, n);
		assertArrayEquals(new int[] {102, 104, 106, 106, 108}, Arrays.copyOf(pathX, n));
		assertArrayEquals(new int[] {203, 201, 201, 203, 205}, Arrays.copyOf(pathY, n));
	}

	@Test
	void largerActorsPassOnlyGapsTheyFit() {
		CollisionMap gapOfThree = wallWithGap(8, 10);
		// A 2-wide actor at x 114 covers 114 and 115, which Goal.reached counts as overlapping the
		// goal tile at 115 (114 < 116 and 115 < 116).
		int n = finder.findPath(102, 202, 2, new Goal(115, 202, 1, 1), gapOfThree, false, pathX, pathY, 0);
		assertEquals(114, pathX[n - 1]);
		assertEquals(202, pathY[n - 1]);
		n = finder.findPathQuick(102, 202, 3, new Goal(115, 202, 1, 1), gapOfThree, false, pathX, pathY);
		// Size 3 stops at 113, covering 113 to 115, and its path has to stand at (110, 208), where
		// a 3-tall square covers exactly the gap rows 208 to 210.
		assertEquals(113, pathX[n - 1]);
		assertTrue(java.util.stream.IntStream.range(0, n).anyMatch(i -> pathX[i] == 110 && pathY[i] == 208));
		// A two-row gap is too short for size 3.
		assertEquals(-1, finder.findPath(102, 202, 3, new Goal(115, 202, 1, 1), wallWithGap(8, 9), false, pathX, pathY, 0));
	}

	@Test
	void unreachableGoalGivesNearestTileOnlyWhenAllowed() {
		CollisionMap closed = wallWithGap(1, 0);
		assertEquals(-1, finder.findPath(102, 202, 1, new Goal(115, 202, 1, 1), closed, false, pathX, pathY, 0));
		int n = finder.findPath(102, 202, 1, new Goal(115, 202, 1, 1), closed, true, pathX, pathY, 0);
		// The fallback stops at x 109, beside the wall at 110, on the goal's row.
		assertEquals(109, pathX[n - 1]);
		assertEquals(202, pathY[n - 1]);
		// Nothing reachable within ten tiles of the goal: -1 even with allowNearest.
		assertEquals(-1, finder.findPath(102, 202, 1, new Goal(140, 202, 1, 1), closed, true, pathX, pathY, 0));
	}

	@Test
	void packageSearchCopiesAgree() {
		CollisionMap map = wallWithGap(8, 10);
		Goal goal = new Goal(115, 202, 1, 1);
		for (int size = 1; size <= 3; size++) {
			int n = finder.findPath(102, 202, size, goal, map, false, pathX, pathY, 0);
			int[] otherX = new int[25];
			// The package variants take the grid directly and are expected to match findPath's
			// turn count and x positions for every size.
			assertEquals(n, finder.findPathToNearest(102, 202, size, goal, map, false, otherX, new int[25], finder.grids[0]));
			assertArrayEquals(Arrays.copyOf(pathX, n), Arrays.copyOf(otherX, n));
			assertEquals(n, finder.findPathToNearestAlt(102, 202, size, goal, map, true, otherX, new int[25], finder.grids[0]));
		}
		// Clears what the searches above left in the grid: directions back to 0, distances to
		// 99999999.
		finder.grids[0].reset(0);
		assertTrue(PathFinder.searchPathStatic(finder, 102, 202, goal, map, finder.grids[0]));
		// The grid keeps where the search ended, here the goal's x.
		assertEquals(115, finder.grids[0].endX((byte) 0));
		assertEquals(-1, finder.findPathToNearest(102, 202, 1, goal, wallWithGap(1, 0), false, pathX, pathY, finder.grids[0]));
	}

	@Test
	void otherSearchCopiesPassOnlyGapsTheyFit() {
		// Each copy walls its moves with the same masks as the search findPath runs for that size.
		Goal goal = new Goal(115, 202, 1, 1);
		SearchGrid grid = finder.grids[0];
		CollisionMap gapOfThree = wallWithGap(8, 10);
		grid.reset(0);
		// This copy runs from the far side, from 115 toward 102.
		assertTrue(finder.searchPathSmall(115, 202, new Goal(102, 202, 1, 1), gapOfThree, grid));
		grid.reset(0);
		assertFalse(finder.searchPathSmall(115, 202, new Goal(102, 202, 1, 1), wallWithGap(1, 0), grid));
		grid.reset(0);
		assertTrue(finder.searchPathAlt2(102, 202, goal, gapOfThree, grid));
		grid.reset(0);
		// A one-row gap stops this copy, while three rows let it through.
		assertFalse(finder.searchPathAlt2(102, 202, goal, wallWithGap(8, 8), grid));
		grid.reset(0);
		assertTrue(finder.searchPathRadius(102, 202, 3, goal, gapOfThree, grid));
		grid.reset(0);
		assertFalse(finder.searchPathRadius(102, 202, 3, goal, wallWithGap(8, 9), grid));
		grid.reset(0);
		assertTrue(finder.searchPathSized2(102, 202, 3, goal, gapOfThree, grid));
		grid.reset(0);
		assertFalse(finder.searchPathSized2(102, 202, 3, goal, wallWithGap(8, 9), grid));
	}

	@Test
	void startOnGoalAndLongPathsAreCut() {
		CollisionMap open = new CollisionMap(100, 200, 20, 20);
		// The goal spans 104 to 106 both ways and holds the start, so no turns are needed, and
		// pathX[0] still holds the start's x.
		assertEquals(0, finder.findPath(105, 205, 1, new Goal(104, 204, 3, 3), open, false, pathX, pathY, 0));
		assertEquals(105, pathX[0]);
		CollisionMap zigzag = new CollisionMap(100, 200, 20, 20);
		// Odd columns 1 to 17 are walls: those at 1, 5, 9, 13 and 17 leave only row 19 open, and
		// those at 3, 7, 11 and 15 only row 0, so the route snakes between bottom and top.
		for (int x = 1; x < 19; x += 2) for (int y = 0; y < 19; y++) zigzag.mark(x, x % 4 == 1 ? y : y + 1, CollisionMap.BLOCKED);
		assertTrue(finder.findPath(100, 200, 1, new Goal(119, 219, 1, 1), zigzag, false, pathX, pathY, 0) > 3);
		int[] shortX = new int[3];
		// Arrays of three hold only three turns, and the returned count matches.
		assertEquals(3, finder.findPath(100, 200, 1, new Goal(119, 219, 1, 1), zigzag, false, shortX, new int[3], 0));
	}

	@Test
	void gridsFollowSettings() {
		PathFinder other = new PathFinder();
		other.resetGrids();
		// Settings' default grid is 128 by 128, and each rebuild route sizes the grids from it.
		assertEquals(128, other.grids[0].width((byte) 0));
		PathFinder.resetGridsOf(other);
		other.rebuildGrids();
		assertEquals(128, other.grids[0].height((byte) 0));
	}

	@Test
	void listsTileTypesDirectionsAndNodeIndex() {
		TileType[] types = PathFinder.nodeTypes((byte) 0);
		assertEquals(28, types.length);
		assertEquals(TileType.TWENTY_EIGHTH, types[27]);
		assertArrayEquals(Direction.values(), PathFinder.allDirections(0));
		assertEquals(42, PathFinder.readIndex(new Node(42)));
	}

	// A sprite set in ModelLoader's layout: full size 4 x 3, palette {0, red}, a 2 x 1 sprite at
	// (1, 1) and a 1 x 1 one at (3, 2).
	static byte[] spriteFile() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(2);
			out.writeShort(4);
			out.writeShort(3);
			out.write(new byte[] {2, 0, 0, 0, (byte) 255, 0, 0});
			for (int v : new int[] {1, 1, 2, 1}) out.writeShort(v);
			out.write(new byte[] {1, 1});
			for (int v : new int[] {3, 2, 1, 1}) out.writeShort(v);
			out.write(1);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static ArchiveReader spriteArchive() {
		ArchiveReader archive = new ArchiveReader();
		// "fonts" is added first, so "sprites" becomes group 1 and "icons" its file 1; loading has
		// to look both names up rather than use id 0.
		archive.add("fonts", "plain", new byte[1]);
		archive.add("sprites", "cursors", new byte[1]);
		archive.add("sprites", "icons", spriteFile());
		return archive;
	}

	@Test
	void loadsSpriteSetByName() {
		ModelData[] set = PathFinder.loadEntries(spriteArchive(), "sprites", "icons", (byte) 0);
		assertEquals(2, set.length);
		assertEquals(3, set[1].offsetX);
		assertEquals(2, set[1].offsetY);
		assertEquals(2, set[0].width);
		assertEquals(1, set[0].height);
		assertEquals(4, set[1].fullWidth);
		assertEquals(3, set[1].fullHeight);
		assertArrayEquals(new int[] {0, 0xff0000}, set[0].palette);
		assertArrayEquals(new byte[] {1, 1}, set[0].pixels);
		// An unknown file name or group name gives null rather than an exception.
		assertNull(PathFinder.loadEntries(spriteArchive(), "sprites", "flags", (byte) 0));
		assertNull(PathFinder.loadEntries(spriteArchive(), "maps", "icons", (byte) 0));
		// Guard byte 1 makes the same load throw ErrorWrapper.
		assertThrows(ErrorWrapper.class, () -> PathFinder.loadEntries(spriteArchive(), "sprites", "icons", (byte) 1));
	}
}
