package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for Umeng's WXCallbackActivity (com.umeng.umsdk:share-wx, not on a public registry),
 * the screen WeChat returns to after a sign-in or share. The stand-in's sign-in and share report
 * their results directly, so this screen has nothing to hand on and closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
