package unnamed;

import java.util.Arrays;

/** The path search's work area: per-tile distances and directions around the start, and its queue. */
public class SearchGrid {
	final int width;
	final int height;
	final int[][] distances;
	final int[][] directions;
	final int[] queueX = new int[PathFinder.queueSize];
	final int[] queueY = new int[PathFinder.queueSize];
	int endX;
	int endY;

	SearchGrid(int width, int height) {
		this.width = width;
		this.height = height;
		distances = new int[width][height];
		directions = new int[width][height];
	}

	int width(byte guard) {
		return width;
	}

	int height(byte guard) {
		return height;
	}

	static int[][] distances(SearchGrid grid, short guard) {
		return grid.distances;
	}

	static int[][] directions(SearchGrid grid, byte guard) {
		return grid.directions;
	}

	int[] queueX(int guard) {
		return queueX;
	}

	int[] queueY(int guard) {
		return queueY;
	}

	int queueMask(short guard) {
		return queueX.length - 1;
	}

	void setEnd(int x, int y, int guard) {
		endX = x;
		endY = y;
	}

	int endX(byte guard) {
		return endX;
	}

	int endY(int guard) {
		return endY;
	}

	// Unvisited tiles get no direction and a distance of 100 or more, which the nearest-tile
	// fallback reads as not reached.
	void reset(int guard) {
		for (int x = 0; x < width; x++) {
			Arrays.fill(directions[x], 0);
			Arrays.fill(distances[x], 99999999);
		}
	}
}
