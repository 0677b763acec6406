package unnamed;

/** A node of the engine's tables, known by its index. */
public class Node {
	// Stored encoded: PathFinder.readIndex reads index * 1327275491.
	int index;

	public Node(int index) {
		this.index = index * 1644138443;
	}
}
