package unnamed;

/** A position in a list; an index below 0 means none. */
public class Cursor {
	int index;

	public Cursor(int index) {
		this.index = index;
	}

	boolean isValid() {
		return index >= 0;
	}

	int getIndex(int guard) {
		return index;
	}
}
