/*
 * Appends timestamped lines to a log file and echoes log entries to Android's debug log. The
 * constructor deletes the file once it passes 1000 KB, creates it if needed, and writes a start
 * banner. Each later write reopens the file in append mode and closes it again, so no handle stays
 * open between calls, and I/O failures are only printed.
 */
package com.tormevik.fisheries;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileLogger {
    private File logFile;
    private String logTitle;

    FileLogger(String appname, File logFile) {
        super();

        this.logFile = logFile;
        this.logTitle = appname;

        // length()/1024 gives kilobytes: a 1,100,000-byte file is about 1074 KB and is deleted,
        // while 1,024,000 bytes is exactly 1000 and is kept.
        if (logFile.exists() && (((double)logFile.length()/1024) > 1000))
            logFile.delete();

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");

        String logStartString = this.logTitle + " Log: " + sdf.format(cal.getTime());

        writeLine("Start Log");
        write("====================================================================", true);
        write(logStartString, true);
        write("====================================================================", true);
    }

    public void writeLine(String text) {
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.flush();
            buf.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void log(String tag, String text) {
        Calendar cal = Calendar.getInstance();
        // The timestamp has minute precision on a 12-hour clock with an AM/PM marker, so entries
        // within one minute share it.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");

        Log.d(tag, sdf.format(cal.getTime()) + ": " + text);
        writeLine(sdf.format(cal.getTime()) + ": " + tag + " : " + text);
    }

    /**
     * With nextLine false the text stays unterminated, so the next write continues the same line.
     */
    public void write(String text, boolean nextLine) {
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);

            if (nextLine) buf.newLine();

            buf.flush();
            buf.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
