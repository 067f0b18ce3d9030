package com.brinono.androidcamera.ui.fragment.mirror;

import android.view.View;

/**
 * 工位策略接口。
 * <p>每个工位（镜像、窗口、分镜、缩放）对应一个策略实现。
 */
public interface ModeStrategy {

    /**
     * The mode this strategy was built for. It never changes after construction.
     */
    CameraMode getMode();

    /**
     * 决定翻转按钮的显示/隐藏/文案。
     *
     * @param pageView   工位根视图
     * @param switchFlip 翻转 Switch
     */
    void bindFlipSwitch(View pageView, View switchFlip);


    /**
     * 进入工位时调用。
     */
    void onEnter();

    /**
     * 工位被激活/取消激活（用于镜像的 perspective 视觉状态等运行时效果）。
     *
     * @param activated true=当前被选中
     */
    void onActivatedChanged(boolean activated);

    /**
     * 缩放工位下方的额外控制项（重置/速度/区域/背景)。
     *
     * @param pageView 工位根视图
     */
    void bindZoomControls(View pageView);

    /**
     * 行列数控制项可见性。
     *
     * @param pageView 工位根视图
     */
    void bindLineRowControls(View pageView);

    /**
     * 首次进入时显示镜像教程提示。仅镜像工位会真正显示；其他工位空实现。
     *
     * @param pageView     工位根视图（用于触发 note_stub）
     * @param prefKey      首次提示 key
     * @param noteTextRes  提示文案资源，为 0 则不改文案
     */
    void showMirrorTip(View pageView, String prefKey, int noteTextRes);

    /**
     * 是否支持人脸旋转。
     */
    boolean supportsFaceRotate();
}
