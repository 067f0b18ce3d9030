// Stand-in for EpMedia (yangjie10930, JitPack only, FFmpeg native code). Plain: it does not re-encode. A task
// call returns at once and the work runs later on the editor's one worker thread, as the library's does: the
// worker copies the source to the output path, reports progress while it copies, then onSuccess, or onFailure
// when the source can't be read or the output can't be written. Callbacks never come before the caller's own
// code after the call has run: a call from a Looper thread is queued from that Looper's next turn, and a call
// made inside a callback waits until the callback returns.
package Jni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

public class EpEditor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EpEditor");
        thread.setDaemon(true);
        return thread;
    });

    public static class OutputOption {
        public String outPath;
        public int frameRate;
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener onEditorListener) {
        run(epVideo.getVideoPath(), outputOption.outPath, onEditorListener);
    }

    /**
     * vr and ar are ignored here and the file is copied forward as it is, while in EpMedia these
     * flags ask for the video and the audio track to be reversed.
     */
    public static void reverse(String videoin, String out, boolean vr, boolean ar, OnEditorListener onEditorListener) {
        run(videoin, out, onEditorListener);
    }

    private static void run(final String in, final String out, final OnEditorListener listener) {
        Runnable task = () -> {
            File source = new File(in);
            long total = source.length();
            try (InputStream is = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    done += n;
                    listener.onProgress(total == 0 ? 1f : (float) done / total);
                }
            } catch (Exception e) {
                new File(out).delete();
                listener.onFailure();
                return;
            }
            listener.onSuccess();
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(() -> WORKER.execute(task));
        } else {
            WORKER.execute(task);
        }
    }
}
