/*
 * Adds text to a log file named for the current date, kept in a Logs folder under
 * StorageUtils.externalRoot plus StorageUtils.appFolder. writeLog builds the path, creates the
 * folder and file when missing, reads the whole file back through readFile, and then rewrites it
 * as the old content followed by the new text, so every call reads and writes the full file.
 */
package app.logging;

import app.storage.StorageUtils;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class LogFileWriter {

	// Creates the file when missing, keeping any previous content.
	private void ensureFile(File file) throws IOException {
		BufferedOutputStream fw;
		fw = new BufferedOutputStream(new FileOutputStream(file, true));
		fw.close();
	}

	/**
	 * Each line comes back with "\n" appended, because readLine strips line terminators. As a
	 * result, "\r\n" endings become "\n" on rewrite, and a last line without a newline gains one.
	 */
	private String readFile(String fileName) throws IOException {

		BufferedReader reader;
		reader = new BufferedReader(new FileReader(new File(fileName)));
		StringBuffer content = new StringBuffer();
		try {
			for (String line = reader.readLine(); line != null; line = reader
					.readLine()) {
				content.append(line + "\n");
			}
		} finally {
			reader.close();
		}
		return content.toString();
	}

	public void writeLog(String text) throws IOException {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar months count from zero, hence the +1. Nothing is zero-padded, so month 3, day 9
		// yields a name ending in "-3-9".
		String fileName = String.format("%d-%d-%d", year, month, day);
		String logDirectory = StorageUtils.externalRoot
				+ StorageUtils.appFolder + "Logs";
		String logFileName = logDirectory + "/" + fileName + ".txt";
		File logDir = new File(logDirectory);
		// mkdir creates only the last folder, so the path above Logs must already exist.
		if (!logDir.exists())
			logDir.mkdir();
		File logFile = new File(logFileName);
		ensureFile(logFile);
		String oldContents = readFile(logFileName);
		// Rewrites the file: the earlier entries, then this one.
		FileWriter fw = new FileWriter(new File(logFileName));
		try {
			fw.write(oldContents);
			// No newline is added after text; the next call's readFile supplies one at the end of
			// its last line.
			fw.write(text);
		} finally {
			fw.close();
		}
	}
}
