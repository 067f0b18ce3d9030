/*
 * Shows a title-less dialog with details of one media file: its modification date, its size in MB,
 * its parent folder and its file name. It also shows either the pixel resolution, for images, or
 * the playback duration, for videos. The static show method stores the path and type in the
 * fragment's arguments. When the view is built, initData reads those arguments back and initView
 * fills the text views from the file on disk. Image decoding and video preparation run on the
 * thread that calls initView. onViewCreated runs initData and initView again on the same rootView.
 */
package me.nereo.multi_image_selector.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.other.TimeFormatUtil;
import com.brinono.common.utils.view.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

import me.nereo.multi_image_selector.R;

public class ImageDetailDialogFragment extends DialogFragment {

    /**
     * Argument keys written by show and read back by initData.
     */
    public static final String IMAGE_PATH = "imagePath";
    public static final String IMAGE_TYPE = "imageType";
    /**
     * Values for IMAGE_TYPE; any value other than TYPE_IMAGE takes the video branch in initView.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    private View rootView;
    private String mImagePath;
    private int mImageType;
    private static final String TAG = "ImageDetailDialogFragment";

    /**
     * Needs arguments to be set, as show does; a missing type falls back to TYPE_IMAGE.
     */
    private void initData() {
        mImagePath = getArguments().getString(IMAGE_PATH);
        mImageType = getArguments().getInt(IMAGE_TYPE, TYPE_IMAGE);
    }

    private void initView() {
        File file = new File(mImagePath);
        // For a missing file a toast is shown and every field keeps whatever text the layout gave
        // it.
        if (!file.exists()) {
            ToastUtil.getInstance().show(getString(R.string.file_not_exist));
            return;
        }
        long lastModified = file.lastModified();
        ((TextView) rootView.findViewById(R.id.date)).setText(TimeFormatUtil.formatDateTime(lastModified));

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        // Converts bytes to megabytes with two decimals: 1572864 / 1048576 = 1.5, shown as 1.50MB.
        String sizeStr = df.format((double) file.length() / (1024 * 1024));
        ((TextView) rootView.findViewById(R.id.size)).setText(new StringBuilder().append(sizeStr).append("MB"));

        String pathStr = getString(R.string.unknown);
        // Splits at the last slash, so /sdcard/DCIM/a.jpg gives the folder /sdcard/DCIM and the
        // name a.jpg; with no slash, both fields show the unknown label.
        int lastIndex = mImagePath.lastIndexOf("/");
        if (lastIndex != -1)
            pathStr = mImagePath.substring(0, lastIndex);
        ((TextView) rootView.findViewById(R.id.path)).setText(pathStr);

        String titleStr = getString(R.string.unknown);
        if (lastIndex != -1)
            titleStr = mImagePath.substring(lastIndex + 1);
        ((TextView) rootView.findViewById(R.id.title)).setText(titleStr);

        if (mImageType == TYPE_IMAGE) {
            String resolutionStr = getString(R.string.unknown);
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(mImagePath);
                // The whole image is decoded just to read its size; a null decode result throws on
                // getWidth, and the catch leaves the unknown label in place.
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                resolutionStr = bitmap.getWidth() + "×" + bitmap.getHeight();
            } catch (Throwable e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "read image resolution failed", e);
            } finally {
                // The stream is closed whether decoding worked or not; a failure to close is only
                // logged.
                if (null != fs) {
                    try {
                        fs.close();
                    } catch (Throwable e) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "close file input stream failed", e);
                    }
                }
            }
            ((TextView) rootView.findViewById(R.id.fbl)).setText(resolutionStr);
        } else {
            ((TextView) rootView.findViewById(R.id.fbl_title)).setText(getString(R.string.duration_label));
            // For videos the label becomes a duration. prepare() blocks until the source is ready,
            // and any failure shows the unknown label. The player is released either way.
            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mImagePath);
                mediaPlayer.prepare();
                // getDuration reports milliseconds, which formatDuration turns into display text.
                long duration = mediaPlayer.getDuration();
                ((TextView) rootView.findViewById(R.id.fbl)).setText(TimeFormatUtil.formatDuration(duration));
            } catch (Throwable e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "get video duration failed", e);
                ((TextView) rootView.findViewById(R.id.fbl)).setText(getString(R.string.unknown));
            } finally {
                if (null != mediaPlayer) {
                    mediaPlayer.release();
                }
            }
        }
    }

    /**
     * Does nothing for a null manager; otherwise it packs the path and type into arguments and
     * shows the dialog under the tag "detail".
     */
    public static void show(FragmentManager fragmentManager
            , String imagePath, int imageType) {
        if (fragmentManager == null) {
            return;
        }
        ImageDetailDialogFragment fragment = new ImageDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH, imagePath);
        bundle.putInt(IMAGE_TYPE, imageType);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "detail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar here because the dialog's content is set after onCreateView
        // returns, and a window feature must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.layout_detail_dialog, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Repeats the work done in onCreateView, so the file is read and decoded a second time on
        // each display.
        initData();
        initView();
    }

}
