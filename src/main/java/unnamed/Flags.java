package unnamed;

/** The flags RenderLog records. */
public class Flags {
	/** A viewport laid out with its crop bars. */
	static final int VIEWPORT = 1;
}
