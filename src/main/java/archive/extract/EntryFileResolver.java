package archive.extract;

import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.IOException;

public class EntryFileResolver {

	/**
	 * Canonical paths resolve ".." and links before comparing. The trailing separator keeps
	 * "/root/ab" from passing as inside "/root/a". Any IOException counts as outside.
	 */
	private static boolean isWithin(File rootDir, File file) {
		try {
			String root = rootDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = root.endsWith(File.separator) ? root : root + File.separator;
			return path.equals(root) || path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private File createEntryFile(File rootDir, String entryPath) throws IOException {

		File ret = null;
		String[] segments;

		// Backslashes take priority. A name mixing both separators is split on backslashes only.
		if (entryPath.contains("\\")) {
			segments = entryPath.split("\\\\");
		} else {
			segments = entryPath.split("/");
		}

		if (segments != null) {
			String relativePath = "";
			// A single segment gets no check or creation here; resolveFile has already checked it,
			// and the returned File may not exist yet.
			if (segments.length == 1) {
				ret = new File(rootDir, entryPath);
			} else if (segments.length > 1) {
				// create the parent directories one level at a time
				for (int j = 0; j < segments.length - 1; j++) {
					// For "a\b\c.jpg" this creates "/a", then "/a/b", then the file "/a/b/c.jpg"
					// after the loop.
					relativePath = relativePath + File.separator + segments[j];
					File dir = new File(rootDir, relativePath);
					// Each level is checked before mkdir so ".." segments cannot create
					// directories outside rootDir.
					if (!isWithin(rootDir, dir)) {
						return null;
					}
					dir.mkdir();
				}
				// now create a file with the last item
				relativePath = relativePath + File.separator + segments[segments.length - 1];

				ret = new File(rootDir, relativePath);
				if (!isWithin(rootDir, ret)) {
					return null;
				}
				ret.createNewFile();
			}
		}

		return ret;
	}

	public File resolveFile(FileHeader entry, File rootDir) {

		String longEntryName;

		if (entry.isFileHeader() && entry.isUnicode()) {
			longEntryName = entry.getFileNameW();
		} else {
			longEntryName = entry.getFileNameString();
		}

		File currentEntry = new File(rootDir, longEntryName);

		// Checked both as given and with slashes, because File treats a backslash as an ordinary
		// character while createEntryFile splits on it.
		if (!isWithin(rootDir, currentEntry)
				|| !isWithin(rootDir, new File(rootDir, longEntryName.replace('\\', '/')))) {
			return null;
		}

		if (!currentEntry.exists()) {
			try {
				// Null when a level falls outside rootDir. On IOException the earlier unchanged
				// File is returned.
				currentEntry = createEntryFile(rootDir, longEntryName);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}

		return currentEntry;
	}

	public void createDirectories(File rootDir, String longEntryName) {
		String relativePath = "";
		// Splits on backslashes only. Stops at the first level outside rootDir, and levels already
		// made are kept.
		String[] segments = longEntryName.split("\\\\");
		if (segments != null) {
			for (String s : segments) {
				relativePath = relativePath + File.separator + s;
				File dir = new File(rootDir, relativePath);
				if (!isWithin(rootDir, dir)) {
					return;
				}
				dir.mkdir();
			}
		}
	}

	/**
	 * ensureDirectory method to create target directories
	 * from RAR archives that only include directory entries
	 * ensuring the directories exist
	 *
	 * @param entry
	 * @param rootDir
	 */
	public void ensureDirectory(FileHeader entry, File rootDir) {
		// if it's set as a directory type and is a long filename format
		if (entry.isDirectory() && entry.isUnicode()) {
			// check if directory doesn't exist
			File dir = new File(rootDir, entry.getFileNameW());

			if (!dir.exists()) {
				// if the dir doesn't exist
				// pass it along to createDirectories
				// to process/create needed directories
				createDirectories(rootDir, entry.getFileNameW());
			}
		} else if (entry.isDirectory() && !entry.isUnicode()) {
			// tis a short filename at this point, get name and check again
			File dir = new File(rootDir, entry.getFileNameString());
			if (!dir.exists()) {
				// if the dir doesn't exist
				// pass it along to createDirectories
				// to process/create needed directories
				createDirectories(rootDir, entry.getFileNameString());
			}
		}
	}
}
