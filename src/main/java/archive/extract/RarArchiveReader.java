/*
 * Reads RAR archives through junrar; each operation opens the archive with openArchive, walks its
 * file headers and closes it again. extractAll writes every unencrypted entry under destDir,
 * extractEntry writes one named entry via writeEntry, and the listing and counting methods only
 * read names. EntryFileResolver maps each header to a directory or to an output file inside the
 * destination.
 */
package archive.extract;

import android.app.ProgressDialog;

import archive.base.ArchiveReader;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RarArchiveReader extends ArchiveReader {

	public RarArchiveReader() {
		this.cancelled = false;
	}
	
	/**
	 * Returns the file written, or null for a directory entry, for a name the resolver rejects as
	 * leaving dest, or when extraction throws.
	 */
	private File writeEntry(FileHeader entry, File dest, Archive arch) {
		File ret = null;
		EntryFileResolver resolver = new EntryFileResolver();
		FileOutputStream fos;
		
		try {
			if (entry.isDirectory()) {
				resolver.ensureDirectory(entry, dest);
				// entry is a directory
			} else {

				// entry is a file
				File outFile = resolver.resolveFile(entry, dest);
				if (outFile != null) {
					fos = new FileOutputStream(outFile);
					try {
						arch.extractFile(entry, fos);
					} finally {
						fos.close();
					}

					ret = outFile;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RarException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	@Override
	public int extractAll(ProgressDialog pd) {		
		// Starts at 1, so the dialog shows n after the nth extracted entry; encrypted entries
		// don't advance it.
		int cnt = 1;
		
		busy = true;
		EntryFileResolver resolver = new EntryFileResolver();
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdir();
        }

		Archive arch;
		FileOutputStream fos;
		
		FileHeader entry;

		arch = openArchive( archivePath );
		
		if( arch == null ) {
			busy = false;
			return -1;
		}
		
		while( (entry=arch.nextFileHeader()) != null ) {

			if( entry.isEncrypted() ) {
				// flagged entries are only printed and skipped
				System.out.println( entry.getFileNameString() );
			}
			else {
				// Checked before each entry, so a cancel call made while this loop runs stops it
				// at the next entry.
				if( busy && !cancelled ) {
					try {
						if( entry.isDirectory() ) {
							resolver.ensureDirectory(entry, dest);
							// entry is a directory
						}
						else {
							// entry is a file
							File outFile = resolver.resolveFile(entry, dest);
							if (outFile != null) {
								fos = new FileOutputStream(outFile);
								try {
									arch.extractFile(entry, fos);
								} finally {
									fos.close();
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (RarException e) {
						e.printStackTrace();
					}
					pd.setProgress( cnt++ );
				}
				else {
					break;
				}
			}
		}
		
		closeArchive(arch);
		
		// Both flags are reset so the next extraction starts fresh. The result is 0 even when
		// single entries failed, and -1 only when the archive cannot be opened.
		cancelled = false;
		busy = false;
		return 0;
	}

	@Override
	public String extractEntry(String archive, String destDir,
			String entryName, int pos, boolean makeDestDir) {
				
		// Works on the archive and destDir arguments, not on the archivePath and destDir fields.
		File dest = new File(destDir);
		if( !dest.exists() ) {
			dest.mkdir();
		}

		Archive arch;
		FileHeader entry;
        

		arch = openArchive( archive );       
		if( arch == null ) {
			return null;
		}
		
		String destName = entryName.replace('\\', '/');
		
		List<FileHeader> headers = arch.getFileHeaders();
		Iterator<FileHeader> it = headers.iterator();
		File outFile = null;
		
		while( it.hasNext() ) {
			entry = it.next();
			// Backslashes become slashes on both sides, so "ch1\p01.jpg" matches a request for
			// "ch1/p01.jpg"; only the first matching header is written.
			if( entry.getFileName().replace('\\', '/').compareTo( destName ) == 0 ) {
				outFile = writeEntry(entry, dest, arch);
				break;
			}
		}
		closeArchive(arch);
				
		if( outFile == null ) {
			return null;
		}
		if( !outFile.exists() ) {
			return null;
		}
		// items is filled only when setItemCount has allocated it, and pos must lie within its
		// length.
		if( items != null ) {
			items[pos] = outFile.getAbsolutePath();
		}
			
		return outFile.getAbsolutePath();
	}

	@Override
	public ArrayList listImages( File archive ) {
		ArrayList ret = new ArrayList();
		
		this.busy = true;
		
		FileHeader entry;
        
		Archive arch = openArchive(archive.getAbsolutePath() );		
		if( arch == null ) {
			this.busy = false;
			return null;
		}        
		
		while( (entry = arch.nextFileHeader()) != null ) {
			String name = entry.getFileName();
			
			String lowerName = name.toLowerCase();
			// Narrower than isImageFile: only names containing jpg, png or gif are listed, in
			// archive order; null means the archive could not be opened.
			if( lowerName.contains("jpg") || lowerName.contains("png") || lowerName.contains("gif") ) {
				ret.add( name );
			}
		}
		closeArchive(arch);
		this.busy = false;
		return ret;
	}
	
	@Override
	public boolean isBusy() {
		return this.busy;
	}

	@Override
	public ArrayList listEntries(File archive) {
		this.busy = true;
		
		FileHeader entry;
        
		Archive arch = openArchive(archive.getAbsolutePath() );		
		if( arch == null ) {
			this.busy = false;
			return null;
		}

		ArrayList ret = new ArrayList();
		
		while( (entry = arch.nextFileHeader()) != null ) {
			ret.add( entry.getFileName() );
		}
		closeArchive(arch);
		this.busy = false;
		return ret;
	}

	@Override
	public int countEntries(String path) {
		Archive arch = openArchive( path );
		
		FileHeader entry;

		if( arch == null ) {
			return -1;
		}
		
		int count = 0;
		// Counts every header, directories and encrypted entries included, so the total can exceed
		// the progress extractAll reports.
		while( (entry = arch.nextFileHeader()) != null ) {
			count++;
		}
		closeArchive(arch);
		
		return count;
	}
	
	/**
	 * Returns null instead of throwing when junrar cannot open or parse the file; callers turn
	 * that into -1 or null.
	 */
	Archive openArchive(String path) {
		Archive ret = null;
		File rar = new File(path);
		try {
			ret = new Archive(rar);
		} catch (RarException e) {
			e.printStackTrace();
			ret = null;
		} catch (IOException e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/** Releases the file openArchive opened; a close failure only prints the trace. */
	private void closeArchive(Archive arch) {
		try {
			arch.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
