/*
 * Drives SplashActivity under Robolectric and moves the main looper's clock forward by hand, then
 * reads which activity the splash started next. A LocalServer serves config.json from a temp
 * folder, and the tests rewrite that file between launches. The tests cover the consent dialog and
 * its links, the early routes to MainActivity, the minimum splash time, an ad that locks skip and
 * back, the upgrade button and the channel-driven config decision. Singletons and saved settings
 * carry over between launches within one test, which lets several tests check what a second launch
 * does.
 */
package com.brinono.androidcamera.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.common.utils.other.AppSettings;
import com.qq.e.ads.splash.SplashAD;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import manager.AdManager;
import model.AdInfo;
import server.AppServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Shared by every test in the class; it is started once before the first test and stopped
     * after the last.
     */
    private static AppServer server;
    private static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server serves this folder, and writeConfig writes config.json into it.
        data = Files.createTempDirectory("splash-server").toFile();
        server = LocalServer.start(data);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Before
    public void freshState() {
        // FreeTimeManager and AdManager are singletons, so without this reset an ad-free time or
        // ad info left by one test would change the route the next test takes.
        FreeTimeManager.getInstance().setFreeEndTime(0);
        AdManager.getInstance().setAdInfo(null);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given span and runs every task that falls due;
        // delays inside the activity pass only through these calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SplashActivity launch() {
        // setup() takes the activity through create, start and resume, and the 10 ms idle then
        // runs work it posted with no delay, so callers see the state right after launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(10);
        return splash;
    }

    private static String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next start
        // in order and null once none is left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void agreed() {
        // Stores consent as already given, so launches skip the consent dialog; the consent test
        // reads this setting back by passing true as the first argument.
        AppSettings.getHaveAgreeStatement(false, true);
    }

    private static void writeConfig(String json) throws Exception {
        // Replaces the config that the server returns to the next fetch.
        Files.write(new File(data, "config.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstLaunchAsksForConsentAndItsLinksOpenTheStatements() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView note = dialog.findViewById(R.id.update_version_content);
        Spanned text = (Spanned) note.getText();
        // The test expects each of these character ranges in the consent text to hold one
        // clickable link, so a change to the wording must keep them in step.
        text.getSpans(16, 22, ClickableSpan.class)[0].onClick(note);
        assertEquals(ServiceStatementActivity.class.getName(), nextStarted());
        text.getSpans(23, 29, ClickableSpan.class)[0].onClick(note);
        assertEquals(SecretStatementActivity.class.getName(), nextStarted());

        // agreeing needs the box ticked; then consent is kept and the SDKs start
        dialog.findViewById(R.id.update_version_sure).performClick();
        // Tapping sure with the box unticked leaves the dialog open and saves nothing.
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.have_read_statement)).setChecked(true);
        dialog.findViewById(R.id.update_version_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppSettings.getHaveAgreeStatement(true, false));
        // A non-null payment object shows that SDK start-up ran after consent.
        assertNotNull(BaseApp.mWeiChatPay);
        // 1.5 s covers the splash's minimum display, after which MainActivity starts and the
        // splash finishes.
        idle(1500);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());

        // a later launch asks no more
        ShadowDialog.reset();
        launch();
        // The consent saved above persists, so the second launch shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_version_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancel finishes the splash without saving consent.
        assertFalse(AppSettings.getHaveAgreeStatement(true, false));
    }

    @Test
    public void noNetworkGapOrAdFreeTimeGoStraightToMain() {
        agreed();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With neither Wi-Fi nor mobile network info, the splash starts MainActivity during the 10
        // ms idle inside launch.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, cm.getActiveNetworkInfo());
    }

    @Test
    public void adFreeTimeSkipsTheAd() {
        agreed();
        // An end time of -1 counts as ad-free; the login tests read -1 back as forever free.
        FreeTimeManager.getInstance().setFreeEndTime(-1);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void withoutAnAdItGoesToMainAfterTheMinimumTime() {
        agreed();
        SplashActivity splash = launch();
        // With no ad, the splash layout stays visible while it waits out its minimum time.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rootView).getVisibility());
        idle(500);
        // At about 510 ms (10 in launch plus 500) nothing has started, and at about 1110 ms
        // MainActivity has, so the minimum lies between the two.
        assertNull(nextStarted());
        idle(600);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void anAdLocksSkipForItsTimeAndBlocksBack() {
        agreed();
        AdInfo info = new AdInfo();
        // Forces the ad to stay for 5 s before it can be skipped.
        info.setAd_show_time(5);
        AdManager.getInstance().setAdInfo(info);
        View ad = new View(RuntimeEnvironment.getApplication());
        // The launch attaches this supplied view, as the getParent check below confirms.
        SplashAD.supplyAdForTest(ad, 4000);
        SplashActivity splash = launch();
        TextView skip = splash.findViewById(R.id.skip_view);
        assertNotNull(ad.getParent());
        assertFalse(skip.isEnabled());
        // onKeyDown returns true, so back is consumed while the ad is locked.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(2000);
        // About 2010 ms into the 5 s lock, skip is still disabled and nothing has started.
        assertFalse(skip.isEnabled());
        assertNull(nextStarted());
        idle(2500);
        // By about 4510 ms after launch, MainActivity has started.
        assertEquals(MainActivity.class.getName(), nextStarted());

        // the speed-up takes 2 s off the forced time
        info.setAd_show_time(2);
        // With the speed-up active, a show time of 2 s minus 2 s leaves 0, so skip is enabled at
        // once and a click goes straight to MainActivity.
        FreeTimeManager.getInstance().startSpeedAd();
        SplashAD.supplyAdForTest(new View(RuntimeEnvironment.getApplication()), 4000);
        splash = launch();
        assertTrue(((TextView) splash.findViewById(R.id.skip_view)).isEnabled());
        splash.findViewById(R.id.skip_view).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void theAdFreeButtonOpensTheUpgradeScreen() {
        agreed();
        SplashActivity splash = launch();
        splash.findViewById(R.id.free_ad_view).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpGradeActivity.class.getName(), intent.getComponent().getClassName());
        // The extra marks the upgrade screen as opened from the splash.
        assertTrue(intent.getBooleanExtra("splash", false));
    }

    @Test
    public void onTheHuaweiChannelTheConfigDecides() throws Exception {
        agreed();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Puts the channel name into the app's manifest metadata, which sends the splash down the
        // path where the fetched config decides.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");

        writeConfig("{\"status\":1,\"show_ad\":0,\"new_version_code\":0}");
        launch();
        // MainActivity starts only after the fetched config arrives, so the test waits for the
        // start before reading it.
        LocalServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted());

        writeConfig("{\"status\":1,\"show_ad\":1,\"new_version_code\":0}");
        // Clears the stored last-fetch time so this launch fetches the rewritten config instead of
        // reusing the one just loaded.
        AppSettings.getLastGetConfigTime(false, 0);
        SplashActivity splash = launch();
        // show_ad 1 keeps the splash on screen for the ad once the config arrives.
        LocalServer.await(() -> splash.findViewById(R.id.rootView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rootView).getVisibility());

        // a failed config falls back to the date rule, which today shows the ad
        writeConfig("{\"status\":0}");
        // Reset again for the same reason, so that the failing config is actually fetched.
        AppSettings.getLastGetConfigTime(false, 0);
        SplashActivity fallback = launch();
        LocalServer.await(() -> fallback.findViewById(R.id.rootView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fallback.findViewById(R.id.rootView).getVisibility());
    }
}
