package com.ab.ads.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Stand-in for the SDK's image saver (AdBright ad SDK, not on any registry): downloads the image into the app's Pictures folder. Call it off the UI thread. */
public final class ImageSaver {
    private ImageSaver() {
    }

    public static File save(String url, Context context) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = fileName(url);
        File out = new File(dir, name);
        try (InputStream in = new URL(url).openStream(); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (IOException e) {
            Log.w("AdSdk", "save failed: " + e.getMessage());
            out.delete();
            return null;
        }
    }

    private static String fileName(String url) {
        String last = android.net.Uri.parse(url).getLastPathSegment();
        return last == null || last.isEmpty() ? System.currentTimeMillis() + ".jpg" : last;
    }
}
