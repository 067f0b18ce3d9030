/*
 * Runs as a worker thread that takes a frame from the video at mPath and posts it, paired with the
 * path, to the given Handler as a MessageBean. The retriever is released before posting. On any
 * failure, a MessageBean with a null bitmap is posted instead, so the handler receives a message
 * whether or not a frame was read.
 */
package me.nereo.multi_image_selector.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.brinono.common.utils.other.LogUtil;

import me.nereo.multi_image_selector.bean.MessageBean;

public class GetVideoCoverUtil extends Thread {

    private Handler mNoteHandler;
    private String mPath;
    private static final String TAG = "GetVideoCoverUtil";

    public GetVideoCoverUtil(Handler noteHandler, String path) {
        mNoteHandler = noteHandler;
        this.mPath = path;
    }

    public void run() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retriever.setDataSource(mPath);
                // With no time argument, the retriever picks a representative frame; a null result
                // is passed on unchanged.
                bitmap = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
            Message msg = mNoteHandler.obtainMessage();
            // The path lets the receiver match the bitmap to the request it made.
            msg.obj = new MessageBean(mPath, bitmap);
            mNoteHandler.sendMessage(msg);
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get video frame failed", e);
            Message msg = mNoteHandler.obtainMessage();
            msg.obj = new MessageBean(mPath, null);
            mNoteHandler.sendMessage(msg);
        }

    }

}
