package unnamed;

/** The render log: the flags of what was drawn, gathered until cleared. */
public class RenderLog {
	static int recorded;

	static void record(int flag) {
		recorded |= flag;
	}
}
