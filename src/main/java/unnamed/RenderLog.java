package unnamed;

/** The render log: the flags of everything drawn so far, gathered in one int. */
public class RenderLog {
	static int recorded;

	static void record(int flag) {
		recorded |= flag;
	}
}
