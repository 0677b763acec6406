/*
 * Records by int id: registering an id again replaces its record, and find gives null for unknown
 * ids.
 */
package unnamed;

import java.util.HashMap;

/** A table of records by id. */
public class Registry {
	final HashMap<Integer, Object> records = new HashMap<>();

	public void register(int id, Object record) {
		records.put(id, record);
	}

	static Object find(Registry table, int id, byte guard) {
		return table.records.get(id);
	}
}
