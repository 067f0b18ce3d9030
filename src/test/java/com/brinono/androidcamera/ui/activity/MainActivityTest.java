/*
 * Drives MainActivity under Robolectric as a user would, then checks the result in the mirror
 * fragment's views, the shared CellGrid cells, MirrorFilter's static fields and saved preferences.
 * Before each test, addCameras resets the facing singleton and registers two fake cameras. A test
 * then calls start with the permissions it needs, picks a mode tab with showMode, and calls
 * surfaceReady before any gesture or capture, because the view learns its size and GL state only
 * from those callbacks. Gestures come from touch, which builds MotionEvents and advances the main
 * looper 20 ms per event; swipe and pinch interpolate points with mix. Work done off the main
 * thread is awaited by polling loops capped at 500 tries.
 */
package com.brinono.androidcamera.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.os.Vibrator;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.PreviewMatrix;
import com.brinono.androidcamera.filter.helper.FilterType;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;
import com.brinono.androidcamera.mirrorCamera.filter.MirrorFilter;
import com.brinono.androidcamera.ui.fragment.MirrorFragment;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.androidcamera.utils.view.CameraFacingPrefs;
import com.brinono.androidcamera.widget.CameraCaptureFilterView;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.PathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

/**
 * The camera screen as a user drives it: MainActivity with two cameras added through the
 * camera shadows. GLSurfaceView's GL thread does not draw here, so a test calls the renderer
 * callbacks the GL host would make (onSurfaceCreated/Changed, onDrawFrame) and nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Passed as start's varargs by the tests that capture, record or open the gallery, so no
     * permission prompt stops them.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * The Robolectric application; its shadow takes permission grants and reports the latest popup
     * window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start or directly by a test; fragment, page, click and the capture helpers read it,
     * so they work only after the activity is built.
     */
    private MainActivity activity;

    @Before
    public void addCameras() {
        // the saved facing lives in a singleton; each test starts from fresh preferences
        ReflectionHelpers.setStaticField(CameraFacingPrefs.class, "instance",
                ReflectionHelpers.callConstructor(CameraFacingPrefs.class));
        // The shadow of this manager is where the fake cameras are registered, before any activity
        // asks for the camera list.
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Ids 0 and 1 differ only in lens facing (1 is front, 0 is back), so a switch between them
        // changes nothing but the facing.
        for (int id = 0; id < 2; id++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
            shadow.set(CameraCharacteristics.LENS_FACING, id == 1
                    ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
            // Both cameras report a sensor orientation of 90.
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            // Each camera offers 1920x1080 for the default format and the blob format, plus a
            // 640x360 YUV_420_888 size.
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(new Size(1920, 1080))
                    .addOutputSize(0x21 /* HAL BLOB: JPEG */, new Size(1920, 1080))
                    .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 360))
                    .build());
            // Registered under the string id, so the cameras are listed as "0" and "1".
            shadowOf(manager).addCamera(String.valueOf(id), characteristics);
        }
    }

    /**
     * Permissions are granted before the activity is built, so its permission check passes at
     * creation; setup runs create, start and resume.
     */
    private void start(String... granted) {
        shadowOf(app).grantPermissions(granted);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains main-thread work posted during setup, such as the fragment commit, so fragment()
        // finds the fragment.
        idle();
    }

    /**
     * Runs every task that is due on the main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the support manager's fragments; returns null when none is a MirrorFragment, which is
     * how the permission test sees the gate holding.
     */
    private MirrorFragment fragment() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MirrorFragment) {
                return (MirrorFragment) f;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no MirrorFragment is attached, because fragment() is then
     * null.
     */
    private View page(int id) {
        return fragment().getView().findViewById(id);
    }

    private void click(int id) {
        // Controls live either in the fragment's layout or the activity's own; the fragment is
        // searched first.
        View view = page(id) != null ? page(id) : activity.findViewById(id);
        // performClick returns false when the view has no click listener, so the assertion also
        // checks that the control is wired.
        assertTrue(view.performClick());
        idle();
    }

    private CameraCaptureFilterView cameraView() {
        // The camera view is taken to be the first child of the fragment's container frame.
        return (CameraCaptureFilterView) ((FrameLayout) page(R.id.container)).getChildAt(0);
    }

    /** The GL host's part: the callbacks GLSurfaceView's thread makes once the surface exists. */
    private CameraCaptureFilterView surfaceReady() {
        // Null GL arguments are passed; the view's laid-out size is used, so later touches use the
        // same coordinate space as the renderer.
        CameraCaptureFilterView view = cameraView();
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        return view;
    }

    private void showMode(CameraMode mode) {
        ((RadioButton) ((ViewGroup) activity.findViewById(R.id.mode_group)).getChildAt(mode.getId())).performClick();
        idle();
    }

    /**
     * Builds one event in which pointer i has id i and sits at points[i]; all events of a gesture
     * share downTime, so detectors see them as one stream.
     */
    private void touch(int action, long downTime, float[]... points) {
        int count = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is the current uptime, which the previous call's idleFor has moved 20 ms
        // forward.
        long time = SystemClock.uptimeMillis();
        // Meta state, button state, device, edge flags, source and flags are all 0; x and y
        // precision are 1.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch has returned.
        event.recycle();
        // Advancing 20 ms per event gives gestures a real duration and velocity, and runs
        // callbacks that fall due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** One finger from (x1, y1) to (x2, y2) in a dozen MOVE steps. */
    private void swipe(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        float[] from = {x1, y1}, to = {x2, y2};
        touch(MotionEvent.ACTION_DOWN, down, from);
        // step / 12f runs from 1/12 to 1, so the last MOVE lands exactly on the end point before
        // UP.
        for (int step = 1; step <= 12; step++) {
            touch(MotionEvent.ACTION_MOVE, down, mix(from, to, step / 12f));
        }
        touch(MotionEvent.ACTION_UP, down, to);
    }

    /** Two fingers from a and b to a2 and b2. */
    private void pinch(float[] a, float[] b, float[] a2, float[] b2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, a);
        // The second finger (index 1) goes down, encoded in the action's pointer-index bits, and
        // the event carries both pointers.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, a, b);
        for (int step = 1; step <= 4; step++) {
            float f = step / 4f;
            // Both fingers move together in four steps, e.g. with f = 0.5 each is halfway to its
            // end point.
            touch(MotionEvent.ACTION_MOVE, down, mix(a, a2, f), mix(b, b2, f));
        }
        // The second finger lifts at its end point; the final UP then carries only the first.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, a2, b2);
        touch(MotionEvent.ACTION_UP, down, a2);
    }

    /**
     * Linear interpolation: f = 0 gives from, f = 1 gives to; from (0, 0) to (100, 50) at f = 0.5
     * gives (50, 25).
     */
    private static float[] mix(float[] from, float[] to, float f) {
        return new float[]{from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f};
    }

    /**
     * The CellGrid singleton's cells, one per preview cell; the tests read flips and zoom from
     * them.
     */
    private static List<PreviewMatrix> cells() {
        return CellGrid.getInstance().getCells();
    }

    // 1. The permission gate
    @Test
    public void cameraPermissionGatesTheMirrorFragment() {
        AppSettings.getMainPickedWindows(false, "0,1,2,3");
        // Built without granting CAMERA, so an attention dialog appears and no fragment is added.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(fragment());
        // the note says why, and "allow" makes the system request
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_attention_right).performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The request code comes from the shadow so it matches what the activity sent; result 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        idle();
        assertNotNull(fragment());
        // After the grant, the fragment opens in photo mode.
        assertEquals(MainParentActivity.MODE_PHOTO, fragment().getArguments().getInt(MirrorFragment.ARG_TYPE));
    }

    // 2. Mode tabs
    @Test
    public void modeTabsReplaceTheFragmentAndAreRemembered() {
        // With windows 0, 1 and 3 picked, the SYMMETRY tab is hidden and ZOOM is shown, as
        // asserted below.
        AppSettings.getMainPickedWindows(false, "0,1,3");
        start(Manifest.permission.CAMERA);
        ViewGroup tabs = activity.findViewById(R.id.mode_group);
        assertEquals(View.GONE, tabs.getChildAt(CameraMode.SYMMETRY.getId()).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(CameraMode.ZOOM.getId()).getVisibility());
        MirrorFragment first = fragment();
        showMode(CameraMode.WINDOW);
        assertNotSame(first, fragment());
        // The tag's suffix is the WINDOW mode's id, 1, which is also the value saved below.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MirrorFragment1"));
        // The last shown mode is stored under "lastShowModeV2" in preferences named after
        // MainParentActivity; the default of -1 would mean nothing was written.
        assertEquals(1, activity.getSharedPreferences(MainParentActivity.class.getName(), Context.MODE_PRIVATE)
                .getInt("lastShowModeV2", -1));
    }

    // 2. A mode fragment made but not shown leaves the shown mode's grid as it is
    @Test
    public void anUnshownModeFragmentKeepsTheShownGrid() {
        start(Manifest.permission.CAMERA);
        assertEquals(1, cells().size());
        // Creating a fragment without showing it must not replace the shown photo mode's single
        // cell with WINDOW's grid.
        MirrorFragment.newInstance(CameraMode.WINDOW.getId());
        assertEquals(1, cells().size());
    }

    // 3. Flips in MIRROR: a horizontal swipe, a vertical swipe, a tap on the tip
    @Test
    public void swipesFlipTheMirrorAndItsTip() {
        start(Manifest.permission.CAMERA);
        CameraCaptureFilterView view = surfaceReady();
        float w = view.getWidth(), h = view.getHeight();
        TextView tips = (TextView) page(R.id.mirror_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        String before = tips.getText().toString();
        // A horizontal swipe across the middle clears the horizontal flip, which a mirror starts
        // with, and changes the tip text.
        swipe(w * 0.2f, h / 2, w * 0.8f, h / 2);
        assertFalse(cells().get(0).isFlipHorizontal());
        assertNotEquals(before, tips.getText().toString());
        // A vertical swipe sets the vertical flip.
        swipe(w / 2, h * 0.3f, w / 2, h * 0.7f);
        assertTrue(cells().get(0).isFlipVertical());
        // A tap on the tip sets the horizontal flip again and restores the first tip text.
        click(R.id.mirror_tips);
        assertTrue(cells().get(0).isFlipHorizontal());
        assertEquals(before, tips.getText().toString());
    }

    // 3. WINDOW's global flip switch
    @Test
    public void windowFlipSwitchFlipsEveryCell() {
        start(Manifest.permission.CAMERA);
        showMode(CameraMode.WINDOW);
        surfaceReady();
        // The global switch clears the horizontal flip on all nine WINDOW cells.
        click(R.id.overturn_local);
        assertEquals(9, cells().size());
        for (PreviewMatrix cell : cells()) {
            assertFalse(cell.isFlipHorizontal());
        }
    }

    // 4. WINDOW grid size: +/- buttons, the line picker, pinch
    @Test
    public void gridSizeFollowsButtonsPickerAndPinch() {
        start(Manifest.permission.CAMERA);
        showMode(CameraMode.WINDOW);
        CameraCaptureFilterView view = surfaceReady();
        click(R.id.line_add);
        click(R.id.row_cut);
        // From the 3x3 grid that WINDOW shows, one row added and one column cut gives 4 rows by 2
        // columns, so 8 cells.
        assertEquals(4 * 2, cells().size());
        assertEquals("4 rows", ((TextView) page(R.id.line_count)).getText().toString());
        click(R.id.line_count);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((SeekBar) popup.getContentView().findViewById(R.id.line_count_seekbar)).setProgress(6);
        assertEquals(6 * 2, cells().size());
        // fingers closing left-right: one column more
        float y = view.getHeight() / 2f, w = view.getWidth();
        // The fingers go from 0.8w apart to 0.2w apart, which adds one column: 6 * 3 = 18 cells.
        pinch(new float[]{w * 0.1f, y}, new float[]{w * 0.9f, y}, new float[]{w * 0.4f, y}, new float[]{w * 0.6f, y});
        assertEquals(6 * 3, cells().size());
    }

    // 5. ZOOM: pinch, reset, speed menu, range popup
    @Test
    public void zoomPinchResetSpeedAndRange() {
        start(Manifest.permission.CAMERA);
        showMode(CameraMode.ZOOM);
        CameraCaptureFilterView view = surfaceReady();
        float y = view.getHeight() / 2f, w = view.getWidth();
        // The fingers go from 0.4w apart to 0.1w apart; 0.1 / 0.4 = 0.25, which matches the zoom
        // asserted below.
        pinch(new float[]{w * 0.3f, y}, new float[]{w * 0.7f, y}, new float[]{w * 0.45f, y}, new float[]{w * 0.55f, y});
        assertEquals(0.25f, cells().get(0).getZoom(), 0.01f);
        click(R.id.reset);
        assertEquals(1f, cells().get(0).getZoom(), 0f);
        click(R.id.zoom_range);
        SeekBar max = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.zoom_range_max);
        // A maximum of 2 caps the next pinch: 0.1w to 0.6w apart would be a factor of 6 from the
        // reset zoom of 1, but the zoom stops at 2.
        max.setProgress(2);
        pinch(new float[]{w * 0.45f, y}, new float[]{w * 0.55f, y}, new float[]{w * 0.2f, y}, new float[]{w * 0.8f, y});
        assertEquals(2f, cells().get(0).getZoom(), 0f);
        // The cap is raised again before the speed menu is opened.
        max.setProgress(20);
        click(R.id.zoom_speed);
        ListView speeds = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // Item position 5 is chosen and the label reads "Speed 6", so positions count from 0.
        speeds.performItemClick(null, 5, 5);
        idle();
        assertEquals("Speed 6", ((TextView) page(R.id.zoom_speed)).getText().toString());
    }

    /**
     * Depth-first search that returns the first view of the given type, the start view included,
     * or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // 5. ZOOM background: a colour from the picker, an image from the gallery, dragged and
    // pinched outside the grid
    @Test
    public void zoomBackgroundColourAndGalleryImage() throws Exception {
        start(Manifest.permission.CAMERA);
        showMode(CameraMode.ZOOM);
        CameraCaptureFilterView view = surfaceReady();
        click(R.id.chosen_scale_bg);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ScrollView scroll = find(picker.getWindow().getDecorView(), ScrollView.class);
        // The swatch row is the second child of the scroll view's first child.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(1);
        swatches.getChildAt(0).performClick(); // the first preset, 0xF44336
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Each channel is kept as a 0..1 fraction; for red, 0xF4 / 255 is about 0.957.
        assertEquals(0xF4 / 255f, MirrorFilter.bgRed, 0.001f);
        assertEquals(0x43 / 255f, MirrorFilter.bgGreen, 0.001f);
        assertEquals(0x36 / 255f, MirrorFilter.bgBlue, 0.001f);

        // A real 40x20 PNG in the cache gives the gallery result a file to decode; its width of 40
        // is checked after loading.
        File png = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.chosen_scale_bg_image);
        // The button starts an ACTION_PICK for a result; the test answers it with the PNG's file
        // Uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertTrue(MirrorFilter.bgImageEnabled);
        assertEquals(40, MirrorFilter.bgBitmap.getWidth());
        // shrink the camera picture, then work the background in the free space around it
        float y = view.getHeight() / 2f, w = view.getWidth(), top = view.getHeight() * 0.1f;
        // This first pinch shrinks the camera picture to 0.25, as in the zoom test, which frees
        // space near the top.
        pinch(new float[]{w * 0.3f, y}, new float[]{w * 0.7f, y}, new float[]{w * 0.45f, y}, new float[]{w * 0.55f, y});
        // This second pinch is at 10% of the height, outside the shrunk picture; the fingers go
        // from 0.2w to 0.4w apart, a factor of 2, and the background scale becomes 2.
        pinch(new float[]{w * 0.1f, top}, new float[]{w * 0.3f, top}, new float[]{w * 0.05f, top}, new float[]{w * 0.45f, top});
        assertEquals(2f, MirrorFilter.bgScale, 0.01f);
        // A drag to the right in the free area leaves bgOffsetX negative.
        swipe(w * 0.1f, top, w * 0.2f, top);
        assertTrue(MirrorFilter.bgOffsetX < 0);
    }

    // 6. Front/back switch and the filter strip
    @Test
    public void switchCameraAndPickAFilter() throws Exception {
        start(Manifest.permission.CAMERA);
        CameraCaptureFilterView old = cameraView();
        // A switch replaces the camera view instance; the saved facing and the new view's
        // cameraIndex field must then agree.
        click(R.id.btn_switch);
        assertNotSame(old, cameraView());
        int facing = CameraFacingPrefs.getInstance().getFacing();
        assertEquals(facing, (int) ReflectionHelpers.getField(cameraView(), "cameraIndex"));
        click(R.id.btn_switch);
        assertNotEquals(facing, CameraFacingPrefs.getInstance().getFacing());
        assertNotEquals(facing, (int) ReflectionHelpers.getField(cameraView(), "cameraIndex"));

        click(R.id.filter_button);
        assertEquals(View.VISIBLE, page(R.id.mirror_filter_layout).getVisibility());
        RecyclerView strip = (RecyclerView) page(R.id.filter_rv);
        // The strip is measured and laid out by hand to 1000x200 so its adapter binds view
        // holders; without a layout, findViewHolderForAdapterPosition returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);
        // The item at position 3 selects SUNSET.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        Object renderer = ReflectionHelpers.getField(cameraView(), "renderer");
        // Polls the renderer's filterType field for up to 500 × 20 ms = 10 s.
        for (int i = 0; i < 500 && ReflectionHelpers.getField(renderer, "filterType") != FilterType.SUNSET; i++) {
            Thread.sleep(20); // the GL thread applies it
        }
        assertEquals(FilterType.SUNSET, ReflectionHelpers.getField(renderer, "filterType"));
        click(R.id.mirror_filter_close);
        assertEquals(View.GONE, page(R.id.mirror_filter_layout).getVisibility());
    }

    /**
     * The album thumbnail's drawable; a newly taken photo replaces it.
     */
    private Object albumPicture() {
        return ((ImageView) activity.findViewById(R.id.album_image_view)).getDrawable();
    }

    /** The GL host draws a frame; a requested photo is read back from it. */
    private Object drawFrame() {
        // Compares drawables by identity, so it returns the new drawable, or null when the frame
        // produced no photo.
        Object before = albumPicture();
        cameraView().onDrawFrame(null);
        idle();
        Object after = albumPicture();
        return after != before ? after : null;
    }

    // 7. Photo: shutter (with a countdown), volume key, long press
    @Test
    public void shutterVolumeKeyAndLongPressTakePhotos() throws Exception {
        // Voice and long-press capture are turned on before the activity is built and reads them.
        AppSettings.getVoiceCapture(false, true);
        AppSettings.getLongPressCapture(false, true);
        start(ALL);
        File dcim = new File(PathUtil.getDcimDir());
        // mkdirs must create the folder, so it did not already exist.
        assertTrue(dcim.mkdirs()); // a device has its DCIM folder
        surfaceReady();
        click(R.id.take_picture);
        // 300 ms of main-looper time lets the shutter's delayed work run before a frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(drawFrame() instanceof BitmapDrawable);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Polls for up to 10 s for exactly one .jpg in the DCIM folder.
        for (int i = 0; i < 500 && listJpegs(dcim) == 0; i++) {
            Thread.sleep(20); // saved on a worker thread
        }
        assertEquals(1, listJpegs(dcim));

        // A frame with no pending request leaves the thumbnail unchanged.
        assertNull(drawFrame()); // nothing asked, nothing taken
        // With voice capture on, volume up is consumed and requests a photo.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNotNull(drawFrame());
        // With long-press capture on, a long press on the camera view requests a photo.
        cameraView().performLongClick();
        assertNotNull(drawFrame());

        // a 1 s countdown: 1 shows, then the photo is taken
        click(R.id.delay_take_pic);
        ((SeekBar) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.time_seekBar)).setProgress(1);
        click(R.id.take_picture);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView countdown = activity.findViewById(R.id.delay_time_show);
        // Each try sleeps and then idles, so updates posted from the Timer thread reach the
        // TextView.
        for (int i = 0; i < 500 && !"1".contentEquals(countdown.getText()); i++) {
            Thread.sleep(10); // the countdown ticks on a Timer thread
            idle();
        }
        assertEquals("1", countdown.getText().toString());
        // While "1" is shown, no photo is requested yet.
        assertNull(drawFrame());
        // The countdown hides when it ends; the next frame then yields the photo.
        for (int i = 0; i < 500 && countdown.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.GONE, countdown.getVisibility());
        assertNotNull(drawFrame());
    }

    /**
     * Counts the .jpg names; dir.list returns null when the folder is missing or unreadable, which
     * counts as 0.
     */
    private static int listJpegs(File dir) {
        String[] names = dir.list((d, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }

    // 8. Video
    @Test
    public void videoButtonStartsAndStopsRecording() throws Exception {
        start(ALL);
        surfaceReady();
        click(R.id.take_video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Polls for up to 10 s for the recording to start.
        for (int i = 0; i < 500 && !cameraView().isRecording(); i++) {
            Thread.sleep(20); // the GL thread starts the encoder
        }
        assertTrue(cameraView().isRecording());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_duration).getVisibility());
        ViewGroup tabs = activity.findViewById(R.id.mode_group);
        // While recording, the mode tab at index 1 cannot be clicked; stopping makes it clickable
        // again.
        assertFalse(tabs.getChildAt(1).isClickable());

        click(R.id.take_video);
        assertFalse(cameraView().isRecording());
        assertEquals(View.GONE, activity.findViewById(R.id.record_duration).getVisibility());
        assertTrue(tabs.getChildAt(1).isClickable());
        // The first path handed to the media scanner must be an existing .mp4 under the DCIM
        // folder.
        String video = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(video, video.startsWith(PathUtil.getDcimDir()) && video.endsWith(".mp4"));
        assertTrue(new File(video).exists());
    }

    // 9. Settings and gallery
    @Test
    public void settingsAndAlbumButtonsOpenTheirScreens() {
        start(ALL);
        click(R.id.btn_about);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.open_album);
        // The gallery screen is started only after a delay, so one second of main-looper time is
        // run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // 10. Menu transparency follows the setting
    @Test
    public void menuAlphaFollowsTheSetting() {
        start(Manifest.permission.CAMERA);
        // A stored menu alpha of 5 shows as view alpha 0.6 once the setting is posted on the
        // EventBus.
        AppSettings.getMenuAlpha(false, 5);
        EventBus.getDefault().post(AppSettings.menuAlpha);
        assertEquals(0.6f, page(R.id.btn_layout).getAlpha(), 0.001f);
    }
}
