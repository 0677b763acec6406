package unnamed;

import java.util.HashMap;

/** The client's settings: the path search grid's size and the numbered tables. */
public class Settings {
	public static Settings instance = new Settings();
	static final HashMap<Byte, Registry> tables = new HashMap<>();
	// Stored encoded: PathFinder reads gridWidth * 694917719 and gridHeight * 1471367001.
	int gridWidth = 128 * -1572867737;
	int gridHeight = 128 * 520261865;

	/** The table that setting id names, made empty on first use. */
	public static Registry getSetting(byte id) {
		return tables.computeIfAbsent(id, k -> new Registry());
	}
}
