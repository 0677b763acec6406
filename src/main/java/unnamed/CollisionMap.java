package unnamed;

/** The flags of each tile of a map whose corner lies at (baseX, baseY). */
public class CollisionMap {
	/** A flag that every wall mask of the path search shares: the tile can't be entered. */
	public static final int BLOCKED = 0x200000;
	final int baseX;
	final int baseY;
	final int[][] flags;

	public CollisionMap(int baseX, int baseY, int width, int height) {
		this.baseX = baseX;
		this.baseY = baseY;
		flags = new int[width][height];
	}

	/** Adds flags to the tile at (x, y), counted from the map's corner. */
	public void mark(int x, int y, int flags) {
		this.flags[x][y] |= flags;
	}

	int baseX(int guard) {
		return baseX;
	}

	static int baseY(CollisionMap map, short guard) {
		return map.baseY;
	}

	// A tile outside the map counts as blocked.
	static boolean isBlocked(CollisionMap map, int x, int y, int mask, int guard) {
		if (x < 0 || y < 0 || x >= map.flags.length || y >= map.flags[x].length) return true;
		return (map.flags[x][y] & mask) != 0;
	}
}
