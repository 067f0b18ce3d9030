/*
 * Displays one image file, given by its path, along with its modified time. Pinch zoom is added
 * once the image has loaded, and the screen offers delete and edit actions. initView reads the
 * path extra, closes the screen if the file is missing, and loads the bitmap asynchronously
 * through Universal Image Loader, keeping it in result. Delete asks for confirmation, removes the
 * file, asks the media scanner to rescan the path and returns RESULT_OK. Edit hands the loaded
 * bitmap to the SDK's multi-edit component and then closes this screen.
 */
package com.brinono.androidcamera.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.DialogUtils;
import com.brinono.androidcamera.utils.TimeChangeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CheckPicActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String IMAGE_PATH = "imagePath";
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private String imagePath;
    /**
     * Used both for the time label and by delete.
     */
    private File mFile;
    private Context mContext;
    private TextView mTime;
    private Bitmap result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pic);
        mContext = this;
        initView();
    }

    private void initView() {
        mImageView = findViewById(R.id.check_pic_image);
        findViewById(R.id.check_pic_delete).setOnClickListener(this);
        findViewById(R.id.check_pic_edit).setOnClickListener(this);
        mTime = findViewById(R.id.check_pic_time);
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        try {
            mFile = new File(imagePath);
            // finish only marks the activity to close. The code below still runs for a missing
            // file.
            if (!mFile.exists()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a missing file lastModified returns 0, so the label shows whatever TimeChangeUtils
        // makes of time zero.
        mTime.setText(TimeChangeUtils.changeTime(mFile.lastModified()));
        ImageLoader.getInstance().loadImage("File://" + imagePath, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                mImageView.setImageBitmap(bitmap);
                // Created only after the bitmap is set, so zoom and pan attach to the loaded
                // image.
                mAttacher = new PhotoViewAttacher(mImageView);
                // result stays null until loading completes, and until then edit does nothing.
                result = bitmap;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_pic_delete:
                final DialogUtils dialogUtils = new DialogUtils(mContext);
                dialogUtils.showDialog(getString(R.string.if_sure_del), new DialogUtils.ClickRight() {
                    @Override
                    public void rightClicked(AlertDialog dialog) {
                        // Closes the dialog, deletes the file, and then broadcasts a scan of the
                        // path so the media index sees the change. RESULT_OK tells AlbumActivity
                        // to remove its grid item.
                        dialogUtils.getDialog().cancel();
                        mFile.delete();
                        mContext.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + imagePath)));
                        setResult(RESULT_OK);
                        CheckPicActivity.this.finish();
                    }
                }, new DialogUtils.ClickLeft() {
                    @Override
                    public void leftClicked(AlertDialog dialog) {
                        dialogUtils.getDialog().cancel();
                    }
                });
                break;
            case R.id.check_pic_edit:
                if (result == null) {
                    break;
                }
                // The editor is opened before this screen finishes. No result is set here, so the
                // caller receives a cancelled result.
                openEditMultiple();
                finish();
                break;
        }
    }

    /**
     * 去编辑
     */
    private void openEditMultiple() {
        // Only logs the result and error. The edited image does not come back to this activity.
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment)
            {
                TLog.d("onEditMultipleComponentReaded: %s | %s", result, error);
            }
        };

        // 创建 一个编辑多功能组件
        TuEditMultipleComponent component = TuSdkGeeV1.editMultipleCommponent(this, delegate);
        // The component closes itself once editing is complete.
        component.setImage(result)
                .setAutoDismissWhenCompleted(true)
                .showComponent();
    }
}
