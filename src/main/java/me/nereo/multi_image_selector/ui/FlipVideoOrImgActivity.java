/*
 * A screen that mirrors an image or video, rotates an image, or runs the overPlay task on a video,
 * saving each result beside the source. open passes the path and kind as extras, and onCreate
 * creates the handler, reads them and wires the views. Image edits run synchronously on the UI
 * thread. Video edits go to the VideoEditUtils singleton, whose string events arrive through
 * onEvent and drive the result area until success promotes the temp path to mResultPath. Video
 * covers are fetched by GetVideoCoverUtil and delivered through NoteHandler, where the shared
 * mIsOriginImg flag picks the target view. Re-modify turns the result into the new source, and
 * quit reports RESULT_OK once anything was saved.
 */
package me.nereo.multi_image_selector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.ThemeUtils;
import com.brinono.common.utils.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MessageBean;
import me.nereo.multi_image_selector.utils.GetVideoCoverUtil;
import me.nereo.multi_image_selector.utils.ImageUtil;
import me.nereo.multi_image_selector.utils.VideoEditUtils;

/**
 * 视频、图片翻转
 */
public class FlipVideoOrImgActivity extends BaseActivity {

    public static final String TAG = "FlipVideoOrImgActivity";

    private String mMediaPath;
    private boolean mIsImg;
    /**
     * Path of the latest saved result. When it is non-empty, quit reports RESULT_OK, and re-modify
     * makes it the new source.
     */
    private String mResultPath;
    /**
     * Target path of the operation in progress; it becomes mResultPath only after that operation
     * succeeds.
     */
    private String mTempResultPath;
    /**
     * Last video event received; a tap on the progress bar retries only while this equals the
     * failure event.
     */
    private String mStatus;
    /**
     * Records which video task was last started, so a retry repeats the same one.
     */
    private boolean mOverPlay;

    private ImageView mOriginCoverIv;
    private ImageView mResultCoverIv;
    private ProgressBar mProgressView;
    private Button mReModify;
    private View mResultLayout;
    private View mResultCancelView;
    private View mResultPlayView;

    private NoteHandler mNoteHandler;

    private static final String PARAMS_MEDIA_PATH = "paramsMediaPath"; // 视频文件、图片文件 路径
    private static final String PARAMS_IS_IMG = "paramsIsImg"; // 是否图片

    /**
     * Holds the activity weakly so a pending message does not keep it reachable, and drops the
     * message once it is gone. Created with no looper argument in onCreate, it runs on the main
     * thread, so covers are set on the UI thread.
     */
    public static class NoteHandler extends Handler {
        WeakReference<FlipVideoOrImgActivity> activity;
        /**
         * true sends the next cover to the source view and false to the result view. It is read
         * when the message is handled, so it must be set before the getter is started.
         */
        boolean mIsOriginImg;

        NoteHandler(FlipVideoOrImgActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FlipVideoOrImgActivity flipActivity = activity.get();
            if (flipActivity != null) {
                dispatchVideoCover(flipActivity, msg, mIsOriginImg);
            }
        }
    }

    /**
     * 视频任务是否正在处理中
     */
    private boolean checkDoing() {
        if (VideoEditUtils.INSTANCE.isRunning()) {
            ToastUtil.getInstance().show(getString(R.string.processing_wait));
            return true;
        }
        return false;
    }

    /**
     * 视频处理成功的后续工作
     */
    private void dealVideoSuccess() {
        mResultPath = mTempResultPath;
        CommonUtils.scanFile(mResultPath, mContext);
        mReModify.setVisibility(View.VISIBLE);
        mNoteHandler.mIsOriginImg = false;
        new GetVideoCoverUtil(mNoteHandler, mResultPath).start();
        ToastUtil.getInstance().show(getString(R.string.saved_to_album), true);
    }

    /**
     * 开始翻转: 选择图片或视频
     */
    private void doFlip() {
        if (mIsImg) {
            flipImage();
        } else {
            flipVideo();
        }
    }

    /**
     * 翻转: 图片
     */
    private void flipImage() {
        mTempResultPath = getSaveFileUrl();
        if (TextUtils.isDigitsOnly(mTempResultPath)) {
            return;
        }
        try { // 保存图片到指定路径
            // A source that cannot be decoded yields null, and the exception that follows lands in
            // the outer catch, which only logs it.
            Bitmap sourceBitMap = BitmapFactory.decodeFile(mMediaPath);
            Matrix matrix = new Matrix();
            // A scale of -1 on x mirrors the image left to right. createBitmap moves the
            // transformed bounds back to the origin, so a 400x300 source gives a mirrored 400x300
            // bitmap.
            matrix.setScale(-1, 1);
            Bitmap flipBitMap = Bitmap.createBitmap(sourceBitMap, 0, 0, sourceBitMap.getWidth(),
                    sourceBitMap.getHeight(), matrix, true);
            File file = new File(mTempResultPath);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Always written as JPEG at quality 100, whatever the source format. A failed
                // write leaves the flip without a result.
                if (!flipBitMap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("compress failed");
                }
                out.flush();
            } catch (Exception e) {
                LogUtil.getInstance().errorWithThrowable(FlipVideoOrImgActivity.TAG,
                        "save flipped image failed", e);
                ToastUtil.getInstance().show(getString(R.string.operation_failed));
                return;
            } finally {
                // Recycled in every case once the write has finished or failed, since only the
                // file is kept.
                flipBitMap.recycle();
            }

            // Reached only after the write succeeded.
            mResultLayout.setVisibility(View.VISIBLE);
            mResultPath = mTempResultPath;
            CommonUtils.scanFile(mResultPath, mContext);
            Glide.with(mContext)
                    .load(mResultPath)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .into(mResultCoverIv);
            ToastUtil.getInstance().show(getString(R.string.saved_to_album), true);
            mReModify.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(FlipVideoOrImgActivity.TAG,
                    "flip image failed", e);
        }
    }

    /**
     * 翻转: 视频
     */
    private void flipVideo() {
        if (checkDoing()) {
            return;
        }
        mOverPlay = false;
        mTempResultPath = getSaveFileUrl();
        VideoEditUtils.INSTANCE.flip(mMediaPath, mTempResultPath);
    }

    /**
     * 获取原始文件的文件名(不含后缀)
     */
    private String getOriginName() {
        if (TextUtils.isEmpty(mMediaPath)) {
            return "";
        }
        int nameStart = mMediaPath.lastIndexOf("/") + 1;
        int extensionStart = mMediaPath.lastIndexOf(".");
        if (nameStart >= extensionStart) { // 这段代码也是为了容错, 正常情况nameStart < extensionStart
            return "";
        }
        return mMediaPath.substring(nameStart, extensionStart);
    }

    /**
     * 获取图片或视频保存路径
     * 即用当前时间戳 替换 原始文件名 重新作为保存的文件名
     */
    private String getSaveFileUrl() {
        if (TextUtils.isEmpty(mMediaPath)) {
            ToastUtil.getInstance().show(getString(R.string.source_path_empty));
            return "";
        }
        String sourceName = getOriginName();
        if (TextUtils.isEmpty(sourceName)) {
            ToastUtil.getInstance().show(getString(R.string.source_name_empty));
            return "";
        }
        String newName = String.valueOf(System.currentTimeMillis());
        int nameIndex = mMediaPath.lastIndexOf("/") + 1;
        return mMediaPath.substring(0, nameIndex) + newName + mMediaPath.substring(nameIndex + sourceName.length());
    }

    /**
     * 初始化传入的参数
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.getInstance().error(FlipVideoOrImgActivity.TAG, "when initParams, intent is null!");
            return;
        }
        mMediaPath = getIntent().getStringExtra(PARAMS_MEDIA_PATH);
        mIsImg = getIntent().getBooleanExtra(PARAMS_IS_IMG, false);
    }

    /**
     * The caller gets the outcome under request code 105; RESULT_OK is set by quit only when a
     * result was saved.
     */
    public static void open(Activity context, String mediaPath, boolean isImg) {
        if (context == null) {
            LogUtil.getInstance().error(FlipVideoOrImgActivity.TAG, "when open FlipVideoOrImgActivity, context is null!");
            return;
        }
        Intent intent = new Intent(context, FlipVideoOrImgActivity.class);
        intent.putExtra(PARAMS_MEDIA_PATH, mediaPath);
        intent.putExtra(PARAMS_IS_IMG, isImg);
        context.startActivityForResult(intent, 105);
    }

    /**
     * 视频 overPlay 处理
     */
    private void overPlayVideo() {
        if (checkDoing()) {
            return;
        }
        mOverPlay = true;
        mTempResultPath = getSaveFileUrl();
        VideoEditUtils.INSTANCE.overPlay(mMediaPath, mTempResultPath);
    }

    /**
     * 将Message通知对象分发, 到其指定的位置去显示
     */
    static void dispatchVideoCover(FlipVideoOrImgActivity activity, Message msg, boolean isOriginImg) {
        activity.showVideoCover(msg, isOriginImg);
    }

    /**
     * The result is set before any dialog, so confirming exit still reports a saved file. While a
     * task runs, only the dialog's exit button finishes the screen.
     */
    private void quit() {
        if (!TextUtils.isEmpty(mResultPath)) {
            setResult(Activity.RESULT_OK);
        }
        if (VideoEditUtils.INSTANCE.isRunning()) { // 没处理完成, 需要确认
            DialogBuilder db = new DialogBuilder(this);
            db.setButtonTexts(getString(R.string.exit_label), getString(R.string.cancel));
            db.showDialog(getString(R.string.task_running_warning), dialog -> finish(), null);
            return;
        }
        finish();
    }

    /**
     * 图片翻转: 旋转
     */
    private void rotateImage() {
        mTempResultPath = getSaveFileUrl();
        if (TextUtils.isDigitsOnly(mTempResultPath)) {
            return;
        }
        if (ImageUtil.saveImage(this, mTempResultPath, mMediaPath, 90)) {
            mResultLayout.setVisibility(View.VISIBLE);
            mResultPath = mTempResultPath;
            CommonUtils.scanFile(mResultPath, mContext);
            Glide.with(mContext)
                    .load(mResultPath)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .into(mResultCoverIv);
            ToastUtil.getInstance().show(getString(R.string.saved_to_album), true);
            mReModify.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.getInstance().show(getString(R.string.operation_failed));
        }
    }

    private void setBackView() {
        View backView = findViewById(R.id.edit_video_or_img_btn_back);
        backView.setOnClickListener((v) -> quit());
    }

    /**
     * Chains edits: once no task is running, it hides the result and reloads the source views from
     * the last result. mResultPath stays set, so quit still reports RESULT_OK.
     */
    private void setReModify() {
        mReModify = findViewById(R.id.edit_video_or_img_re_modify);
        mReModify.setOnClickListener((v) -> {
            if (checkDoing()) {
                return;
            }
            mResultLayout.setVisibility(View.GONE);
            mReModify.setVisibility(View.GONE);
            mMediaPath = mResultPath;
            setSourcesView();
        });
    }

    /**
     * May be called off the main thread. mStatus is stored at once so retry checks see it, while
     * view changes are posted to the UI thread.
     */
    private void setResultStatus(String status) {
        mStatus = status;
        runOnUiThread(() -> {
            switch (status) {
                case VideoEditUtils.EVENT_START:
                    mResultLayout.setVisibility(View.VISIBLE);
                    mResultPlayView.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.VISIBLE);
                    break;
                case VideoEditUtils.EVENT_PROGRESS:
                    // The task's progress is scaled by 100 for the bar; for example, 0.42 shows as
                    // 42.
                    mProgressView.setProgress((int) (VideoEditUtils.INSTANCE.getProgress() * 100));
                    break;
                // A cancelled task leaves no result, so the whole result area is hidden.
                case VideoEditUtils.EVENT_CANCEL:
                    mResultLayout.setVisibility(View.GONE);
                    break;
                case VideoEditUtils.EVENT_FAILURE:
                    // The bar stays as the retry control.
                    mProgressView.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance().show(getString(R.string.operation_failed), true);
                    break;
                case VideoEditUtils.EVENT_SUCCESS:
                    mResultPlayView.setVisibility(View.VISIBLE);
                    mProgressView.setVisibility(View.GONE);
                    dealVideoSuccess();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 操作出结果的视图
     */
    private void setResultView() {
        mResultCoverIv = findViewById(R.id.edit_video_or_img_result_cover);
        mProgressView = findViewById(R.id.edit_video_or_img_result_progress);
        mResultLayout = findViewById(R.id.edit_video_or_img_result_layout);
        mProgressView.setOnClickListener((v) -> {
            // A tap on the bar retries the failed task only after a failure event; in other
            // states it does nothing.
            if (TextUtils.equals(mStatus, VideoEditUtils.EVENT_FAILURE)) {
                if (mOverPlay) overPlayVideo(); else flipVideo();
            }
        });
        mResultCancelView = findViewById(R.id.edit_video_or_img_result_cancel);
        mResultCancelView.setOnClickListener((v) -> VideoEditUtils.INSTANCE.cancelTask());

        mResultPlayView = findViewById(R.id.edit_video_or_img_result_play);
        if (mIsImg) { // 图片不用展示播放按钮
            mResultPlayView.setVisibility(View.GONE);
        } else {
            mResultPlayView.setOnClickListener((v) -> {
                CommonUtils.playVideo(mResultPath, mContext);
            });
        }
    }

    /**
     * 源资源视图
     */
    private void setSourcesView() {
        mOriginCoverIv = findViewById(R.id.edit_video_or_img_cover);
        View playView = findViewById(R.id.edit_video_or_img_play);
        if (mIsImg) {
            playView.setVisibility(View.GONE);
            findViewById(R.id.edit_video_or_img_over).setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(mMediaPath)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .into(mOriginCoverIv);
        } else {
            playView.setVisibility(View.VISIBLE);
            findViewById(R.id.edit_video_or_img_rotate).setVisibility(View.GONE);
            playView.setOnClickListener((v) -> {
                CommonUtils.playVideo(mMediaPath, mContext);
            });
            // Set before start because the handler reads the flag only when the cover message
            // arrives.
            mNoteHandler.mIsOriginImg = true;
            new GetVideoCoverUtil(mNoteHandler, mMediaPath).start();
        }
    }

    /**
     * 视图初始化
     */
    private void setView() {
        setBackView();
        setSourcesView();
        setResultView();

        View flipView = findViewById(R.id.edit_video_or_img_mirror);
        flipView.setOnClickListener((v) -> doFlip());

        View overView = findViewById(R.id.edit_video_or_img_over);
        overView.setOnClickListener((v) -> overPlayVideo());

        View rotateView = findViewById(R.id.edit_video_or_img_rotate);
        rotateView.setOnClickListener((v) -> rotateImage());

        setReModify();
    }

    /**
     * 将拿到的视频封面图, 放到指定位置展示
     */
    private void showVideoCover(Message msg, boolean isOriginImg) {
        MessageBean messageBean = (MessageBean) msg.obj;
        if (isOriginImg) {
            mOriginCoverIv.setImageBitmap((Bitmap) messageBean.getCover());
        } else {
            mResultCoverIv.setImageBitmap((Bitmap) messageBean.getCover());
        }
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // Created before setView because setSourcesView may start a cover fetch that posts to it.
        mNoteHandler = new NoteHandler(this);

        initParams();
        setView();
    }

    @Override
    public void onEvent(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.startsWith(VideoEditUtils.EVENT_LABEL)) {
            setResultStatus(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            View toolBarView = findViewById(R.id.edit_video_or_img_toolbar);
            toolBarView.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(FlipVideoOrImgActivity.TAG, "set toolbar background color failed", e);
        }
    }
}
