/*
 * Hosts the MultiImageSelectorFragment and passes touches, activity results and back presses on to
 * it. onCreate reuses a fragment that was restored into R.id.image_grid, or adds a new one.
 * onStart colours the status bar and pads the root view by the navigation bar height, and onResume
 * sets the navigation bar colour. Back first closes an open album, then leaves delete mode, and
 * only after that finishes with RESULT_CANCELED.
 */
package me.nereo.multi_image_selector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.view.SystemBarHelper;
import com.brinono.common.utils.view.ThemeUtils;

import me.nereo.multi_image_selector.R;

/**
 * Multi image selector
 */
public class MultiImageSelectorActivity extends BaseActivity {

    /**
     * Created in onCreate with null arguments and added into R.id.image_grid; a recreated activity
     * takes the one the fragment manager restored.
     */
    private MultiImageSelectorFragment mFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the fragment first; its return value is ignored and normal dispatch
        // still runs.
        if (mFragment != null) {
            mFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initSystemBar() {
        SystemBarHelper helper = new SystemBarHelper(this);
        helper.setTranslucentStatusBar(false);
        helper.setStatusBarColor(R.color.theme);
        SystemBarHelper.SystemBarConfig config = helper.build();
        View rootView = findViewById(R.id.rootView);
        if (rootView != null) {
            // Bottom padding equal to the navigation bar height keeps the content above that bar;
            // a layout without rootView gets no padding.
            rootView.setPadding(0, 0, 0, config.getNavigationBarHeight());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 reloads media only on RESULT_OK. REQUEST_DELETE_PERMISSION hands any result code to the
        // delete-permission handler.
        if (resultCode == Activity.RESULT_OK && requestCode == 105) {
            mFragment.reloadAllMedia();
        }
        if (requestCode == MultilImageParentFragment.REQUEST_DELETE_PERMISSION) {
            mFragment.handleDeletePermissionResult(resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.albumOpened()) {
            // 如果打开了文件夹
            mFragment.closeAlbum();
            return;
        }
        // Delete mode is checked only when no album is open, so each back press undoes one layer.
        if (mFragment != null && mFragment.mDeleteMode) {
            mFragment.quitDeleteMode();
            return;
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default);
        mFragment = (MultiImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.image_grid);
        if (mFragment != null) {
            // Returning early keeps a second fragment from being added to the same container.
            return;
        }
        mFragment = (MultiImageSelectorFragment) Fragment.instantiate(this,
                MultiImageSelectorFragment.class.getName(), null);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.image_grid, mFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setNavigationBarColor(ThemeUtils.getNavigationBarColor(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the padding is recomputed after coming back from another screen.
        initSystemBar();
    }
}
