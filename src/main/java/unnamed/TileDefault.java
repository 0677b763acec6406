package unnamed;

/** A tile definition; DEFAULT stands for every id that has none registered. */
public class TileDefault {
	public static final TileDefault DEFAULT = new TileDefault();
}
