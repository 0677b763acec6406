package unnamed;

/** The game client's view: the limits the viewport is fitted to and the view it was given. */
public class client {
	// The zoom ramps from zoomMin to zoomMax with the height; the aspect (zoom scaled by height
	// over width) is kept between ratioMin and ratioMax while the zoom stays between scaleMin and
	// scaleMax, and bars crop the rest.
	static int zoomMin = 256;
	static int zoomMax = 320;
	static int ratioMin = 128;
	static int ratioMax = 512;
	static int scaleMin = 128;
	static int scaleMax = 512;
	// Stored encoded, as TileCache.layoutViewport writes them.
	static int scaledHeight;
	static int viewX;
	static int viewY;
	static int viewWidth;
	static int viewHeight;

	/** Hands the new view size on to the renderer. */
	static void resize(int width, int height) {
		Graphics.resize(width, height);
	}
}
