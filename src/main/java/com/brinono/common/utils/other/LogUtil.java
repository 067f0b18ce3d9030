/*
 * Buffers log records in a bounded queue and writes them from one daemon thread. Every record is
 * echoed to standard output, and all but DEBUG records are appended to a text file under the log
 * directory. Each public call goes through enqueue, which lazily starts the writer thread;
 * writeLoop blocks for the next record, drains the rest of the queue and hands the batch to
 * flushRecords. The writer, current log file and date formats are touched only from that thread,
 * so they need no locking.
 */
package com.brinono.common.utils.other;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 日志输出工具类
 * 使用异步后台线程写日志, 错峰写入文件
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    /**
     * 1 MiB, or 1048576 bytes, checked after each batch is written, so a file can pass it by up to
     * one batch.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    /**
     * When this many records are waiting, enqueue discards the oldest to make room.
     */
    private static final int MAX_QUEUE_SIZE = 1024;

    private static final class LogLevel {
        public static final String INFO = "INFO";
        public static final String DEBUG = "DEBUG";
        public static final String WARNING = "WARNING";
        public static final String ERROR = "ERROR";
    }

    private static final LogUtil INSTANCE = new LogUtil();

    private FileWriter writer;
    private File logFile;

    private final BlockingQueue<LogRecord> queue = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);
    private final Object lock = new Object();
    private volatile boolean writerStarted = false;
    private final SimpleDateFormat timeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final SimpleDateFormat fileNameFormat =
            new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    private static final class LogRecord {
        final long timestamp;
        final String tag;
        final String level;
        final String message;
        final Throwable throwable;
        LogRecord(long timestamp, String tag, String level, String message, Throwable throwable) {
            this.timestamp = timestamp;
            this.tag = tag;
            this.level = level;
            this.message = message;
            this.throwable = throwable;
        }
    }

    private boolean startWriterThread() {
        // The volatile flag lets enqueue skip the lock once the thread runs; the second check
        // inside the lock stops two callers from starting two writers.
        if (writerStarted) {
            return true;
        }
        synchronized (lock) {
            if (writerStarted) {
                return true;
            }
            try {
                Thread t = new Thread(this::writeLoop, "LogWriter");
                // Daemon, so the endless loop does not keep the process alive.
                t.setDaemon(true);
                t.start();
                writerStarted = true;
                return true;
            } catch (Throwable e) {
                Log.e(TAG, "start log writer thread failed", e);
                return false;
            }
        }
    }

    private void writeLoop() {
        List<LogRecord> batch = new ArrayList<>(64);
        StringBuilder sb = new StringBuilder(512);
        while (true) {
            try {
                // take blocks until one record arrives, then drainTo moves everything else queued
                // so a burst is written with one flush.
                batch.add(queue.take());
                queue.drainTo(batch);

                flushRecords(batch, sb);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                // 避免写线程因异常退出
                Log.e(TAG, "log writer error, reset and retry", e);
                // Dropping the writer makes the next batch reopen the file through openWriter; the
                // failed batch is lost.
                closeWriter();
            } finally {
                // Cleared in every case so no record is written twice.
                batch.clear();
            }
        }
    }

    private void flushRecords(List<LogRecord> batch, StringBuilder sb) {
        sb.setLength(0);
        boolean shouldWriteToFile = false;
        for (LogRecord r : batch) {
            String line = formatRecord(r);
            System.out.println(line);
            // DEBUG lines go only to standard output; the others are also prefixed with their own
            // timestamp and ended with CRLF for the file.
            if (!LogLevel.DEBUG.equals(r.level)) {
                shouldWriteToFile = true;
                sb.append(timeFormat.format(new Date(r.timestamp))).append("::")
                        .append(line).append("\r\n");
            }
        }

        if (!shouldWriteToFile) {
            return;
        }

        try {
            openWriter();
            writer.append(sb);
            writer.flush();
            rotateIfNeeded();
        } catch (IOException e) {
            Log.e(TAG, "write log file failed", e);
            closeWriter();
        }
    }

    private String formatRecord(LogRecord r) {
        String line = r.tag + " <" + r.level + "> : " + r.message;
        if (r.throwable != null) {
            line = line + "\n" + Log.getStackTraceString(r.throwable);
        }
        return line;
    }

    private void enqueue(String tag, String level, String message, Throwable throwable) {
        if (!startWriterThread()) {
            // If the writer thread cannot start, the message goes straight to Logcat without its
            // throwable.
            Log.println(levelToPriority(level), tag, message);
            return;
        }
        LogRecord rec = new LogRecord(System.currentTimeMillis(), tag, level, message, throwable);
        // On a full queue the oldest record is removed and the offer retried; if another thread
        // takes the freed slot first, the new record is dropped with a warning.
        if (!queue.offer(rec)) {
            queue.poll();
            if (!queue.offer(rec)) {
                Log.w(TAG, "log queue full, drop: " + tag + " " + message);
            }
        }
    }

    private void openWriter() throws IOException {
        if (writer != null) {
            return;
        }

        // Prefers the file remembered from the previous run; createLogFile makes a new one only if
        // none was found.
        loadExistingLogFile();

        createLogFile();
        writer = new FileWriter(logFile, true);
    }

    private void loadExistingLogFile() {
        if (logFile != null) {
            return;
        }

        String logFileName = AppSettings.getLogLastFile(true, "");
        if (TextUtils.isEmpty(logFileName)) {
            return;
        }

        final File file = new File(logFileName);
        if (file.exists()) {
            logFile = file;
        }
    }

    private void createLogFile() {
        if (logFile != null) {
            return;
        }
        String fileName = fileNameFormat.format(new Date()) + ".txt";

        String filePath = PathUtil.getLogDir() + File.separator + fileName;
        logFile = new File(filePath);

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "create log file failed", e);
            }
        }

        // Passes the path to AppSettings.getLogLastFile with false, the call loadExistingLogFile
        // makes with true to find this file again.
        AppSettings.getLogLastFile(false, logFile.getAbsolutePath());
    }

    private void rotateIfNeeded() throws IOException {
        if (logFile != null && logFile.length() > MAX_FILE_SIZE) {
            closeWriter();
            // Clearing logFile forces createLogFile to build a new time-stamped name; a rotation
            // within the same second reuses the existing file of that name.
            logFile = null;
            createLogFile();

            writer = new FileWriter(logFile, true);
        }
    }

    private void closeWriter() {
        if (writer != null) {
            try { writer.close(); } catch (IOException ignore) {}
            writer = null;
        }
    }

    private static int levelToPriority(String level) {
        // Unknown levels map to Log.DEBUG.
        if (LogLevel.ERROR.equals(level)) return Log.ERROR;
        if (LogLevel.WARNING.equals(level)) return Log.WARN;
        if (LogLevel.INFO.equals(level)) return Log.INFO;
        return Log.DEBUG;
    }

    // 对外方法
    public void debug(String tag, String message) {
        enqueue(tag, LogLevel.DEBUG, message, null);
    }

    public void error(String tag, String message) {
        enqueue(tag, LogLevel.ERROR, message, null);
    }

    public void errorWithThrowable(String tag, String message, Throwable throwable) {
        enqueue(tag, LogLevel.ERROR, message, throwable);
    }

    public void info(String tag, String message) {
        enqueue(tag, LogLevel.INFO, message, null);
    }

    public void warn(String tag, String message) {
        enqueue(tag, LogLevel.WARNING, message, null);
    }
}
