package unnamed;

import java.util.ArrayList;

/** An archive held in memory: named groups, each of named files; ids follow the order of adding. */
public class ArchiveReader {
	final ArrayList<String> groupNames = new ArrayList<>();
	final ArrayList<ArrayList<String>> fileNames = new ArrayList<>();
	final ArrayList<ArrayList<byte[]>> files = new ArrayList<>();

	/** Adds a file under the group, making the group when it is new. */
	public void add(String group, String file, byte[] data) {
		int groupId = groupNames.indexOf(group);
		if (groupId < 0) {
			groupId = groupNames.size();
			groupNames.add(group);
			fileNames.add(new ArrayList<>());
			files.add(new ArrayList<>());
		}
		fileNames.get(groupId).add(file);
		files.get(groupId).add(data);
	}

	boolean hasFile(String group, String file, int guard) {
		int groupId = groupId(group, (byte) 0);
		return groupId >= 0 && fileId(groupId, file, guard) >= 0;
	}

	int groupId(String group, byte guard) {
		return groupNames.indexOf(group);
	}

	int fileId(int groupId, String file, int guard) {
		return fileNames.get(groupId).indexOf(file);
	}

	/** The number of files in the group, 0 for none. */
	int fileCount(int groupId) {
		return groupId >= 0 && groupId < files.size() ? files.get(groupId).size() : 0;
	}

	/** The file's bytes, or null when the archive has no such file. */
	byte[] read(int groupId, int fileId) {
		if (fileId < 0 || fileId >= fileCount(groupId)) return null;
		return files.get(groupId).get(fileId);
	}

	// The number of groups: 1 means an id names a file of group 0.
	static int probe(ArchiveReader archive, int guard) {
		return archive.groupNames.size();
	}
}
