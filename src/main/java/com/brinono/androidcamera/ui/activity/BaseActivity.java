/*
 * Base for the app's screens. On create, each instance is pushed onto ActivityStack and registered
 * with EventBus, and on destroy it is removed from both. It is held in portrait, reports resume
 * and pause to the analytics agent, and tracks whether it is in the foreground in visibleToUser.
 */
package com.brinono.androidcamera.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.brinono.common.utils.view.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity {

    /**
     * 用户是否可见该页面
     */
    public boolean visibleToUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visibleToUser = true;
        ActivityStack.getInstance().push(this);
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibleToUser = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        visibleToUser = false;
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in onCreate, in reverse order.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().pop(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Subclasses override these to receive String events posted on EventBus; the MainThread
     * variant is delivered on the main thread.
     */
    public void onEvent(String event) {

    }

    public void onEventMainThread(String event) {

    }
}
