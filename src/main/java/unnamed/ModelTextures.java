package unnamed;

/** The palette-index pixels of each sprite that ModelLoader decoded last. */
public class ModelTextures {
	static byte[][] pixels;
}
