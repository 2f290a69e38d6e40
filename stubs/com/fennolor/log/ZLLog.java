// Replacement for the channel's log library: prints through android.util.Log when print is on and the
// level allows, and appends every line to zllog.txt under the set path when save is on. Upload has no
// log server here: its switch is kept and nothing is sent.
package com.fennolor.log;

import android.util.Log;

import com.fennolor.log.constants.LogLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ZLLog {
    public static final String FILE_NAME = "zllog.txt";
    private static final String TAG = "ZLLog";
    private static final ZLLog INSTANCE = new ZLLog();

    private String path;
    private boolean printEnabled;
    private boolean uploadEnabled;
    private boolean saveEnabled;
    private LogLevel logLevel = LogLevel.DEBUG;
    private String daizongParameter = "";

    public static ZLLog getInstance() {
        return INSTANCE;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrintEnabled(boolean enabled) {
        printEnabled = enabled;
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /** Every saved line starts with these, as the log server would need them. */
    public void setDaizongParameter(String appId, String packageName, String appVersion, String sdkVersion) {
        daizongParameter = appId + "|" + packageName + "|" + appVersion + "|" + sdkVersion;
    }

    public void d(String msg) {
        write(LogLevel.DEBUG, msg);
    }

    public void d(String code, String msg) {
        write(LogLevel.DEBUG, code + " " + msg);
    }

    public void i(String code, String msg) {
        write(LogLevel.INFO, code + " " + msg);
    }

    private synchronized void write(LogLevel level, String msg) {
        if (printEnabled && level.compareTo(logLevel) >= 0) {
            Log.println(level.getPriority(), TAG, msg);
        }
        if (saveEnabled && path != null) {
            try (Writer out = new FileWriter(new File(path, FILE_NAME), true)) {
                out.write(level + " " + daizongParameter + " " + msg + "\n");
            } catch (IOException e) {
                Log.w(TAG, "cannot save log line", e);
            }
        }
    }
}
