/*
 * Finds the newest photo or video in the device's media store and hands it to a callback. One
 * shared instance holds the activity weakly, along with the callback. startLoadFirstImage runs an
 * image query through the activity's LoaderManager, sorted newest first, and the result of that
 * query starts a second query for videos. The newest image is kept in mediaBase, and the video
 * replaces its path, name and date only if the video was added later. The callback fires after the
 * video query, provided mediaBase is not null.
 */
package com.brinono.androidcamera.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.bean.Video;

/**
 * @Description: 获取第一张图片路径
 */
public class FirstImageUtils {
    /**
     * Shared instance; only the first getInstance call creates it.
     */
    private static FirstImageUtils firstImageUtils;
    private static final int LOADER_IMAGE = 1;
    private static final int LOADER_VIDEO = 2;
    private GetFirstImageSuccess                getFirstImageSuccess;
    /**
     * Held weakly so that the shared instance does not keep a finished activity alive; loads do
     * nothing once the activity has been collected.
     */
    private WeakReference<FragmentActivity> activityWeakReference;
    /**
     * Result carried from the image query into the video query; it is not cleared between runs, so
     * a later run starts from the previous result.
     */
    private MediaBase mediaBase;

    public interface GetFirstImageSuccess {
        void firstImagePath(MediaBase mediaBase);
    }

    private FirstImageUtils(FragmentActivity activity, GetFirstImageSuccess getFirstImageSuccess) {
        activityWeakReference = new WeakReference<>(activity);
        this.getFirstImageSuccess = getFirstImageSuccess;
    }

    public static FirstImageUtils getInstance() {
        return getInstance(null, null);
    }

    /**
     * Later calls replace only the activity or callback passed in as non-null, so getInstance()
     * returns the instance with its current settings.
     */
    public static FirstImageUtils getInstance(FragmentActivity activity, GetFirstImageSuccess getFirstImageSuccess) {
        if (firstImageUtils == null) {
            firstImageUtils = new FirstImageUtils(activity, getFirstImageSuccess);
        } else {
            if (activity != null) firstImageUtils.activityWeakReference = new WeakReference<>(activity);
            if (getFirstImageSuccess != null)
                firstImageUtils.getFirstImageSuccess = getFirstImageSuccess;
        }
        return firstImageUtils;
    }

    public void startLoadFirstImage() {
        // Does nothing when no activity is held; initLoader reuses an existing loader with the
        // same id, which is why onLoadFinished destroys each loader.
        if (activityWeakReference != null && activityWeakReference.get() != null)
            activityWeakReference.get().getSupportLoaderManager().initLoader(LOADER_IMAGE, null, mImageLoaderCallback);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mImageLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: index 0 is the path, 1 the name and 2 the date added, and
        // onLoadFinished reads them by position.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media._ID};

        // Id of the loader created last; onLoadFinished uses it to tell the image result from the
        // video result.
        private int mId;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            this.mId = id;
            try {
                if (id == LOADER_IMAGE) {
                    // Sorted by DATE_ADDED descending, so the first row is the latest item.
                    return new CursorLoader(activityWeakReference.get(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
                } else if (id == LOADER_VIDEO) {
                    // The image date column has the same name as the video one, so this sort also
                    // orders videos by date added.
                    return new CursorLoader(activityWeakReference.get(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            VIDEO_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for an unknown id or when building the loader throws.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (mId == LOADER_IMAGE) {
                if (data != null && data.getCount() > 0) {
                    // Only the first row is read, and the sort makes it the newest image.
                    data.moveToFirst();
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    mediaBase = new Image(path, name, dateTime);
                }
                try {
                    // The finished loader is destroyed before the video one starts so that a rerun
                    // does not reuse its old result; if the activity is gone, the catch reports
                    // the image alone.
                    activityWeakReference.get().getSupportLoaderManager().destroyLoader(mId);
                    activityWeakReference.get().getSupportLoaderManager().initLoader(LOADER_VIDEO, null, mImageLoaderCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getFirstImageSuccess != null && mediaBase != null) {
                        getFirstImageSuccess.firstImagePath(mediaBase);
                    }
                }
            } else if (mId == LOADER_VIDEO) {
                if (data != null && data.getCount() > 0) {
                    data.moveToFirst();
                    String path = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
                    if (mediaBase == null) {
                        mediaBase = new Video(path, name, dateTime);
                    } else {
                        // Both queries give DATE_ADDED in seconds, so the values compare directly;
                        // e.g. an image at 1000 and a video at 1200 leave the video's path, name
                        // and date in mediaBase.
                        if (mediaBase.getAddDate() < dateTime) {
                            mediaBase.setPath(path);
                            mediaBase.setName(name);
                            mediaBase.setAddDate(dateTime);
                        }
                    }
                }
                try {
                    activityWeakReference.get().getSupportLoaderManager().destroyLoader(mId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (getFirstImageSuccess != null && mediaBase != null) {
                        getFirstImageSuccess.firstImagePath(mediaBase);
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
