/*
 * Removes a file or empty directory by deleting its MediaStore row through the content resolver,
 * then checks the disk to report whether the path is gone.
 */
package media.scan;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

@SuppressLint("NewApi")
public class MediaRemover {
	private final File file;
	private final Uri filesUri;
	private final Uri imagesUri;
	private final ContentResolver resolver;
	
	public MediaRemover(ContentResolver resolver, File file) {
		super();
		this.file = file;
		this.resolver = resolver;
		filesUri = MediaStore.Files.getContentUri("external");
        imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	public boolean removeFile(){
		boolean result = true;
		
		if(file.exists()){
			
			// A directory that has entries is refused without touching MediaStore.
			if(file.isDirectory()){
				String[] children = file.list();
				if(children != null && children.length > 0)
					return false;
			}
				
			String[] attrib = {file.getAbsolutePath()}; 
			
			resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", attrib);
			
			// Second try: register the path in the images table, then delete the files-table row
			// again.
			if(file.exists()){
				ContentValues values = new ContentValues();
	            values.put( MediaStore.Files.FileColumns.DATA, file.getAbsolutePath() );
	            resolver.insert( imagesUri, values );
	            resolver.delete( filesUri, MediaStore.Files.FileColumns.DATA + "=?", attrib );
			}
			
			// Success rests on file.exists() alone; the row counts returned by delete are ignored,
			// and a file that never existed counts as removed.
			if(file.exists()){
				result = false;
			}
		}
		return result;
	}
}
