package com.brinono.androidcamera.widget;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the app's video encoder (MediaCodec + MediaMuxer): prepare creates the output
 * file, and the drawn frames are counted, not encoded.
 */
public class AvRecorder {
    private File output;
    private Surface inputSurface;
    private int frames;

    public void prepare(String path, int width, int height) throws IOException {
        output = new File(path);
        File dir = output.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (!output.exists() && !output.createNewFile()) {
            throw new IOException("cannot create " + output);
        }
        // Backed by a plain SurfaceTexture, not MediaCodec, so drawn frames are never encoded and
        // the file stays empty.
        inputSurface = new Surface(new SurfaceTexture(0));
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void drainVideoEncoder(boolean endOfStream) {
        frames++;
    }

    public void stopRecording() {
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
