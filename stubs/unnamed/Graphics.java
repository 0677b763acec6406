package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the client's 2D renderer, which is not rebuilt here: it draws nothing, and keeps the
 * rectangles it was asked to fill, how often it was reset and the size it was given.
 */
public class Graphics {
	static final ArrayList<int[]> filled = new ArrayList<>();
	static int resets;
	static int width;
	static int height;

	static void reset() {
		resets++;
	}

	static void fillRect(int x, int y, int width, int height, int colour) {
		filled.add(new int[] {x, y, width, height, colour});
	}

	static void resize(int width, int height) {
		Graphics.width = width;
		Graphics.height = height;
	}
}
