package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.util.Reporter;

/** Stand-in for the SDK's "app installed" receiver (AdBright ad SDK, not on any registry): reports the installed package. */
public class installedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            Reporter.getInstance().report(intent.getData().getSchemeSpecificPart());
        }
    }
}
