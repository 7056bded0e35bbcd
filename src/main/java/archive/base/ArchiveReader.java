/*
 * Defines the shared state and contract for archive readers. The manager sets archivePath and
 * destDir, and subclasses list and extract entries and record extracted paths in items. Subclasses
 * use busy and cancelled to report running work and to stop it.
 */
package archive.base;

import android.app.ProgressDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;

/**
 * Base class for readers that list and extract the entries of an archive.
 */

public abstract class ArchiveReader
{

	protected String archivePath;
	protected String destDir;
	/**
	 * Indexed by entry position; extractEntry stores absolute paths here, and the array stays null
	 * until a caller allocates it.
	 */
	public String[] items;
	protected boolean busy;
	protected boolean cancelled;
	protected int totalCount;
	
	public static boolean isImageFile(String fname) {

		String lowerName = fname.toLowerCase();
		
		// Matches the extension text anywhere in the name, ignoring case, so "Page01.JPG" and
		// "png_notes.txt" both give true.
		if( lowerName.contains("jpg") ||
				lowerName.contains("jpeg") ||
				lowerName.contains("png") ||
				lowerName.contains("gif") ||
				lowerName.contains("bmp")) {
			return true;
		}
		
		return false;
	}	
	protected static boolean isValidUtf8(byte[] array){
		Charset charset = Charset.forName("UTF-8");
	    CharsetDecoder decoder = charset.newDecoder();
	    // newDecoder reports malformed input, so any invalid byte sequence throws and yields
	    // false.
	    try {
	        decoder.decode(ByteBuffer.wrap(array));
	        return true;
	    } catch(CharacterCodingException e) {
	        return false;
	    }
	}
	
	public abstract int extractAll(ProgressDialog pd);

	public abstract String extractEntry(String archive, String dest, String filename, int idx, boolean makeDestDir);

	public abstract ArrayList listImages(File archive);
	
	public abstract ArrayList listEntries(File archive);

	public boolean isBusy() {
		return busy;
	}

	public void cancel() {
		cancelled = true;
	}
	
	public abstract int countEntries(String path);
	
	public void setDestDir(String dir) {
		this.destDir = dir;
	}
	
	public void setArchivePath(String path) {
		this.archivePath = path;
	}
	
	
}
