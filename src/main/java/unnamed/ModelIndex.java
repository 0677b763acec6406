package unnamed;

/** The full width of the sprite set that ModelLoader decoded last. */
public class ModelIndex {
	// Stored encoded: PathFinder.loadEntries reads maxWidth * -1309012693.
	static int maxWidth;
}
