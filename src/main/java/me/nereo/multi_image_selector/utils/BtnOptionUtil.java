/*
 * Manages a popup menu anchored above an options button, with edit-or-play, left-right-switch or
 * play-back, delete and expand entries. Each action entry calls the caller's OnOptionSelected and
 * then dismisses the popup. The expand entry instead shows the full button layout, hides the
 * options button and saves false to preferences. show acts as a toggle: it opens the popup and
 * sets two flags, or, when the first flag is still set, it only clears both flags. Dismissal
 * clears the flags through the handler after 300 and 500 ms, so isShowing and isShowing2 still
 * report true just after a dismiss.
 */
package me.nereo.multi_image_selector.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinono.common.utils.view.DensityUtil;

import manager.AdManager;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MediaBase;

public class BtnOptionUtil {

    private Context mContext;
    /**
     * True from show until 300 ms after dismissal; read by isShowing, close and show.
     */
    private boolean mActionMenuShowing = false;
    /**
     * Anchor position, measured on the first show; a reading of 0,0 counts as not measured and is
     * taken again next time.
     */
    private int[] mBtnOptionIvLocation = new int[2];
    /**
     * Popup height in pixels (180dp), also used to place the popup above the anchor.
     */
    private int mHeight;
    /**
     * Same as mActionMenuShowing, but cleared 500 ms after dismissal.
     */
    private boolean mActionMenuShowing2 = false;
    private static final int MSG_CLEAR_SHOWING = 1;
    private static final int MSG_CLEAR_SHOWING2 = 2;
    private PopupWindow mOptionWindow;
    private View mBtnOptionIv;
    private View mBtnLayout;
    private ImageView mEditOrPlayIv;
    private ImageView mLrSwitchIv;
    private TextView mEditOrPlayTv;
    /**
     * Preferences key written by refreshState.
     */
    public static final String BTN_OPTION_STATE = "btnOptionState";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CLEAR_SHOWING:
                    mActionMenuShowing = false;
                    break;
                case MSG_CLEAR_SHOWING2:
                    mActionMenuShowing2 = false;
                    break;
            }
        }
    };

    public interface OnOptionSelected {

        void editOrPlay();

        void lrSwitch();

        void delete();
    }

    public BtnOptionUtil(Context context, View btnLayout, View btnOptionIv, OnOptionSelected onOptionSelected) {

        mContext = context;
        mBtnLayout = btnLayout;
        mBtnOptionIv = btnOptionIv;
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_image_option, null);
        mOptionWindow = new PopupWindow(context);
        mOptionWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeight = DensityUtil.dp2px(context, 180f);
        mOptionWindow.setHeight(mHeight);
        // The background drawable, together with outside touches being allowed, lets a tap outside
        // the popup dismiss it.
        mOptionWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        mOptionWindow.setContentView(layout);
        mOptionWindow.setOutsideTouchable(true);
        mEditOrPlayIv = layout.findViewById(R.id.image_option_edit);
        mLrSwitchIv = layout.findViewById(R.id.image_option_lr_switch);
        mEditOrPlayTv = layout.findViewById(R.id.image_option_edit_text);
        layout.findViewById(R.id.image_option_edit_layout).setOnClickListener(v -> {
            onOptionSelected.editOrPlay();
            mOptionWindow.dismiss();
        });
        // 左右翻或者后退
        layout.findViewById(R.id.image_option_lr_switch_layout).setOnClickListener(v -> {
            onOptionSelected.lrSwitch();
            mOptionWindow.dismiss();
        });
        layout.findViewById(R.id.image_option_delete_layout).setOnClickListener(v -> {
            onOptionSelected.delete();
            mOptionWindow.dismiss();
        });
        layout.findViewById(R.id.image_option_expend_layout).setOnClickListener(v -> {
            mBtnLayout.setVisibility(View.VISIBLE);
            mBtnOptionIv.setVisibility(View.GONE);
            refreshState(false);
            mOptionWindow.dismiss();
        });
        mOptionWindow.setOnDismissListener(() -> {
            // The delay keeps the flag true for a tap on the anchor button that itself dismissed
            // the popup from outside, so show treats that tap as closing rather than reopening;
            // isShowing2 stays true 200 ms longer.
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_CLEAR_SHOWING), 300);
            mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_CLEAR_SHOWING2), 500);
        });
    }

    public void close() {
        // Dismisses only while the first flag reports the popup as open.
        if (mOptionWindow != null && mActionMenuShowing)
            mOptionWindow.dismiss();
    }

    public boolean isShowing() {
        return mActionMenuShowing;
    }

    public boolean isShowing2() {
        return mActionMenuShowing2;
    }

    public void refreshState(boolean selected) {
        // Saves to AdManager's shared preferences; apply writes in the background.
        AdManager.getInstance().getPreferences().edit().putBoolean(BTN_OPTION_STATE, selected).apply();
    }

    public void setEditOrPlayIv(MediaBase.MediaType mediaType) {
        // Images get the edit and left-right switch icons; any other media type gets the play and
        // play-back icons.
        if (mediaType == MediaBase.MediaType.IMAGE) {
            mEditOrPlayIv.setImageResource(R.drawable.ic_edit);
            mLrSwitchIv.setImageResource(R.drawable.ic_lr_switch);
            mEditOrPlayTv.setText(mEditOrPlayTv.getContext().getString(R.string.edit_label));
        } else {
            mEditOrPlayIv.setImageResource(R.drawable.ic_play);
            mLrSwitchIv.setImageResource(R.drawable.ic_play_back);
            mEditOrPlayTv.setText(mEditOrPlayTv.getContext().getString(R.string.play_label));
        }
    }

    public void show() {
        // Cancels pending flag clears so a quick tap sees the flags as they were at dismissal.
        mHandler.removeMessages(MSG_CLEAR_SHOWING);
        mHandler.removeMessages(MSG_CLEAR_SHOWING2);
        if (mActionMenuShowing) {
            mActionMenuShowing = false;
            mActionMenuShowing2 = false;
        } else {
            if (mBtnOptionIvLocation[0] == 0 && mBtnOptionIvLocation[1] == 0)
                mBtnOptionIv.getLocationOnScreen(mBtnOptionIvLocation);
            // The y value puts the popup mHeight plus 20 px above the anchor's top, less the
            // status bar height; for example, an anchor at y 1800 with height 540 and a 72 px bar
            // gives 1800 − 540 − 20 − 72 = 1168.
            mOptionWindow.showAtLocation(mBtnOptionIv, Gravity.NO_GRAVITY
                    , mBtnOptionIvLocation[0]
                    , mBtnOptionIvLocation[1] - mHeight - 20 - SystemBarUtil.getStatusBarHeight(mContext.getResources()));
            mActionMenuShowing = true;
            mActionMenuShowing2 = true;
        }
    }
}
