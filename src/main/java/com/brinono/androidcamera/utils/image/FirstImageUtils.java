/*
 * Finds the newest photo or video in the device's external media store and hands it to a callback.
 * A single shared instance keeps a weak reference to the current activity, and loadFirstMedia
 * starts a chain on that activity's LoaderManager: the image query runs first, then its loader is
 * destroyed and the video query is started, and the video result replaces the image only if it is
 * newer. The volatile loading flag blocks overlapping runs and is cleared when the video step
 * ends, on an error in the result handler, or by a ten-second timer that also destroys both
 * loaders if loading is still set.
 */
package com.brinono.androidcamera.utils.image;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.brinono.common.utils.other.LogUtil;

import java.lang.ref.WeakReference;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.bean.Video;

public class FirstImageUtils {

    /**
     * Held weakly so the static singleton does not by itself keep the activity reachable; get()
     * can return null once the activity is collected, and each later use of get() must cope with
     * that.
     */
    private WeakReference<FragmentActivity> activityRef;

    /**
     * Replaced through getInstance only when a non-null callback is passed, so passing null keeps
     * the earlier one.
     */
    private FirstMediaCallback callback;

    /**
     * The two IDs tell onCreateLoader which query to build and onLoadFinished which result it is
     * handling.
     */
    private static final int IMAGE_LOADER_ID = 1;
    private static final int VIDEO_LOADER_ID = 2;

    private static final String TAG = "FirstImageUtils";

    private static FirstImageUtils instance;

    /**
     * The newest item found so far: set by the image step, then possibly replaced by the video
     * step before it is delivered.
     */
    private MediaBase firstMedia;

    private FirstImageUtils(FragmentActivity activity, FirstMediaCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    /**
     * The first call creates the instance; later calls never create another and only swap in the
     * activity and callback that are non-null.
     */
    public static FirstImageUtils getInstance(FragmentActivity activity, FirstMediaCallback callback) {
        if (null == instance) {
            instance = new FirstImageUtils(activity, callback);
        } else {
            if (null != activity) {
                instance.activityRef = new WeakReference<>(activity);
            }
            if (null != callback) {
                instance.callback = callback;
            }
        }
        return instance;
    }

    /**
     * Blocks overlapping loads. It is cleared when the video result is handled, on a cursor error,
     * or by the timer.
     */
    private volatile boolean loading = false;

    /**
     * Returns without doing anything while a load is running, when the activity is gone, or when
     * write storage permission is not granted.
     */
    public void loadFirstMedia() {
        if (loading || null == activityRef) {
            return;
        }
        FragmentActivity activity = activityRef.get();
        if (null == activity) {
            return;
        }

//        启动首张图+视频的内容加载，需要存储写权限
        final boolean hasWriteStoragePermission = activity.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!hasWriteStoragePermission) {
            return;
        }
        // Set before the loader starts, so a second call made while the queries run returns at the
        // check above.
        loading = true;

        activity.getSupportLoaderManager().initLoader(IMAGE_LOADER_ID, null, loaderCallbacks);
//        设置10s超时机制，超时后销毁loader
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 10 s (10 * 1000 ms) after start. If still
                // loading, both loaders are destroyed. loading is cleared either way, so a later
                // call can start again.
                try {
                    if (loading) {
                        // If the activity has been collected, get() yields null and the call
                        // throws; the catch logs it and the finally still clears the flag.
                        activityRef.get().getSupportLoaderManager().destroyLoader(IMAGE_LOADER_ID);
                        activityRef.get().getSupportLoaderManager().destroyLoader(VIDEO_LOADER_ID);
                    }
                } catch (Exception e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "destroy loader failed", e);
                } finally {
                    loading = false;
                }
            }
        }, 10 * 1000);
    }

    /**
     * One callbacks object serves both loaders. It relies on them running one after the other,
     * because onLoadFinished branches on the ID last recorded in onCreateLoader rather than on the
     * loader passed in.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        //        媒体文件数据库字段
        private final String[] imageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media._ID
        };

        // Same layout as the image projection, except that index 2 is the date added rather than
        // the date modified.
        private final String[] videoProjection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media._ID
        };

        private volatile int loaderId;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            this.loaderId = id;
            try {
                // No selection is given, so all rows are returned; sorting on column 2 in
                // descending order puts the newest row first, which is the only row read later.
                if (id == IMAGE_LOADER_ID) {
                    //CursorLoader to load image.
                    return new CursorLoader(
                            activityRef.get(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                            null, null, imageProjection[2] + " DESC");
                } else if (id == VIDEO_LOADER_ID) {
                    //CursorLoader to load video.
                    return new CursorLoader(
                            activityRef.get(),
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                            null, null, videoProjection[2] + " DESC");
                }
            } catch (Exception e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "create cursor loader failed", e);
            }

            // Reached for an unknown ID or when building the loader throws.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            try {

                if (loaderId == IMAGE_LOADER_ID) {
                    // An empty or null cursor leaves firstMedia as it was and still moves on to
                    // the video query.
                    if (data != null && data.getCount() > 0) {
                        data.moveToFirst();
                        String path = data.getString(data.getColumnIndexOrThrow(imageProjection[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(imageProjection[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(imageProjection[2]));
                        firstMedia = new Image(path, name, dateTime);
                    }
                    try {
//                        图片加载完成，destroy图片loader。开始加载video
                        activityRef.get().getSupportLoaderManager().destroyLoader(IMAGE_LOADER_ID);
                        activityRef.get().getSupportLoaderManager().initLoader(VIDEO_LOADER_ID, null, loaderCallbacks);
                    } catch (Exception e) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "init video loader failed", e);
                        // If the video query cannot start, the image result is delivered on its
                        // own; the loading flag is then left for the timer to clear.
                        if(null != callback && null != firstMedia){
                            callback.onFirstMediaLoaded(firstMedia);
                        }
                    }
                } else if (loaderId == VIDEO_LOADER_ID) {
                    if (data != null && data.getCount() > 0) {
                        data.moveToFirst();
                        String path = data.getString(data.getColumnIndexOrThrow(videoProjection[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(videoProjection[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(videoProjection[2]));
                        // Ties keep the image: with an image date of 100, a video dated 100 is
                        // dropped and one dated 200 replaces it.
                        if (null == firstMedia || firstMedia.getAddDate() < dateTime) {
                            firstMedia = new Video(path, name, dateTime);
                        }
                    }
                    try {
                        activityRef.get().getSupportLoaderManager().destroyLoader(VIDEO_LOADER_ID);
                    } catch (Exception e) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "destroy loader failed", e);
                    } finally {
                        // Cleared in finally so that a failed destroy still ends the load; the
                        // callback fires only when something was found, so an empty media store
                        // produces no call at all.
                        loading = false;
                        if (null != callback && null != firstMedia) {
                            callback.onFirstMediaLoaded(firstMedia);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing column from getColumnIndexOrThrow, ends the load
                // without calling the callback; the two loaders are destroyed in separate tries so
                // that one failure does not skip the other.
                loading = false;
                try {
                    activityRef.get().getSupportLoaderManager().destroyLoader(IMAGE_LOADER_ID);
                } catch (Exception ex) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "destroy loader failed", ex);
                }
                try {
                    activityRef.get().getSupportLoaderManager().destroyLoader(VIDEO_LOADER_ID);
                } catch (Exception ex) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "destroy loader failed", ex);
                }
            }
        }

        // The cursor is read only inside onLoadFinished and never kept, so there is nothing to
        // release here.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Receives the newest item, which is either an Image or a Video.
     */
    public interface FirstMediaCallback {
        void onFirstMediaLoaded(MediaBase first);
    }

}
