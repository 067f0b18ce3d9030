/*
 * Tests config fetching, update prompts and their failure paths against a LocalServer that serves
 * a temp copy of the stub config.json, so the tests can rewrite or delete it without touching the
 * stub. UpdateDialogUtils, ConfigUtil, CheckVersionUtil and GetConfigUtil are called directly, and
 * the results are read through ShadowDialog, started intents and callback counters. Where a class
 * exists both in utils.net and in com.brinono.androidcamera.utils, both are called; the
 * unqualified name resolves to the utils.net one because the test is in that package.
 */
package com.brinono.androidcamera.utils.net;

import static com.brinono.androidcamera.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.activity.SuggestionActivity;
import com.brinono.androidcamera.utils.SpUtil;
import com.brinono.common.utils.other.AppSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import manager.AdManager;
import model.AdInfo;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static AppServer server;
    private static File config;

    @BeforeClass
    public static void startServer() throws Exception {
        // This is the file the server returns and the file the tests edit; the test that changes
        // it puts it back before it ends.
        config = new File(folder.getRoot(), "config.json");
        Files.copy(new File("stubs/server/data/config.json").toPath(), config.toPath());
        server = LocalServer.start(folder.getRoot());
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Test
    public void updateDialogShowsAtMostEveryTwoDays() {
        SuggestionActivity activity = Robolectric.setupActivity(SuggestionActivity.class);
        UpdateDialogUtils.checkUpdate(activity);
        // The dialog appears only after the fetched config arrives, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the config's character text, taken from the AdInfo that the fetch
        // stored in AdManager.
        assertEquals(AdManager.getInstance().getAdInfo().getCharacter(),
                ((TextView) dialog.findViewById(R.id.update_version_content)).getText().toString());
        dialog.findViewById(R.id.update_version_sure).performClick();
        // Tapping sure starts a view intent on the address the config gives.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://share.example/mirror-camera", open.getDataString());

        ShadowDialog.reset();
        // The dialog was shown just now, so a second check within two days shows nothing once the
        // looper drains.
        UpdateDialogUtils.checkUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Backdates the last show by 172,801,000 ms, which is two days and one second, so the next
        // check is past the interval and shows the dialog again.
        AdManager.getInstance().getPreferences().edit().putLong("lastShowUpdateDialogTime",
                System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 1000).apply();
        UpdateDialogUtils.checkUpdate(activity);
        await(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void everyFailedFetchReportsAnError() throws Exception {
        AtomicInteger loaded = new AtomicInteger();
        AtomicInteger errors = new AtomicInteger();
        ConfigUtil.ConfigCallback callback = new ConfigUtil.ConfigCallback() {
            @Override
            public void onConfigLoaded() {
                loaded.incrementAndGet();
            }

            @Override
            public void onConfigError() {
                errors.incrementAndGet();
            }
        };
        // Keeps the served text so the finally block can restore it even when an assertion fails,
        // leaving the file whole for later tests.
        String good = new String(Files.readAllBytes(config.toPath()), "UTF-8");
        try {
            // status 0: the config is ignored
            Files.write(config.toPath(), good.replace("\"status\":1", "\"status\":0").getBytes("UTF-8"));
            // The replace needs the stub to contain "status":1 with no spaces; if it doesn't, the
            // file stays unchanged and no error is reported.
            ConfigUtil.fetchConfig(callback, true);
            await(() -> errors.get() == 1);
            // no config file: the server's reply is no JSON at all
            Files.delete(config.toPath());
            ConfigUtil.fetchConfig(callback, true);
            await(() -> errors.get() == 2);
            assertEquals(0, loaded.get());
            // Neither failed reply was saved as the config string.
            assertEquals("", AppSettings.getConfigStr(true, ""));
        } finally {
            Files.write(config.toPath(), good.getBytes("UTF-8"));
        }
        // With the file restored, a fetch succeeds once and adds no error.
        ConfigUtil.fetchConfig(callback, true);
        await(() -> loaded.get() == 1);
        assertFalse(errors.get() > 2);
    }

    @Test
    public void updateCheckShowsNoDialogOnAClosedScreen() throws Exception {
        SuggestionActivity activity = Robolectric.setupActivity(SuggestionActivity.class);
        AdInfo info = JSON.parseObject(new String(Files.readAllBytes(config.toPath()), "UTF-8"), AdInfo.class);
        // a config fetched just now, which reports a newer version
        BaseApp.mConfigBean = info;
        SpUtil.getOrUpdateGetConfigTime(false, System.currentTimeMillis());
        AdManager.getInstance().setAdInfo(info);
        AppSettings.getLastGetConfigTime(false, System.currentTimeMillis());
        // Finishing before the checks is the case under test: a check that reaches dialog code
        // must see the screen closing and show nothing.
        activity.finish();
        CheckVersionUtil.checkVersion(activity);
        com.brinono.androidcamera.utils.CheckVersionUtil.checkVersion(activity);
        UpdateDialogUtils.checkUpdate(activity);
        // Draining the main looper runs any posted dialog work before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedConfigFetchReportsFail() {
        AtomicInteger failed = new AtomicInteger();
        // the server has no such file: 404 with a plain-text body
        GetConfigUtil.getConfig(new GetConfigUtil.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
                failed.incrementAndGet();
            }
        });
        com.brinono.androidcamera.utils.GetConfigUtil.getConfig(new com.brinono.androidcamera.utils.GetConfigUtil.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
                failed.incrementAndGet();
            }
        });
        // Each variant's fail callback must run once; success never counts.
        await(() -> failed.get() == 2);
    }
}
