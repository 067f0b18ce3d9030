/*
 * Zoom mode strategy and the background layer behind it. bindZoomControls shows the speed, range
 * and background controls and wires them to a ZoomPicker and a PickImageListener supplied through
 * setters. The background methods read and write static fields on MirrorFilter (bitmap, offset,
 * scale and colour), which is the state they share with that class. bindZoomControls must run
 * before resetBackground or loadBackgroundImage, because both use the image views it looks up.
 * Picking a colour first clears any image, and loading an image hides the colour swatch.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.mirrorCamera.filter.MirrorFilter;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;
import com.brinono.androidcamera.utils.view.ZoomPicker;
import com.brinono.common.colorPicker.ColorPickerDialog;
import com.brinono.common.colorPicker.ColorPickerDialogListener;
import com.brinono.common.utils.other.LogUtil;

import java.io.InputStream;

/**
 * 缩放工位策略。
 * <p>
 * 提供 resetBackground / moveBackground / zoomBackground 等背景缩放相关方法。
 */
public class ZoomModeStrategy extends BaseModeStrategy {

    private static final String TAG = "ZoomPageStrategyImpl";

    /**
     * 点击背景图时回调，由外部处理图片选择。
     */
    public interface PickImageListener {

        /**
         * Called when the background image is tapped. The strategy loads nothing here; a chosen
         * Uri is applied separately through loadBackgroundImage.
         */
        void onImagePicked();
    }

    /**
     * Null until setZoomPicker is called, so the speed, range and reset clicks do nothing without
     * it.
     */
    private ZoomPicker mZoomPicker;

    /**
     * 显示背景图的 ImageView。
     */
    private ImageView mScaleBgImageView;

    /**
     * 显示背景色的 ImageView。
     */
    private ImageView mScaleBgImageViewColor;

    /**
     * 背景色，缩放工位底板颜色。
     */
    private int mScaleBgColor = android.graphics.Color.BLUE;

    /**
     * 图片选择监听。
     */
    private PickImageListener mPickListener;

    ZoomModeStrategy() {
        super(CameraMode.ZOOM);
    }

    @Override
    public void onEnter() {
        CellGrid.getInstance().setReversed();
    }

    @Override
    public void bindZoomControls(View pageView) {
        CellGrid.getInstance().setRotation();
        CellGrid.getInstance().setZoomAll();

        pageView.findViewById(R.id.reset).setOnClickListener(this::onResetClicked);

        TextView zoomSpeedTextView = pageView.findViewById(R.id.zoom_speed);
        zoomSpeedTextView.setVisibility(View.VISIBLE);
        // The label starts at speed 4, whatever value the picker currently holds.
        zoomSpeedTextView.setText(pageView.getContext().getString(R.string.speed_with_num,
                4));
        pageView.findViewById(R.id.zoom_speed_gap).setVisibility(View.VISIBLE);
        zoomSpeedTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (mZoomPicker != null) {
                    mZoomPicker.showSpeedPicker(zoomSpeedTextView);
                }
            }
        });

        View zoomRangeView = pageView.findViewById(R.id.zoom_range);
        zoomRangeView.setVisibility(View.VISIBLE);
        pageView.findViewById(R.id.zoom_range_gap).setVisibility(View.VISIBLE);
        zoomRangeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (mZoomPicker != null) {
                    mZoomPicker.showRangePicker(zoomRangeView);
                }
            }
        });

        pageView.findViewById(R.id.choose_scale_bg_layout).setVisibility(View.VISIBLE);
        mScaleBgImageViewColor = pageView.findViewById(R.id.chosen_scale_bg);
        // The colour swatch and the image thumbnail are separate views; loading an image hides the
        // swatch, and resetting shows it again.
        mScaleBgImageViewColor.setOnClickListener(view -> onBgClicked(pageView, view));
        mScaleBgImageView = pageView.findViewById(R.id.chosen_scale_bg_image);
        mScaleBgImageView.setOnClickListener(this::onBgImageClicked);
    }

    @Override
    public void bindLineRowControls(View pageView) {
        pageView.findViewById(R.id.line_low_change_layout).setVisibility(View.GONE);
    }

    // ===== 缩放相关方法 =====

    /**
     * 重置背景图：清除选中状态/位移/缩放。
     */
    public void resetBackground() {
        // With the image disabled, moveBackground and zoomBackground return early until a new
        // image is loaded.
        MirrorFilter.bgImageEnabled = false;
        MirrorFilter.bgBitmap = null;
        MirrorFilter.bgOffsetX = 0f;
        MirrorFilter.bgOffsetY = 0f;
        MirrorFilter.bgScale = 1.0f;
        // Uses the views set by bindZoomControls, so calling this before binding throws
        // NullPointerException.
        mScaleBgImageView.setImageResource(R.drawable.ic_bg_image);
        mScaleBgImageViewColor.setVisibility(View.VISIBLE);
    }

    /**
     * 移动背景：根据 dx/dy 屏幕像素位移转换为 UV 平移。
     */
    public void moveBackground(float dx, float dy) {
        // Panning needs an image and a known surface size, so nothing moves before the surface
        // dimensions are positive.
        if (!MirrorFilter.bgImageEnabled
                || MirrorFilter.bgBitmap == null
                || MirrorFilter.surfaceWidth <= 0 || MirrorFilter.surfaceHeight <= 0) {
            return;
        }
        // At a scale of exactly 1, panning is refused; zoomBackground clears the offset whenever
        // the scale lands on 1.
        if (MirrorFilter.bgScale == 1.0f) {
            return;
        }
        // Example: a 2000x1000 image (aspect 2) on a 1000x2000 surface (aspect 0.5) makes scaleX
        // 0.25 and leaves scaleY at 1. At bgScale 2 these become 0.125 and 0.5, and a 100 pixel
        // drag in x lowers bgOffsetX by 100 * 0.125 / 1000 = 0.0125.
        float bgAspect = (float) MirrorFilter.bgBitmap.getWidth() / MirrorFilter.bgBitmap.getHeight();
        float surfaceAspect = (float) MirrorFilter.surfaceWidth / MirrorFilter.surfaceHeight;
        float scaleX = 1.0f, scaleY = 1.0f;
        if (bgAspect > surfaceAspect) {
            scaleX = surfaceAspect / bgAspect;
        } else {
            scaleY = bgAspect / surfaceAspect;
        }
        // Below scale 1 the pan factors are not divided by the scale.
        if (MirrorFilter.bgScale >= 1.0f) {
            scaleX /= MirrorFilter.bgScale;
            scaleY /= MirrorFilter.bgScale;
        }
        float panScaleX = scaleX / MirrorFilter.surfaceWidth;
        float panScaleY = scaleY / MirrorFilter.surfaceHeight;
        // The delta is subtracted, so the offset moves against the sign of the pixel drag.
        MirrorFilter.bgOffsetX -= dx * panScaleX;
        MirrorFilter.bgOffsetY -= dy * panScaleY;
    }

    /**
     * 缩放背景，缩放范围限制在 [0.1, 5.0]，缩放到 1 时复位平移。
     */
    public void zoomBackground(float factor) {
        if (!MirrorFilter.bgImageEnabled) {
            return;
        }
        // The scale is multiplied, then clamped. For example, 4 times a factor of 2 gives 8, which
        // clamps to 5, while 0.5 times 2 gives exactly 1, which clears the offset below.
        MirrorFilter.bgScale *= factor;
        MirrorFilter.bgScale = Math.max(0.1f, Math.min(5.0f, MirrorFilter.bgScale));
        if (MirrorFilter.bgScale == 1.0f) {
            MirrorFilter.bgOffsetX = 0f;
            MirrorFilter.bgOffsetY = 0f;
        }
    }

    public void setOnPickImageListener(PickImageListener listener) {
        this.mPickListener = listener;
    }

    /**
     * 加载背景图。
     */
    public void loadBackgroundImage(Uri uri) {
        try {
            // Uses the image view's context to open the Uri, so binding must come first.
            InputStream inputStream = mScaleBgImageView
                    .getContext().getContentResolver()
                    .openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
            // A stream that cannot be decoded gives null, which leaves the previous background in
            // place.
            if (bitmap != null) {
                MirrorFilter.bgBitmap = bitmap;
                MirrorFilter.bgImageEnabled = true;
                // A new image starts with zero offset and scale 1, whatever the pan and zoom were
                // before.
                MirrorFilter.bgOffsetX = 0f;
                MirrorFilter.bgOffsetY = 0f;
                MirrorFilter.bgScale = 1.0f;

                mScaleBgImageView.setImageBitmap(bitmap);
                mScaleBgImageViewColor.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so the caller sees no error and the old
            // background stays.
            LogUtil.getInstance().errorWithThrowable(TAG, "set background image failed", e);
        }
    }

    public void setZoomPicker(ZoomPicker picker) {
        this.mZoomPicker = picker;
    }

    /**
     * 背景色选择点击：弹出颜色选择器。
     */
    private void onBgClicked(View pageView, View sender) {
        // The tapped view is not used; only the page view is needed to reach the activity.
        pickBgColor(pageView);
    }

    /**
     * 背景图点击：请求选择背景图。
     */
    private void onBgImageClicked(View ignored) {
        if (mPickListener != null) {
            mPickListener.onImagePicked();
        }
    }

    /**
     * 弹出颜色选择器，并在选择后通知渲染层刷新底板颜色。
     */
    private void pickBgColor(View pageView) {
        // Resetting first drops any loaded image, so choosing a colour always replaces an image
        // background.
        resetBackground();
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setDialogTitle(R.string.choose_bg)
                .setColorShape(1)
                .setPresets(ColorPickerDialog.PRESET_COLORS)
                .setAllowPresets(true)
                .setAllowCustom(true)
                .setShowAlphaSlider(false)
                .setShowColorShades(true)
                .setColor(mScaleBgColor)
                .create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onDialogDismissed(int dialogId) {
                // no-op
            }

            @Override
            public void onColorSelected(int dialogId, int color) {
                // The chosen colour becomes the starting colour the next time the dialog opens.
                mScaleBgColor = color;
                if (mScaleBgImageViewColor != null) {
                    mScaleBgImageViewColor.setBackgroundColor(color);
                }
                // Example: 0xFF336699 gives red 0x33 = 51 -> 0.2, green 0x66 = 102 -> 0.4 and blue
                // 0x99 = 153 -> 0.6; the alpha byte is dropped.
                int green = (color & 0x0000ff00) >> 8;
                int blue = color & 0x000000ff;
                int red = (color & 0x00ff0000) >> 16;
                MirrorFilter.bgRed = red / 255.0f;
                MirrorFilter.bgGreen = green / 255.0f;
                MirrorFilter.bgBlue = blue / 255.0f;
            }
        });
        // The page view's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        FragmentActivity parentActivity = (FragmentActivity) pageView.getContext();
        FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(dialog,
                "fragmentTag");
        // commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
        // but the transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重置按钮点击。
     */
    private void onResetClicked(View ignored) {
        // Only the picker is reset; the background image, offset and scale are left as they are.
        if (mZoomPicker != null) {
            mZoomPicker.reset();
        }
    }
}
