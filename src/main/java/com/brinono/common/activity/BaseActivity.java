/*
 * Common base for the app's activities, pairing setup in onCreate with teardown in onDestroy. Each
 * instance registers with ActivityStack and the default EventBus, locks to portrait and keeps
 * mContext. Pause and resume report to Umeng analytics, toggle visibleToUser and call the setTheme
 * hook. Every setContentView overload installs a decor-view listener that consumes system window
 * insets.
 */
package com.brinono.common.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;

import com.brinono.common.utils.view.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity {

    public boolean visibleToUser;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visibleToUser = true;
        // Paired with pop in onDestroy, which unregisters from EventBus first.
        ActivityStack.getInstance().push(this);
        // The empty public onEvent methods give every subclass a subscriber method for this
        // registration to find.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().pop(this);
        super.onDestroy();
    }

    public void onEvent(String event) {

    }

    public void onEventMainThread(String event) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        visibleToUser = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibleToUser = true;
        MobclickAgent.onResume(this);
        // Hook run on every resume; empty here for subclasses to override.
        setTheme();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void setTheme() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyFullscreenInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyFullscreenInsets();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyFullscreenInsets();
    }

    private void applyFullscreenInsets() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Consuming the insets stops them from being passed on to the content views, and this
            // listener replaces any set earlier on the decor view.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> insets.consumeSystemWindowInsets());
        }
    }

}
