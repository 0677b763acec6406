package unnamed;

/** The four directions, in the order PathFinder.allDirections lists them. */
public enum Direction {
	FIRST, SECOND, THIRD, FOURTH
}
