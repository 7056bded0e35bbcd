/*
 * Holds one file's reading history: its name, the last read position, the image count and the size
 * as a string. Equality uses only the name and the size, so two entries for one file at different
 * positions are equal. toString formats all four fields for logging.
 */
package com.DrameZa.database.history;

public final class FileHistoryEntry
{
	private final String fileName;
	private int lastPosition;
	private int imageCount;
	private final String fileSize;

	public FileHistoryEntry(final String name, final int lastPosition,
			final int imageCount, final String fileSize)
	{
		this.fileName = name;
		this.lastPosition = lastPosition;
		this.imageCount = imageCount;
		this.fileSize = fileSize;
	}

	public int getLastPosition()
	{
		return lastPosition;
	}

	public int getImageCount()
	{
		return imageCount;
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getFileSize()
	{
		return fileSize;
	}

	@Override
	public boolean equals(final Object other)
	{
		if (other instanceof FileHistoryEntry)
		{
			final FileHistoryEntry otherEntry = (FileHistoryEntry) other;
			// Example: ("a.zip", 3, 10, "2MB") equals ("a.zip", 9, 10, "2MB"). The other entry's
			// fileName and fileSize must be non-null, or this throws NullPointerException.
			if (otherEntry.fileName.equals(this.fileName)
					&& otherEntry.fileSize.equals(this.fileSize))
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public String toString()
	{
		return String
				.format("파일 이름 : %s, 최근읽은 위치 : %d, 이미지 갯수 : %d, 파일용량 : %s",
						fileName, lastPosition, imageCount, fileSize);
	}
}
