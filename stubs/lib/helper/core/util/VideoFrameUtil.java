package lib.helper.core.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/** Stand-in for the ad SDK's video-frame grabber (not on any registry): MediaMetadataRetriever. */
public final class VideoFrameUtil {
    private VideoFrameUtil() {
    }

    /** The first frame of the video at {@code url}, or null when it cannot be read. */
    public static Bitmap getFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
