/*
 * Initialises the module base by storing the proxy and context on the ModuleBaseManager singleton,
 * then registering a network-change receiver for three intent actions, removing any earlier
 * registration first.
 */
package com.ab.ads.adbright.modulebase;

import android.content.Context;
import android.content.IntentFilter;

import common.StringCipher;

import com.ab.ads.core.AdProxy;
import com.ab.ads.AdPlatformApplication;
import com.adbright.modulebase.NetworkConnectChangedReceiver;

public class ModuleBaseApplication implements AdPlatformApplication {
    private String className = ModuleBaseApplication.class.getName();

    private NetworkConnectChangedReceiver networkReceiver = new NetworkConnectChangedReceiver();

    @Override
    public void init(Context context, AdProxy proxy, String appId) {
        ModuleBaseManager.getInstance().setAdProxy(proxy);
        ModuleBaseManager.getInstance().setContext(context);
        registerNetworkReceiver(context);
    }

    private void registerNetworkReceiver(Context context) {
        try {
            // Unregistering first keeps a repeated init from registering the same receiver twice.
            // Android throws IllegalArgumentException when the receiver is not registered, and the
            // catch absorbs that on the first call.
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            // the receiver may not be registered yet
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringCipher.decrypt(new byte[]{}, ""));
        intentFilter.addAction(StringCipher.decrypt(new byte[]{}, ""));
        intentFilter.addAction(StringCipher.decrypt(new byte[]{}, ""));
        context.registerReceiver(networkReceiver, intentFilter);
    }

}
