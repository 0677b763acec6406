package unnamed;

/** The kind code of each code: 1 to 3 name a Kind, 0 none. */
public class KindTable {
	static int[] codes = {0, 1, 2, 3};
}
