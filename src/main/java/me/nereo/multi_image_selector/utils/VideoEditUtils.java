/*
 * Runs flip and reverse jobs on a video file through EpEditor and reports each stage over the
 * default EventBus as plain String events. The single shared INSTANCE holds mRunning and
 * mProgress, which the listener callbacks update, so callers can subscribe to the event strings or
 * poll getProgress and isRunning. Each public job first checks that both paths are non-empty and
 * resets progress to 0, then hands off to EpEditor. Reversal retries once without audio before
 * reporting failure.
 */
package me.nereo.multi_image_selector.utils;

import Jni.EpEditor;
import Jni.EpVideo;
import Jni.OnEditorListener;

import android.text.TextUtils;

import com.brinono.common.context.AppContextManager;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.ToastUtil;

import de.greenrobot.event.EventBus;

import me.nereo.multi_image_selector.R;

public class VideoEditUtils {
    public final static VideoEditUtils INSTANCE = new VideoEditUtils();
    private static final String TAG = "VideoEditUtils";

    /**
     * Events are posted as these String values themselves, so subscribers must compare strings;
     * for example, EVENT_SUCCESS is "VideoEditEventSuccess".
     */
    public static final String EVENT_LABEL = "VideoEdit";
    public static final String EVENT_FAILURE = EVENT_LABEL + "EventFailure";
    public static final String EVENT_SUCCESS = EVENT_LABEL + "EventSuccess";
    public static final String EVENT_PROGRESS = EVENT_LABEL + "EventProgress";
    public static final String EVENT_START = EVENT_LABEL + "EventStart";
    public static final String EVENT_CANCEL = EVENT_LABEL + "EventCancel";

    private boolean mRunning = false;
    /**
     * Limits doReverse to a single audio-less retry; overPlay clears it, so each new reversal gets
     * its own retry.
     */
    private boolean mReverseRetriedWithoutAudio = false;
    //当前进度
    private float mProgress;

    private VideoEditUtils() {
    }

    public float getProgress() {
        return mProgress;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Only clears the flag and posts EVENT_CANCEL; this method itself makes no EpEditor call.
     */
    public void cancelTask() {
        mRunning = false;
        EventBus.getDefault().post(EVENT_CANCEL);
    }

    public void flip(String inputFile, String saveFileUrl) {
        // Null or empty paths return silently: no event is posted, and progress and the running
        // flag keep their old values.
        if (TextUtils.isEmpty(inputFile) || TextUtils.isEmpty(saveFileUrl)) {
            return;
        }
        mProgress = 0;
        final EpVideo video = new EpVideo(inputFile);
        // Angle 0 keeps the orientation; only the second argument, set to true, alters the output.
        video.rotation(0, true);
        final EpEditor.OutputOption option = new EpEditor.OutputOption(saveFileUrl);
        option.frameRate = 30;
        option.bitRate = 10;
        try {
            // Each callback writes the shared fields before posting, so a subscriber handling an
            // event can read the current values through getProgress and isRunning.
            EpEditor.exec(video, option, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    mProgress = 1;
                    mRunning = false;
                    EventBus.getDefault().post(EVENT_SUCCESS);
                }

                @Override
                public void onFailure() {
                    mProgress = 0;
                    mRunning = false;
                    EventBus.getDefault().post(EVENT_FAILURE);
                }

                @Override
                public void onProgress(float progress) {
                    mProgress = progress;
                    mRunning = true;
                    EventBus.getDefault().post(EVENT_PROGRESS);
                }
            });
        } catch (Throwable e) {
            // A throw while starting the job is reported only through the log and a toast; no
            // EVENT_FAILURE is posted and mRunning is left unchanged.
            LogUtil.getInstance().errorWithThrowable(TAG, "flip video failed", e);
            ToastUtil.getInstance().show(AppContextManager.getLocalizedContext().getString(R.string.unknown_error_format, e.getMessage()));
            return;
        }
        mRunning = true;
        EventBus.getDefault().post(EVENT_START);
    }

    public void overPlay(String inputFile, String saveFileUrl) {
        if (TextUtils.isEmpty(inputFile) || TextUtils.isEmpty(saveFileUrl)) {
            return;
        }

        mProgress = 0;
        mReverseRetriedWithoutAudio = false;
        // Starts with the audio kept; if that fails, doReverse calls itself once with keepAudio
        // false.
        doReverse(inputFile, saveFileUrl, true);
    }

    private void doReverse(final String inputFile, final String saveFileUrl, final boolean keepAudio) {
        try {
            // The third argument is true on both attempts; only keepAudio differs between them.
            EpEditor.reverse(inputFile, saveFileUrl, true, keepAudio, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    mProgress = 1;
                    mRunning = false;
                    EventBus.getDefault().post(EVENT_SUCCESS);
                }

                @Override
                public void onFailure() {
                    // Retry once without the audio track before reporting failure
                    if (keepAudio && !mReverseRetriedWithoutAudio) {
                        // The retried call has keepAudio false, so its failure falls through to
                        // EVENT_FAILURE. Example: reverse with audio fails, the video-only retry
                        // fails, and EVENT_FAILURE is posted once, after two attempts.
                        mReverseRetriedWithoutAudio = true;
                        LogUtil.getInstance().error(TAG, "reverse with audio failed, retry with video only");
                        doReverse(inputFile, saveFileUrl, false);
                        return;
                    }

                    mProgress = 0;
                    mRunning = false;
                    EventBus.getDefault().post(EVENT_FAILURE);
                }

                @Override
                public void onProgress(float progress) {
                    mProgress = progress;
                    mRunning = true;
                    EventBus.getDefault().post(EVENT_PROGRESS);
                }
            });
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "reverse video failed", e);
            ToastUtil.getInstance().show(AppContextManager.getLocalizedContext().getString(R.string.unknown_error_format, e.getMessage()));
            return;
        }
        // When a retry starts without throwing, it reaches this line again, so one overPlay can
        // post EVENT_START twice.
        mRunning = true;
        EventBus.getDefault().post(EVENT_START);
    }
}
