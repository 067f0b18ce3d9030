/*
 * Test helpers shared by several tests: start and stop an AppServer and publish its URL in the
 * APP_SERVER_URL system property, which the app's client reads. They also let a test act as the
 * device for the WeChat SDK. await pumps the main looper while results from other threads arrive;
 * installWeChat registers a package the SDK accepts; payResult sends a pay response through the
 * SDK and returns the intent it produced. start and stop must be paired, because the property
 * stays set for the whole JVM until stop clears it.
 */
package com.brinono.androidcamera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Test support: the server replacement on a free loopback port, and the host's part for WeChat. */
public final class LocalServer {

    private LocalServer() {
    }

    /** Starts the server on stubs/server/data (or dir) and points the app's client at it. */
    public static AppServer start(File dir) throws Exception {
        // Port 0 lets the server bind any free port; getUrl then reports the one it chose.
        AppServer server = new AppServer(dir == null ? new File("stubs/server/data") : dir).start(0);
        System.setProperty("APP_SERVER_URL", server.getUrl());
        return server;
    }

    public static void stop(AppServer server) {
        System.clearProperty("APP_SERVER_URL");
        server.stop();
    }

    /** Runs the main looper until the condition holds (network callbacks arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        // Ten-second deadline. The looper is idled before each check so callbacks posted to it are
        // delivered, and the 20 ms sleep gives other threads time to post.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only after the deadline passes, which fails the calling test.
        fail("condition not reached");
    }

    /** Installs the WeChat package as the device would have it, with WeChat's certificate. */
    public static void installWeChat() throws Exception {
        // Reads the signature the SDK itself expects, by reflection, so the fake package carries
        // exactly the certificate the SDK checks for.
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) field.get(null))};
        // WeChat names its pay screen in its manifest; the SDK sends pay requests there
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The intent WeChat sends to WXPayEntryActivity with a pay result. */
    public static Intent payResult(int errCode) {
        Context context = RuntimeEnvironment.getApplication();
        // Clears earlier recorded starts so the intent returned at the end is the one produced by
        // the send.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        // The message is addressed to the app's own pay entry screen, so the returned intent can
        // start WXPayEntryActivity in a test.
        args.targetClassName = "com.brinono.androidcamera.wxapi.WXPayEntryActivity";
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
