/*
 * Collects the platform log, timestamped and at info priority or higher, using logcat -d, which
 * dumps the buffer and exits. start() then passes the text to LogFileWriter.writeLog, which
 * appends it to the day's file.
 */
package app.logging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatCollector {

	/**
	 * Static, so one flag is shared by every instance; start() sets it true before reading the
	 * log.
	 */
	public static boolean started = false;

	private String readLogcat() {

		Process process = null;

		try {
			process = Runtime.getRuntime().exec("logcat -v time -d *:i ");
		} catch (IOException e2) {
			e2.printStackTrace();
			// The empty result still reaches writeLog in start(), which then only makes sure the
			// day's file exists.
			return "";
		}

		String separator = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			// The loop ends at end of stream, which comes once logcat finishes its -d dump and
			// exits.
			for (String line = reader.readLine(); line != null; line = reader
					.readLine()) {
				sb.append(line);
				sb.append(separator);
			}

			reader.close();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		return sb.toString();
	}

	public void start() {
		started = true;
		String logStr = readLogcat();
		LogFileWriter file = new LogFileWriter();

		try {
			file.writeLog(logStr);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
