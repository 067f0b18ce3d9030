/*
 * Runs UpdateVersionUtil.updateVersion against a LocalServer that serves a copy of the stub config
 * and apk/app.apk, a fixed 50,000-byte file. BaseApp.mConfigBean is set from that config, which
 * gives the saved name apk_<new_version_code>.apk. One test resumes a partial file and checks that
 * the installer is opened on the finished APK; the other strips the length header and waits on
 * ifApkHaveDownload. In both tests the saved file must equal the served bytes.
 */
package com.brinono.androidcamera.utils.net;

import static com.brinono.androidcamera.LocalServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.ui.activity.MagicActivity;
import com.brinono.androidcamera.ui.activity.SuggestionActivity;
import com.brinono.common.utils.other.PathUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import model.AdInfo;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionUtilTest {
    /**
     * The MIME type the install intent must carry, which is also the type the fake installer's
     * filter accepts.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled once in startServer from a fixed seed, so the served copy and the expected bytes
     * match.
     */
    private static final byte[] apk = new byte[50000];
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        new Random(7).nextBytes(apk);
        File data = folder.getRoot();
        Files.copy(new File("stubs/server/data/config.json").toPath(), new File(data, "config.json").toPath());
        new File(data, "apk").mkdir();
        Files.write(new File(data, "apk/app.apk").toPath(), apk);
        server = LocalServer.start(data);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Test
    public void resumesAPartialDownloadOfTheNewApkAndOpensTheInstaller() throws Exception {
        File data = folder.getRoot();
        MagicActivity activity = Robolectric.buildActivity(MagicActivity.class).setup().get();
        BaseApp.mConfigBean = JSON.parseObject(new String(Files.readAllBytes(new File(data, "config.json").toPath()), "UTF-8"), AdInfo.class);
        File dir = new File(PathUtil.getUpdateApkDir(activity));
        dir.mkdirs();
        // The download must resume into this file; 20,000 of the 50,000 bytes are already there,
        // so 30,000 remain.
        File saved = new File(dir, "apk_" + BaseApp.mConfigBean.getNew_version_code() + ".apk");
        Files.write(saved.toPath(), Arrays.copyOf(apk, 20000)); // an earlier, interrupted download
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // Allows install requests and registers an activity that handles ACTION_VIEW for the APK
        // type, so an install intent can resolve to it.
        pm.setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType(APK_TYPE);
        pm.addIntentFilterForActivity(installer, filter);

        UpdateVersionUtil.updateVersion(activity);
        Intent[] install = new Intent[1];
        // Lambdas can capture only effectively final locals, so the one-element array carries the
        // intent out of the wait; getNextStartedActivity removes it, so it has to be kept on the
        // first non-null read.
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(APK_TYPE, install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void apkSentWithoutContentLengthIsDownloaded() throws Exception {
        SuggestionActivity activity = Robolectric.setupActivity(SuggestionActivity.class);
        BaseApp.mConfigBean = JSON.parseObject(new String(Files.readAllBytes(new File(folder.getRoot(), "config.json").toPath()), "UTF-8"), AdInfo.class);
        // the server streams the APK without a Content-Length (chunked)
        BaseApp.mHttpClient = BaseApp.mHttpClient.newBuilder().addNetworkInterceptor(chain -> {
            // Replacing the static BaseApp.mHttpClient makes updateVersion use this client; the
            // removed header and a body length of -1 leave the size unknown.
            Response response = chain.proceed(chain.request());
            return response.newBuilder().removeHeader("Content-Length")
                    .body(ResponseBody.create(response.body().contentType(), -1, response.body().source())).build();
        }).build();

        UpdateVersionUtil.updateVersion(activity);
        await(() -> UpdateVersionUtil.ifApkHaveDownload(activity));
        assertArrayEquals(apk, Files.readAllBytes(new File(PathUtil.getUpdateApkDir(activity), "apk_" + BaseApp.mConfigBean.getNew_version_code() + ".apk").toPath()));
    }
}
