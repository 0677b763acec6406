package unnamed;

import java.nio.ByteBuffer;

/**
 * Decodes a sprite set file into the shared buffers (ModelArrays and the others). The file holds,
 * big-endian: the sprite count, full width and full height (u16 each), the palette size (u8) and
 * that many RGB colours (3 bytes each), then for each sprite its x and y offset, width and height
 * (u16 each) and width * height palette indices (u8 each, row by row).
 */
public class ModelLoader {
	static boolean load(ArchiveReader archive, int groupId, int fileId, int guard) {
		byte[] data = archive.read(groupId, fileId);
		if (data == null) return false;
		ByteBuffer in = ByteBuffer.wrap(data);
		int count = in.getShort() & 0xffff;
		ModelArrays.count = count * 956565963;
		ModelIndex.maxWidth = (in.getShort() & 0xffff) * -1663153789;
		ModelFlags.maxHeight = (in.getShort() & 0xffff) * -305266351;
		ModelLabels.palette = new int[in.get() & 0xff];
		for (int i = 0; i < ModelLabels.palette.length; i++) ModelLabels.palette[i] = (in.get() & 0xff) << 16 | (in.get() & 0xff) << 8 | in.get() & 0xff;
		ModelArrays.offsetsX = new int[count];
		ModelArrays.offsetsY = new int[count];
		ModelNormals.widths = new int[count];
		ModelArrays.heights = new int[count];
		ModelTextures.pixels = new byte[count][];
		for (int i = 0; i < count; i++) {
			ModelArrays.offsetsX[i] = in.getShort() & 0xffff;
			ModelArrays.offsetsY[i] = in.getShort() & 0xffff;
			ModelNormals.widths[i] = in.getShort() & 0xffff;
			ModelArrays.heights[i] = in.getShort() & 0xffff;
			ModelTextures.pixels[i] = new byte[ModelNormals.widths[i] * ModelArrays.heights[i]];
			in.get(ModelTextures.pixels[i]);
		}
		return true;
	}
}
