/*
 * Mirror mode strategy. It calls CellGrid's setReversed on entry and toggles a perspective effect
 * on a button it is given when the mode becomes active. It also shows a one-time tutorial note
 * inflated from a ViewStub. Face rotation here depends on two app settings, not on the mode flag.
 */
package com.brinono.androidcamera.ui.fragment.mirror;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.androidcamera.utils.view.PerspectiveViews;
import com.brinono.common.utils.other.AppSettings;

/**
 * 镜像工位策略。
 */
public class MirrorModeStrategy extends BaseModeStrategy {

    /**
     * Stays null until setMirrorButton is called, so activation changes before that do nothing.
     */
    private TextView mMirrorTextView;

    MirrorModeStrategy() {
        super(CameraMode.MIRROR);
    }

    @Override
    public void onEnter() {
        CellGrid.getInstance().setReversed();
    }

    @Override
    public void onActivatedChanged(boolean activated) {
        if (activated && mMirrorTextView != null) {
            PerspectiveViews.togglePerspective(mMirrorTextView);
        }
    }

    @Override
    public void bindLineRowControls(View pageView) {
        // Unlike the base class, this leaves the line and row count views as the layout set them
        // and hides only the change layout.
        pageView.findViewById(R.id.line_low_change_layout).setVisibility(View.GONE);
    }

    @Override
    public void showMirrorTip(View pageView, String prefKey, int noteTextRes) {
        Context context = pageView.getContext();
        SharedPreferences preferences = context.getSharedPreferences(
                "com.brinono.androidcamera.ui.activity.MainParentActivity",
                Context.MODE_PRIVATE);
        // A missing key reads as true, so the first call for a key shows the note.
        boolean shouldShow = preferences.getBoolean(prefKey, true);
        if (shouldShow) {
            // The flag is written false before inflating, so the note appears at most once per
            // key; apply writes in the background.
            preferences.edit().putBoolean(prefKey, false).apply();
            ViewStub noteStub = pageView.findViewById(R.id.note_stub);
            inflateMirrorNote(pageView, noteStub, noteTextRes);
        }
    }

    @Override
    public boolean supportsFaceRotate() {
        // Both settings must be true; the enableFaceRotate flag of CameraMode.MIRROR is not read
        // here.
        return AppSettings.getMirrorWindowLROrientation(true, false)
                && AppSettings.getMirrorFaceRotateEnabled(true, false);
    }

    /**
     * 设置镜像按钮 TextView，用于 onActivatedChanged 触发 perspective 效果。
     */
    public void setMirrorButton(TextView mirrorTextView) {
        this.mMirrorTextView = mirrorTextView;
    }

    private static void inflateMirrorNote(View pageView, ViewStub noteStub,
            int noteTextRes) {
        // ViewStub.inflate replaces the stub in the hierarchy, so the note views can only be found
        // after this call.
        noteStub.inflate();
        View noteView = pageView.findViewById(R.id.note_mirror_layout);
        // A zero resource keeps the text that comes with the inflated layout.
        if (noteTextRes != 0) {
            TextView noteTextView = pageView.findViewById(R.id.note);
            noteTextView.setText(noteTextRes);
        }
        pageView.findViewById(R.id.next).setOnClickListener(view -> {
            noteView.setVisibility(View.GONE);
        });
    }
}
