// Stand-in for EpMedia (yangjie10930, JitPack only, FFmpeg native code). Plain: it does not re-encode. Each task
// runs on its own thread, as the library's do, and returns at once; the thread copies the source to the output
// path, reports progress while it copies, then onSuccess, or onFailure when the source can't be read or the
// output can't be written.
package Jni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {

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

    public static void reverse(String videoin, String out, boolean vr, boolean ar, OnEditorListener onEditorListener) {
        run(videoin, out, onEditorListener);
    }

    private static void run(final String in, final String out, final OnEditorListener listener) {
        new Thread(() -> {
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
        }, "EpEditor").start();
    }
}
