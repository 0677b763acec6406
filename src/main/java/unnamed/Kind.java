package unnamed;

/** The kinds SlotTable.kindFor maps kind codes 1 to 3 to. */
public enum Kind {
	PRIMARY, SECONDARY, TERTIARY
}
