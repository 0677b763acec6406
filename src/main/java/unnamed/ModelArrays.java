package unnamed;

/** Buffers that ModelLoader fills for each sprite of a set. */
public class ModelArrays {
	// Stored encoded: PathFinder.loadEntries reads count * 1626067939.
	static int count;
	static int[] offsetsX;
	static int[] offsetsY;
	static int[] heights;
}
