package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A cache by long key that drops its least recently used value past its capacity. */
public class LruCache {
	final LinkedHashMap<Long, Object> values;

	LruCache(int capacity) {
		values = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				return size() > capacity;
			}
		};
	}

	Object get(long key) {
		return values.get(key);
	}

	void put(Object value, long key) {
		values.put(key, value);
	}
}
