/*
 * Saves a crashing thread's stack trace to a timestamped crash-*.log file, then chains to the
 * handler that was active before init. init must run early, before any crash it should catch, so
 * that it can capture that handler.
 */
package com.brinono.androidcamera.utils;

import android.content.Context;

import com.brinono.androidcamera.constant.Constent;
import com.brinono.common.utils.other.CommonUtils;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes an uncaught exception's stack trace to Constent.CRASH_PATH, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // This is read before the handler is replaced; otherwise the chain would point back at
        // this handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Any failure while creating the folder or writing the file is swallowed, so the crash
        // still reaches the previous handler.
        try {
            File dir = new File(Constent.CRASH_PATH);
            if (dir.exists() || dir.mkdirs()) {
                try (FileWriter writer = new FileWriter(new File(dir, "crash-" + CommonUtils.getFileTimestamp() + ".log"))) {
                    writer.write(CommonUtils.getStackTraceString(e));
                }
            }
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
