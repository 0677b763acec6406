/*
 * Caches archive entries and decoded data blocks in one LRU map keyed by a packed 64-bit value,
 * and loads misses from one of two ArchiveReader sources. Entry lookups read dataSource through
 * ArchiveEntry.load, and block lookups read indexSource through BlockLoader; both store the result
 * in entryCache under a key from makeCacheKey. The id-only fetch methods first ask
 * ArchiveReader.probe and ByteChecks.classify how to split an id into a group and file, then hand
 * off to loadData or getOrLoadEntry. An optional one-element int array acts as a byte budget that
 * misses check and reduce. Static helpers also expand cropped pixels, lay out the viewport, build
 * a 256-entry interpolated table and look up a registry tile with a fallback.
 */
package unnamed;

import java.io.File;

public class TileCache {
	static final int SUBBLOCK_SIZE = 64;
	ArchiveReader dataSource;
	static File cacheDir;
	ArchiveReader indexSource;
	public static final int MAX_LEVELS = 20;
	static final int LEVEL_COUNT = 16;
	/**
	 * Shared by block and entry lookups. Entry keys have bit 32 flipped by makeCacheKey, so a
	 * block and an entry with the same group and file never share a key.
	 */
	LruCache entryCache;

	/**
	 * Resolves a bare id to an entry. If probe reports 1, the id is the minor number under major
	 * 0. If classify reports 1, it is the major number with minor 0. Any other result throws
	 * RuntimeException.
	 */
	public static CacheEntry lookupEntry(TileCache c, int id) {
		if (ArchiveReader.probe(c.dataSource, -796830813) == 1) return c.getOrLoadEntry(0, id, -1565787624);
		else if (ByteChecks.classify(c.dataSource, id, (byte) -48) == 1) return c.getOrLoadEntry(id, 0, -864655566);
		else throw new RuntimeException();
	}

	/**
	 * The LRU map is created with 256. indexSource feeds the data-block paths and dataSource the
	 * entry paths.
	 */
	public TileCache(ArchiveReader indexSource, ArchiveReader dataSource) {
		entryCache = new LruCache(256);
		this.indexSource = indexSource;
		this.dataSource = dataSource;
	}

	public static long hashKey(TileCache c, int x, int y, boolean isEntry) {
		if (c == null) c.getEntryAt(x, x);
		// Because & binds tighter than ^, and ^ tighter than |, this is (x<<16) | (((x<<4)&65535 |
		// x>>12) ^ y). For x=1, y=2 it gives 65536 | (16 ^ 2) = 65554.
		int hash = (x << 16) | (x << 4 & 65535 | x >> 12) ^ y;
		// Entry keys XOR bit 32 into the sign-extended hash, so x=1, y=2 becomes 4295032850.
		if (isEntry) return 0x100000000L ^ hash;
		return hash;
	}

	/**
	 * Uses the same three-way split as fetchIndex, but on c's indexSource.
	 */
	public static DataBlock fetchData(TileCache c, int level, int[] wc) {
		if (ArchiveReader.probe(c.indexSource, 1211949972) == 1) return c.loadData(0, level, wc, 1623025523);
		else if (ByteChecks.classify(c.indexSource, level, (byte) -71) - 1 == 1) return c.loadData(level, 1, wc, 1560838488);
		else if (ByteChecks.classify(c.indexSource, level, (byte) -23) - 1 == 0) return c.loadData(level, 0, wc, 1631126790);
		else throw new RuntimeException();
	}

	/**
	 * Computes the same key formula as makeCacheKey, without its variant check or exception
	 * wrapping.
	 */
	public static long mixKey(TileCache c, int x, int y, boolean isEntry) {
		if (c == null) return c.buildKey(x, x, isEntry);
		int hash = (x << 16) | (x << 4 & 65535 | x >> 12) ^ y;
		if (isEntry) return 0x100000000L ^ hash;
		return hash;
	}

	// Expands the cropped pixel block into a full-size buffer at its offset.
	public static void compactPixels(ModelData md) {
		if (md == null) md.validate();
		// Nothing to do when the block already covers the full area.
		if (md.width == md.fullWidth && md.height == md.fullHeight) return;
		// Pixels outside the copied rectangle keep Java's default of 0.
		byte[] newPixels = new byte[md.fullWidth * md.fullHeight];
		int src = 0;
		for (int y = 0; y < md.height; y++) {
			// Row-major copy. For width 2, offsetX 3, offsetY 1 and fullWidth 8, the first source
			// byte lands at 0+3+1*8 = 11.
			for (int x = 0; x < md.width; x++) newPixels[x + md.offsetX + (y + md.offsetY) * md.fullWidth] = md.pixels[src++];
		}
		// After the swap the block reports full size with zero offset, so a second call returns at
		// the early check.
		md.pixels = newPixels;
		md.width = md.fullWidth;
		md.height = md.fullHeight;
		md.offsetX = 0;
		md.offsetY = 0;
	}

	/**
	 * Returns a cached block on a hit, whatever the budget. On a miss it returns null if wc is
	 * given and already at or below 0, or if BlockLoader.open finds nothing; otherwise it decodes,
	 * caches and charges the block's data length to wc[0]. A callerId at or below 1357438925
	 * throws on the hit, budget and not-found paths, and every caller shown passes a larger value.
	 */
	DataBlock loadData(int group, int file, int[] wc, int callerId) {
		try {
			long key = makeCacheKey(this, group, file, false, (byte) 32);
			CacheEntry entry = (CacheEntry) entryCache.get(key);
			if (null != entry) {
				if (callerId <= 1357438925) throw new IllegalStateException();
				return entry.getBlock((short) 1621);
			}
			if (wc != null) {
				if (callerId <= 1357438925) throw new IllegalStateException();
				else if (wc[0] <= 0) return null;
			}
			BlockLoader loader = BlockLoader.open(indexSource, group, file);
			if (loader == null) {
				if (callerId <= 1357438925) throw new IllegalStateException();
				else return null;
			}
			DataBlock raw = loader.decode();
			entryCache.put(new CacheEntry(raw), key);
			// The budget may go negative, since the check runs before loading; only the next miss
			// sees it.
			if (wc != null) wc[0] -= raw.data.length;
			return raw;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with a tag string.
			throw ErrorWrapper.wrap(e, "ds.av()");
		}
	}

	long buildKey(int x, int y, boolean isEntry) {
		int hash = (x << 16) | (x << 4 & 65535 | x >> 12) ^ y;
		if (isEntry) return 0x100000000L ^ hash;
		return hash;
	}

	/**
	 * Uses the same probe/classify split as fetchIndex. A variant at or below 0 throws before the
	 * probe-1 and classify-1 loads, and the callers shown pass 99 or 118.
	 */
	DataBlock fetchBlock(int id, int[] wc, byte variant) {
		try {
			if (ArchiveReader.probe(indexSource, 1187554420) == 1) {
				if (variant <= 0) throw new IllegalStateException();
				return loadData(0, id, wc, 1746275493);
			} else if (ByteChecks.classify(indexSource, id, (byte) -15) - 1 == 1) return loadData(id, 1, wc, 2109994822);
			else if (ByteChecks.classify(indexSource, id, (byte) -27) - 1 == 0) {
				if (variant <= 0) throw new IllegalStateException();
				return loadData(id, 0, wc, 1768365620);
			} else throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.ag()");
		}
	}

	/**
	 * Does the same lookup as loadData, without the callerId checks or exception wrapping.
	 * fetchPacked, fetchSector, fetchTile and fetchTileStatic repeat this body.
	 */
	DataBlock fetchRegion(int group, int file, int[] wc) {
		long key = makeCacheKey(this, group, file, false, (byte) 32);
		CacheEntry entry = (CacheEntry) entryCache.get(key);
		if (null != entry) return entry.getBlock((short) 1621);
		// A null wc means no budget. A budget at or below 0 blocks only loads, not cache hits.
		if (wc != null && wc[0] <= 0) return null;
		BlockLoader loader = BlockLoader.open(indexSource, group, file);
		if (loader == null) return null;
		DataBlock raw = loader.decode();
		entryCache.put(new CacheEntry(raw), key);
		if (wc != null) wc[0] -= raw.data.length;
		return raw;
	}

	/**
	 * Entry-side lookup: builds the key with isEntry set and, on a miss, loads from dataSource
	 * through ArchiveEntry.load.
	 */
	CacheEntry getEntry(int major, int minor) {
		long key = makeCacheKey(this, major, minor, true, (byte) 32);
		CacheEntry entry = (CacheEntry) entryCache.get(key);
		if (null != entry) return entry;
		ArchiveEntry ae = ArchiveEntry.load(dataSource, major, minor);
		// A missing archive entry yields a fresh empty CacheEntry that is not cached, so each
		// later call tries the load again.
		if (null == ae) return new CacheEntry();
		entry = new CacheEntry(ae);
		entryCache.put(entry, key);
		return entry;
	}

	DataBlock fetchPacked(int group, int file, int[] wc) {
		long key = makeCacheKey(this, group, file, false, (byte) 32);
		CacheEntry entry = (CacheEntry) entryCache.get(key);
		if (null != entry) return entry.getBlock((short) 1621);
		if (wc != null && wc[0] <= 0) return null;
		BlockLoader loader = BlockLoader.open(indexSource, group, file);
		if (loader == null) return null;
		DataBlock raw = loader.decode();
		entryCache.put(new CacheEntry(raw), key);
		if (wc != null) wc[0] -= raw.data.length;
		return raw;
	}

	/**
	 * Static form of fetchRegion, working on c's cache and indexSource.
	 */
	public static DataBlock fetchTile(TileCache c, int group, int file, int[] wc) {
		if (c == null) c.getEntryAt(group, group);
		long key = makeCacheKey(c, group, file, false, (byte) 32);
		CacheEntry entry = (CacheEntry) c.entryCache.get(key);
		if (null != entry) return entry.getBlock((short) 1621);
		if (wc != null && wc[0] <= 0) return null;
		BlockLoader loader = BlockLoader.open(c.indexSource, group, file);
		if (loader == null) return null;
		DataBlock raw = loader.decode();
		c.entryCache.put(new CacheEntry(raw), key);
		if (wc != null) wc[0] -= raw.data.length;
		return raw;
	}

	DataBlock fetchSector(int group, int file, int[] wc) {
		long key = makeCacheKey(this, group, file, false, (byte) 32);
		CacheEntry entry = (CacheEntry) entryCache.get(key);
		if (null != entry) return entry.getBlock((short) 1621);
		if (wc != null && wc[0] <= 0) return null;
		BlockLoader loader = BlockLoader.open(indexSource, group, file);
		if (loader == null) return null;
		DataBlock raw = loader.decode();
		entryCache.put(new CacheEntry(raw), key);
		if (wc != null) wc[0] -= raw.data.length;
		return raw;
	}

	/**
	 * classify(...) - 1 == 1 means classify returned 2, which selects file 1 of group indexId, and
	 * a result of 1 selects file 0. Probe 1 instead reads file indexId of group 0.
	 */
	DataBlock fetchIndex(int indexId, int[] wc) {
		if (ArchiveReader.probe(indexSource, 1393827824) == 1) return loadData(0, indexId, wc, 2131161080);
		else if (ByteChecks.classify(indexSource, indexId, (byte) -108) - 1 == 1) return loadData(indexId, 1, wc, 1543870198);
		else if (ByteChecks.classify(indexSource, indexId, (byte) -111) - 1 == 0) return loadData(indexId, 0, wc, 1377741951);
		else throw new RuntimeException();
	}

	/**
	 * Delegates to fetchBlock with no budget and variant 99; the variant argument is not passed
	 * on.
	 */
	public static DataBlock getDataStatic(TileCache c, int tileId, byte variant) {
		if (c == null) return c.getData(tileId, variant);
		try {
			return c.fetchBlock(tileId, null, (byte) 99);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.ae()");
		}
	}

	/**
	 * Uses the same probe/classify split as fetchIndex, applied to a level id.
	 */
	DataBlock fetchLevel(int level, int[] wc) {
		if (ArchiveReader.probe(indexSource, -753805066) == 1) return loadData(0, level, wc, 2002225813);
		else if (ByteChecks.classify(indexSource, level, (byte) -58) - 1 == 1) return loadData(level, 1, wc, 1495356166);
		else if (ByteChecks.classify(indexSource, level, (byte) -95) - 1 == 0) return loadData(level, 0, wc, 1886904508);
		else throw new RuntimeException();
	}

	/**
	 * Looks the id up in the registry chosen by Settings.getSetting((byte) 14). It falls back to
	 * TileDefault.DEFAULT when nothing is found, but only when variant is below 1; otherwise a
	 * miss throws IllegalStateException, rethrown wrapped.
	 */
	static TileDefault loadOrDefault(int id, byte variant) {
		try {
			TileDefault tile = (TileDefault) Registry.find(Settings.getSetting((byte) 14), id, (byte) 1);
			if (tile == null) {
				if (variant >= 1) throw new IllegalStateException();
				tile = TileDefault.DEFAULT;
			}
			return tile;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.aj()");
		}
	}

	/**
	 * Static form of getEntry, on c's cache and dataSource.
	 */
	public static CacheEntry getOrCreateEntry(TileCache c, int major, int minor) {
		if (c == null) c.getEntryById(major);
		long key = makeCacheKey(c, major, minor, true, (byte) 32);
		CacheEntry entry = (CacheEntry) c.entryCache.get(key);
		if (null != entry) return entry;
		ArchiveEntry ae = ArchiveEntry.load(c.dataSource, major, minor);
		if (null == ae) return new CacheEntry();
		entry = new CacheEntry(ae);
		c.entryCache.put(entry, key);
		return entry;
	}

	/**
	 * Static form of fetchRegion, on c's cache and indexSource.
	 */
	public static DataBlock fetchTileStatic(TileCache c, int group, int file, int[] wc) {
		if (c == null) return c.fetchPacked(group, group, wc);
		long key = makeCacheKey(c, group, file, false, (byte) 32);
		CacheEntry entry = (CacheEntry) c.entryCache.get(key);
		if (null != entry) return entry.getBlock((short) 1621);
		if (wc != null && wc[0] <= 0) return null;
		BlockLoader loader = BlockLoader.open(c.indexSource, group, file);
		if (loader == null) return null;
		DataBlock raw = loader.decode();
		c.entryCache.put(new CacheEntry(raw), key);
		if (wc != null) wc[0] -= raw.data.length;
		return raw;
	}

	// Packs both ids into one cache key; bit 32 marks entry keys.
	public static long makeCacheKey(TileCache c, int x, int y, boolean isEntry, byte variant) {
		if (c == null) c.makeKeyChecked(x, x, isEntry, variant);
		try {
			int hash = (x << 16) | (x << 4 & 65535 | x >> 12) ^ y;
			if (isEntry) {
				// Entry keys require variant 32, which every caller shown passes; any other value
				// throws and is rethrown wrapped.
				if (variant != 32) throw new IllegalStateException();
				return 0x100000000L ^ hash;
			}
			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.aj()");
		}
	}

	/**
	 * Computes the same key formula as hashKey.
	 */
	public static long hashKeyAlt(TileCache c, int x, int y, boolean isEntry) {
		if (c == null) c.getEntryAt(x, x);
		int hash = (x << 16) | (x << 4 & 65535 | x >> 12) ^ y;
		if (isEntry) return 0x100000000L ^ hash;
		return hash;
	}

	// Fits the viewport to the zoom and aspect limits, cropping with black bars when drawCrop is set.
	static final void layoutViewport(int px, int py, int pw, int ph, boolean drawCrop, int unused) {
		if (drawCrop) RenderLog.record(Flags.VIEWPORT);
		// Clamping to 1 keeps the later divisions by pw and ph nonzero.
		if (pw < 1) pw = 1;
		if (ph < 1) ph = 1;
		// h is the height above 334. Below 334 the zoom is zoomMin, at 100 or more above it
		// zoomMax, and in between it scales linearly, so ph=384 gives h=50 and a zoom about
		// halfway between.
		int h = ph - 334;
		double fitZoom;
		if (h < 0) fitZoom = client.zoomMin;
		else if (h >= 100) fitZoom = client.zoomMax;
		else fitZoom = (client.zoomMax - client.zoomMin) * h / 100 + client.zoomMin;
		// aspect weighs the zoomed height against the width with the 512:334 factor. Outside the
		// range ratioMin to ratioMax, the zoom is recomputed to sit exactly on the limit it
		// crossed.
		double aspect = (ph * fitZoom * 512.0) / (pw * 334);
		if (aspect < client.ratioMin) {
			fitZoom = client.ratioMin * pw * 334.0 / (ph * 512);
			// If matching ratioMin needs more zoom than scaleMax, the zoom is capped and the width
			// is narrowed by delta on each side instead. When drawCrop is set, black bars are
			// drawn over the trimmed columns.
			if (fitZoom > client.scaleMax) {
				fitZoom = client.scaleMax;
				int delta = (int) ((pw - ph * fitZoom * 512.0 / (client.ratioMin * 334.0)) / 2.0);
				if (drawCrop) {
					Graphics.reset();
					Graphics.fillRect(px, py, delta, ph, 0xff000000);
					Graphics.fillRect(px + pw - delta, py, delta, ph, 0xff000000);
				}
				px += delta;
				pw -= delta * 2;
			}
		} else if (aspect > client.ratioMax) {
			fitZoom = client.ratioMax * pw * 334.0 / (ph * 512);
			// The mirror case: if matching ratioMax needs less zoom than scaleMin, the zoom is
			// raised to it and the height is trimmed by delta top and bottom.
			if (fitZoom < client.scaleMin) {
				fitZoom = client.scaleMin;
				int delta = (int) ((ph - client.ratioMax * pw * 334.0 / (fitZoom * 512.0)) / 2.0);
				if (drawCrop) {
					Graphics.reset();
					Graphics.fillRect(px, py, pw, delta, 0xff000000);
					Graphics.fillRect(px, py + ph - delta, pw, delta, 0xff000000);
				}
				py += delta;
				ph -= delta * 2;
			}
		}
		client.scaledHeight = ((int) (ph * fitZoom / 334.0) * -1881477815);
		// client.resize is called before the new view position and size are stored, so it still
		// sees the previous values in those fields.
		if (pw != client.viewWidth * 164941911 || ph != client.viewHeight * 620574401) client.resize(pw, ph);
		client.viewX = px * 375280273;
		client.viewY = py * -839518845;
		client.viewWidth = pw * -1787749529;
		client.viewHeight = ph * 1252809025;
	}

	/**
	 * Uses the same id split as lookupEntry; a dummy at or below -2079702875 throws before either
	 * load, and exceptions are rethrown wrapped.
	 */
	public CacheEntry getEntryAt(int idx, int dummy) {
		try {
			if (ArchiveReader.probe(dataSource, 767668456) == 1) {
				if (dummy <= -2079702875) throw new IllegalStateException();
				return getOrLoadEntry(0, idx, 115684603);
			} else if (ByteChecks.classify(dataSource, idx, (byte) -27) == 1) {
				if (dummy <= -2079702875) throw new IllegalStateException();
				return getOrLoadEntry(idx, 0, -670821186);
			} else throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.an()");
		}
	}

	/**
	 * Static twin of fetchIndex, on c's indexSource.
	 */
	public static DataBlock fetchZone(TileCache c, int zone, int[] wc) {
		if (ArchiveReader.probe(c.indexSource, 1033707977) == 1) return c.loadData(0, zone, wc, 1861227909);
		else if (ByteChecks.classify(c.indexSource, zone, (byte) -76) - 1 == 1) return c.loadData(zone, 1, wc, 1599284394);
		else if (ByteChecks.classify(c.indexSource, zone, (byte) -112) - 1 == 0) return c.loadData(zone, 0, wc, 1566482848);
		else throw new RuntimeException();
	}

	/**
	 * Fills 256 slots as four 64-step ramps: s0 to s1, s1 to s2, s2 to s3 and s3 to s4. Each slot
	 * comes from Interpolator.interpolate with step i. A dummy at or below 0 throws inside three
	 * of the four loops.
	 */
	static int[] buildTable(int s0, int s1, int s2, int s3, int s4, byte dummy) {
		try {
			int[] pal = new int[256];
			for (int i = 0; i < 64; i++) {
				if (dummy <= 0) throw new IllegalStateException();
				pal[i] = Interpolator.interpolate(s0, s1, i, -1940838705);
			}
			for (int i = 0; i < 64; i++) {
				if (dummy <= 0) throw new IllegalStateException();
				pal[i + 64] = Interpolator.interpolate(s1, s2, i, -2041081507);
			}
			for (int i = 0; i < 64; i++) pal[i + 128] = Interpolator.interpolate(s2, s3, i, -2032310249);
			for (int i = 0; i < 64; i++) {
				if (dummy <= 0) throw new IllegalStateException();
				pal[i + 192] = Interpolator.interpolate(s3, s4, i, -2137134261);
			}
			return pal;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.av()");
		}
	}

	/**
	 * Entry lookup with exception wrapping. A callerId at or above 340712311 throws on a hit or on
	 * a missing entry, and all callers shown pass smaller values. Missing entries return an
	 * uncached empty CacheEntry, as in getEntry.
	 */
	CacheEntry getOrLoadEntry(int major, int minor, int callerId) {
		try {
			long key = makeCacheKey(this, major, minor, true, (byte) 32);
			CacheEntry entry = (CacheEntry) entryCache.get(key);
			if (null != entry) {
				if (callerId >= 340712311) throw new IllegalStateException();
				return entry;
			}
			ArchiveEntry ae = ArchiveEntry.load(dataSource, major, minor);
			if (null == ae) {
				if (callerId >= 340712311) throw new IllegalStateException();
				else return new CacheEntry();
			}
			entry = new CacheEntry(ae);
			entryCache.put(entry, key);
			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.at()");
		}
	}

	/**
	 * Uses the same probe/classify split as lookupEntry, on this instance's dataSource.
	 */
	public CacheEntry getEntryById(int id) {
		if (ArchiveReader.probe(dataSource, 381480782) == 1) return getOrLoadEntry(0, id, -690805161);
		else if (ByteChecks.classify(dataSource, id, (byte) -71) == 1) return getOrLoadEntry(id, 0, -1986860431);
		else throw new RuntimeException();
	}

	/**
	 * Delegates to fetchBlock with no budget and variant 99, ignoring its own variant.
	 */
	public DataBlock getData(int dataId, byte variant) {
		try {
			return fetchBlock(dataId, null, (byte) 99);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.ae()");
		}
	}

	/**
	 * Calls fetchBlock with no budget and variant 118.
	 */
	public static DataBlock fetchDirect(TileCache c, int descriptor) {
		if (c == null) c.getEntryAt(descriptor, descriptor);
		return c.fetchBlock(descriptor, null, (byte) 118);
	}

	/**
	 * Instance form of makeCacheKey, with the same rule that entry keys need variant 32.
	 */
	long makeKeyChecked(int x, int y, boolean isEntry, byte variant) {
		try {
			int hash = (x << 16) | (x << 4 & 65535 | x >> 12) ^ y;
			if (isEntry) {
				if (variant != 32) throw new IllegalStateException();
				return 0x100000000L ^ hash;
			}
			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ds.aj()");
		}
	}

}
