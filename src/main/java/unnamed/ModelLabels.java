package unnamed;

/** The palette of the sprite set that ModelLoader decoded last. */
public class ModelLabels {
	static int[] palette;
}
