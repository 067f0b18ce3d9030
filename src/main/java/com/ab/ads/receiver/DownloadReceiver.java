/*
 * Forwards broadcasts whose action matches the expected one to the DownloadService passed to the
 * constructor, calling handleDownloadStatus with the intent's download id (0 when absent); any
 * other action is ignored.
 */
package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c.DownloadStrings;

import com.ab.ads.service.DownloadService;

public class DownloadReceiver extends BroadcastReceiver {

    private DownloadService service;

    public DownloadReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(DownloadStrings.decode(new byte[]{}, ""))) {
            service.handleDownloadStatus(intent.getLongExtra(DownloadStrings.decode(new byte[]{}, ""), 0));
        }
    }
}
