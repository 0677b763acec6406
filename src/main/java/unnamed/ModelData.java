package unnamed;

/** A sprite: palette-index pixels of width by height, placed at an offset within its full size. */
public class ModelData {
	int offsetX;
	int offsetY;
	int width;
	int height;
	int fullWidth;
	int fullHeight;
	int[] palette;
	byte[] pixels;

	// Throws when the pixels don't fill width by height or the block doesn't fit in the full size.
	void validate() {
		if (pixels.length != width * height || offsetX < 0 || offsetY < 0 || offsetX + width > fullWidth || offsetY + height > fullHeight) throw new IllegalStateException();
	}
}
