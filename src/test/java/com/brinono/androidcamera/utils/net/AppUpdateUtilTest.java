/*
 * Runs AppUpdateUtil.downloadUpdate against a LocalServer whose root holds apk/app.apk, a fixed
 * 100,000-byte file. Both tests load the stub config into AdManager, wait on isApkDownloaded and
 * then compare the saved file byte for byte with the served one. One test starts from a partial
 * file already on disk, and the other from a reply that declares no length.
 */
package com.brinono.androidcamera.utils.net;

import static com.brinono.androidcamera.LocalServer.await;
import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.ui.activity.SuggestionActivity;
import com.brinono.common.utils.other.PathUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.AdManager;
import model.AdInfo;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateUtilTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static AppServer server;
    private static byte[] apk;

    @BeforeClass
    public static void startServer() throws Exception {
        apk = new byte[100_000];
        // A fixed seed gives the same bytes on every run, so a mismatch points at the download and
        // not at the data.
        new Random(7).nextBytes(apk);
        File apkDir = folder.newFolder("apk");
        Files.write(new File(apkDir, "app.apk").toPath(), apk);
        server = LocalServer.start(folder.getRoot());
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Test
    public void interruptedApkDownloadResumesWhereItStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stub config supplies new_version_code, which names the saved file apk_<code>.apk.
        AdInfo info = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data/config.json").toPath()), "UTF-8"), AdInfo.class);
        AdManager.getInstance().setAdInfo(info);
        File dir = new File(PathUtil.getUpdateApkDir(context));
        dir.mkdirs();
        File part = new File(dir, "apk_" + info.getNew_version_code() + ".apk");
        // Leaves the first 40,000 bytes on disk as an interrupted download; the full-file check
        // then passes only if the remaining 60,000 bytes end up after offset 40,000.
        Files.write(part.toPath(), Arrays.copyOf(apk, 40_000));
        Robolectric.setupActivity(SuggestionActivity.class);

        AppUpdateUtil.downloadUpdate(context, false);
        await(() -> AppUpdateUtil.isApkDownloaded(context));
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
    }

    @Test
    public void apkSentWithoutContentLengthIsDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdInfo info = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data/config.json").toPath()), "UTF-8"), AdInfo.class);
        AdManager.getInstance().setAdInfo(info);
        // the server streams the APK without a Content-Length (chunked)
        Field client = AdManager.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        client.set(AdManager.getInstance(), AdManager.getInstance().getOkHttpClient().newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // Removing the header and giving the body a length of -1 means the download sees no
            // size and has to read until the stream ends.
            return response.newBuilder().removeHeader("Content-Length")
                    .body(ResponseBody.create(response.body().contentType(), -1, response.body().source())).build();
        }).build());
        Robolectric.setupActivity(SuggestionActivity.class);

        AppUpdateUtil.downloadUpdate(context, false);
        await(() -> AppUpdateUtil.isApkDownloaded(context));
        assertArrayEquals(apk, Files.readAllBytes(new File(PathUtil.getUpdateApkDir(context), "apk_" + info.getNew_version_code() + ".apk").toPath()));
    }
}
