package archive.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import archive.factory.ArchiveReaderFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * ArchiveManager handles archive based operations like enumeration and extraction of a single or all entries,
 * delegating the actual work to the ArchiveReader created for the archive type.
 */
public class ArchiveManager
{
	private String archivePath, encoding;
	
	// archive type name, matched against "zip", "rar" or "7z"
	private String archiveType, destDir;
	// reader for the current archive
	private ArchiveReader reader;
	private final Context context;
	
	/**
	 * Default constructor - construct and don't have an archive to work with yet
	 */
	public ArchiveManager(Context ctx)
	{
		this.context = ctx;
	}
	
	/**
	 * Gives ArchiveManager the needed vars for operation and opens the reader
	 * @param path
	 * @param dest
	 * @param type
	 * @param encoding
	 */
	public ArchiveManager(Context ctx, String path, String dest, String type, String encoding)
	{
		this.context	 = ctx;
		this.archiveType = type;
		this.destDir	 = dest;
		this.archivePath	 = path; 
		this.encoding	 = encoding;

		openReader();
	}
	
	/**
	 * Sets an item in the reader items array
	 * @param position
	 * @param newvalue
	 * @return always 0
	 */
	public int setItem(int position, String newvalue)
	{
		// Throws if setItemCount has not been called, or if position is outside the array.
		reader.items[position] = newvalue;
		return 0;
	}
	
	public String getEncoding()
	{
		return encoding;
	}
	
	/**
	 * Publicly exposed ArchiveReader.extractEntry, extracting into the image cache directory
	 * @see ArchiveReader.extractEntry
	 */
	public String extractEntry(String file, String entryName, int pos)
	{
		// destDir is not used here; single entries always go to this fixed cache folder.
		String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DrameZa/.ImageCache/";

		File cacheFolder = new File(cacheDir);

		if( !cacheFolder.exists() ) {
			cacheFolder.mkdirs();
		}
		
		// The reader may also store the path in items[pos], which getItem later returns.
		return reader.extractEntry(file, cacheDir, entryName, pos, true);
	}
	
	/**
	 * Publicly exposed ArchiveReader.listImages
	 * @see ArchiveReader.listImages
	 */
	public ArrayList listImages( File f ) {
		return reader.listImages(f);
	}
	
	/**
	 * Set number of items in the archive so we can keep track of what has been extracted and known
	 * @param numItems
	 */
	public void setItemCount(int numItems)
	{
		// Replaces the array, so any paths recorded earlier are dropped.
		reader.items = new String[numItems];
	}

	public void extractAll(ProgressDialog pd) {
		reader.extractAll(pd);
	}
	
	public void open(String path, String encoding) {
		this.archivePath = path;
		this.encoding = encoding;
		// The reader type is chosen from the text of path. Unlike openReader, no archive path or
		// destination is passed to the new reader.
		this.reader = ArchiveReaderFactory.createReader(this.context, path, encoding);
	}
	/**
	 * Returns the path to an item extracted via extractEntry or null if the position is out of range
	 * @param position
	 */
	public String getItem(int position)
	{
		// Throws if items was never sized.
		if (position >=0 && position < reader.items.length)
		{
			return reader.items[position];
		}
		else
		{
			return null;
		}
	}

	public ArrayList listEntries(File f) {
		return reader.listEntries(f);
	}
	
	public void openReader() {
		// The factory returns null for an unknown type, so the next line then throws
		// NullPointerException.
		reader = ArchiveReaderFactory.createReader(this.context, archiveType, encoding);
		reader.setArchivePath(this.archivePath);
		reader.setDestDir(this.destDir);
	}
	
	public int countEntries() {
		return reader.countEntries(archivePath);
	}
	
	public void cancel() {
		if( reader != null ) {
			reader.cancel();
		}
	}

	public boolean isBusy() {
		// reader is null until a reader has been opened.
		if( reader == null ) {
			return false;
		}
		return reader.isBusy();
	}
}
