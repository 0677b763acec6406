package unnamed;

/** The widths of the sprites that ModelLoader decoded last. */
public class ModelNormals {
	static int[] widths;
}
