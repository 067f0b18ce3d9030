/*
 * Drives SettingActivity under Robolectric against a local AppServer started once for the class.
 * The tests check that switches, spinners and the seek bar land in AppSettings, that themes
 * recolour the toolbar across screens, and that the about, statement, share and quit rows start
 * the right screens or change state. setUp clears the saved order before each test. Results that
 * depend on server replies, such as the new-version badge and the fetched config, are awaited with
 * LocalServer.await.
 */
package com.brinono.androidcamera.ui.activity;

import static com.brinono.androidcamera.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.net.ConfigUtil;
import com.brinono.androidcamera.utils.net.OrderStateUtil;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.view.ThemeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Shared by every test; started with a null argument before the first test and stopped after
     * the last.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(null);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Before
    public void setUp() {
        // Saves a null order before each test, so every test starts from the same order state.
        OrderStateUtil.getInstance().saveOrder(null);
    }

    /**
     * setupActivity runs create through resume; idle then runs the work the activity posted.
     */
    private static SettingActivity open() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesAndSpinnersAreKeptInAppSettings() {
        SettingActivity activity = open();
        int[] switches = {R.id.switch_voice_take, R.id.switch_long_press, R.id.switch_take_pic_shake,
                R.id.switch_take_video_shake, R.id.mirror_tips};
        boolean[] before = new boolean[switches.length];
        // Each switch is clicked once after its checked state is recorded, so each stored value
        // must read as the inverse.
        for (int i = 0; i < switches.length; i++) {
            Switch s = activity.findViewById(switches[i]);
            before[i] = s.isChecked();
            s.performClick();
        }
        ((Spinner) activity.findViewById(R.id.spinner_quality)).setSelection(2);
        SeekBar alpha = activity.findViewById(R.id.menu_alpha);
        alpha.setProgress(7);
        // setProgress does not call onStopTrackingTouch, so the test calls it as a finger release
        // would, which stores the value.
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        idle();
        boolean[] kept = {AppSettings.getVoiceCapture(true, false), AppSettings.getLongPressCapture(true, false),
                AppSettings.getTakePicShake(true, false), AppSettings.getTakeVideoShake(true, false),
                AppSettings.getIfShowMirrorTips(true, false)};
        for (int i = 0; i < switches.length; i++) {
            assertEquals(!before[i], kept[i]);
        }
        assertEquals(2, AppSettings.getPictureQuality(true, 0));
        assertEquals(7, AppSettings.getMenuAlpha(true, 0));

        // basic_set collapses its section: the voice row is hidden and the note reads the photo
        // settings label.
        activity.findViewById(R.id.basic_set).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.switch_voice_take_layout).getVisibility());
        assertEquals(activity.getString(R.string.photo_settings),
                ((TextView) activity.findViewById(R.id.basic_set_note)).getText().toString());
    }

    @Test
    public void presetAndCustomThemesColourTheScreens() {
        SettingActivity activity = open();
        Spinner themes = activity.findViewById(R.id.spinner_theme);
        // Index 2 is the preset that gives the toolbar the green colour.
        themes.setSelection(2);
        idle();
        int green = activity.getResources().getColor(R.color.green);
        assertEquals(green, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());

        // The last entry opens a custom colour picker tagged "fragmentTag"; accepting its colour
        // makes this toolbar blue.
        themes.setSelection(ThemeUtils.THEMES.length - 1);
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragmentTag");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        // A screen opened afterwards is also blue, so the custom colour is stored, not only
        // applied to this screen.
        SecretStatementActivity statement = Robolectric.setupActivity(SecretStatementActivity.class);
        assertEquals(Color.BLUE, ((ColorDrawable) statement.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void newVersionBadgeOpensTheShareUrl() {
        SettingActivity activity = open();
        TextView badge = activity.findViewById(R.id.about_newVersion);
        // The badge appears only after the server's version reply arrives.
        await(() -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://share.example/mirror-camera", open.getDataString());
    }

    @Test
    public void statementsSuggestionAndContact() {
        AtomicBoolean loaded = new AtomicBoolean();
        // The config is fetched and awaited before the screen opens; its error callback does
        // nothing.
        ConfigUtil.fetchConfig(new ConfigUtil.ConfigCallback() {
            @Override
            public void onConfigLoaded() {
                loaded.set(true);
            }

            @Override
            public void onConfigError() {
            }
        }, true);
        await(loaded::get);
        SettingActivity activity = open();
        int[] rows = {R.id.about_service_statement, R.id.about_secret_statement, R.id.suggestion_layout};
        Class<?>[] screens = {ServiceStatementActivity.class, SecretStatementActivity.class, SuggestionActivity.class};
        int[] titles = {R.string.service_statement, R.string.secret_statement, R.string.suggestion};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each screen is built from the intent its row started, and its title is checked.
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            assertEquals(activity.getString(titles[i]), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        }

        activity.findViewById(R.id.service_contact_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact row copies its contact text to the clipboard.
        assertEquals("mirror_camera_help", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void momentsShareSpeedsUpTheSplashAdAndFriendShareDoesNot() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.share).performClick();
        idle();
        // While the messaging app is not installed, sharing shows the failure toast with the
        // reason appended.
        assertEquals(activity.getString(R.string.share_failed) + "WeChat is not installed", ShadowToast.getTextOfLatestToast());

        LocalServer.installWeChat();
        activity.findViewById(R.id.share).performClick();
        idle();
        // Once the app is installed, the share row starts an intent aimed at its package, but the
        // ad speed-up stays off.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
        assertFalse(FreeTimeManager.getInstance().isSpeedAdActive());

        // The moments share row turns the speed-up on and appends the sped-up label to the note.
        activity.findViewById(R.id.share_free_ad_layout).performClick();
        idle();
        assertTrue(FreeTimeManager.getInstance().isSpeedAdActive());
        assertEquals(activity.getString(R.string.share_to_wechat_moments) + activity.getString(R.string.speeded_up),
                ((TextView) activity.findViewById(R.id.free_note_tv)).getText().toString());
    }

    @Test
    public void quitClosesEveryActivity() {
        SuggestionActivity other = Robolectric.setupActivity(SuggestionActivity.class);
        SettingActivity activity = open();
        // Quit finishes every open activity, including the SuggestionActivity opened before this
        // one.
        activity.findViewById(R.id.quit).performClick();
        assertTrue(other.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
