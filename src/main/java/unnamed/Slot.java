package unnamed;

/** A slot of a SlotTable: its record is one int, the index of the slot it links to (negative for none). */
public class Slot {
	// Stored encoded: SlotTable reads linkIndex * -281282873.
	int linkIndex;
	Slot link;
	// What the last walk handed this slot.
	int value;
	int marker;
	int arg;

	Slot(int seed, Source source, boolean flag) {
		linkIndex = source.readInt(0) * -1495930121;
	}
}
