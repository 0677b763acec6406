package unnamed;

/** The full height of the sprite set that ModelLoader decoded last. */
public class ModelFlags {
	// Stored encoded: PathFinder.loadEntries reads maxHeight * 722593713.
	static int maxHeight;
}
