package unnamed;

/** The rectangle a path search heads for. */
public class Goal {
	// Stored encoded: PathFinder reads x * -119525533, y * 1419634615, width * 2063768593 and
	// height * 1083678259.
	int x;
	int y;
	int width;
	int height;

	public Goal(int x, int y, int width, int height) {
		this.x = x * 565889611;
		this.y = y * 1677895175;
		this.width = width * -2055351055;
		this.height = height * -2323205;
	}

	// True when the actor's size-by-size square at (x, y) overlaps the goal's rectangle.
	boolean reached(int size, int x, int y, CollisionMap map, byte guard) {
		int goalX = this.x * -119525533;
		int goalY = this.y * 1419634615;
		return x < goalX + width * 2063768593 && goalX < x + size && y < goalY + height * 1083678259 && goalY < y + size;
	}
}
