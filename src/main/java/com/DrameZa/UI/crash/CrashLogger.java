/*
 * Writes crash stack traces to a text file under the app's base path. There is one file per day,
 * and writes append to it, so all crashes of a day share it. The date is fixed when the logger is
 * built, so one instance keeps using that day's file after midnight.
 */
package com.DrameZa.UI.crash;

import com.DrameZa.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogger {
    private String logPath;
    
    public CrashLogger() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String date = sdf.format(new Date());
        logPath = String.format("%sLogs/UncaughtException_%s.txt", AppConfig.getBasePath(), date);
    }
    
    public void writeLog(Throwable e) {
        try {
            // Creates the Logs directory first, since FileOutputStream throws
            // FileNotFoundException when the parent directory is missing.
            new File(logPath).getParentFile().mkdirs();
            // Appends, so an earlier crash of the same day stays in the file.
            PrintStream printStream = new PrintStream(new FileOutputStream(logPath, true));
            e.printStackTrace(printStream);
            printStream.close();
        }
        catch(FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
