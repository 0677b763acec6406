package unnamed;

/** Blends RGB colours. */
public class Interpolator {
	// The colour step/64 of the way from `from` to `to`, channel by channel.
	static int interpolate(int from, int to, int step, int guard) {
		int colour = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			int a = from >> shift & 0xff;
			colour |= a + ((to >> shift & 0xff) - a) * step / 64 << shift;
		}
		return colour;
	}
}
