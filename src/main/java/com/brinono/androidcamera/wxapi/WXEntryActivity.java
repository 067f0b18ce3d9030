/*
 * Empty subclass of the Umeng WeChat callback activity, which handles the WeChat entry callbacks.
 */
package com.brinono.androidcamera.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
