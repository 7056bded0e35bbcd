package archive.factory;

import android.content.Context;

import archive.base.ArchiveReader;
import archive.extract.RarArchiveReader;
import app.archive.file.SevenZipArchiveReader;
import app.archive.zlib.ZlibController;

/**
 * Creates the archive reader matching the archive type name
 */
public class ArchiveReaderFactory
{

	/**
	 * Returns the zip, rar or 7z reader, or null for an unknown type
	 * @param name
	 * @param encoding
	 * @return
	 */
	public static ArchiveReader createReader(Context ctx, String name, String encoding)
	{
			// Only the part after the last '.' is checked, so a full path goes by its extension.
			// Checks run in order on substrings, so a name containing both "zip" and "rar" gets
			// the zip reader. A null name throws. Only the zip reader receives the context and
			// encoding.
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			
			if (extension.contains("zip"))
			{
				return new ZlibController(ctx, encoding);
			}
			else if (extension.contains("rar"))
			{
				return new RarArchiveReader();
			}
			else if (extension.contains("7z"))
			{
				return new SevenZipArchiveReader();
			}
			else
			{
				return null;
			}
	}
}
