/*
 * Robolectric tests drive MultiImageSelectorActivity against a FakeMediaStore that setUp seeds
 * with four files, and check the grid's day and month grouping, the full-screen viewer, the folder
 * and column menus, pinch zoom, the details dialog, deletion through a system request, the editor
 * screens, the option menu and an EventBus event. Each test first calls start(), which builds the
 * activity and idles the main looper until the adapter holds data and the viewer's indicator shows
 * the expected total. It then advances two seconds of looper time. Tests that work on the grid
 * call back() next, because the viewer opens on the newest item at once. cell() runs layout passes
 * on the outer RecyclerView and on a day's inner row so that their view holders are bound and can
 * be clicked. tearDown ends the activity's lifecycle after every test.
 */
package me.nereo.multi_image_selector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.adapter.ImagesAdapter;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.bean.RvDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import manager.AdManager;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {
    private FakeMediaStore store;
    /**
     * Seeded newest first: newest is a minute after video on Mar 5, mar4 is alone on Mar 4, and
     * old is alone on Jan 10, so the grid has three days.
     */
    private File newest, video, mar4, old;
    private ActivityController<MultiImageSelectorActivity> controller;
    private MultiImageSelectorActivity activity;

    @Before
    public void setUp() throws Exception {
        store = FakeMediaStore.install();
        // The two trailing numbers are what the details dialog shows as the resolution, asserted
        // as "40×30" for this file; the video gets 0, 0 because it shows a duration instead.
        newest = store.add("DCIM/Camera/IMG_2.jpg", FakeMediaStore.seconds(2024, 3, 5) + 60, 40, 30);
        video = store.add("DCIM/Camera/VID_1.mp4", FakeMediaStore.seconds(2024, 3, 5), 0, 0);
        mar4 = store.add("Download/mar4.jpg", FakeMediaStore.seconds(2024, 3, 4), 8, 8);
        old = store.add("Pictures/old.jpg", FakeMediaStore.seconds(2024, 1, 10), 8, 8);
    }

    @After
    public void tearDown() {
        // Walks the activity down through pause, stop and destroy so that it ends before the next
        // test's setUp installs a new store.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Polls at most 500 times. The 5 ms sleep lets work on other threads advance between idles, so
     * the wait is about 2.5 s plus idle time before it fails with "timed out".
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle delivers anything the last background step posted, so the final check sees
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private void start() throws InterruptedException {
        start(4);
    }

    /**
     * count is the total number of media. The wait ends on an indicator such as "1/4", whose
     * suffix "/" + count proves that the viewer was built from the full data set; start(5) waits
     * for ".../5".
     */
    private void start(int count) throws InterruptedException {
        controller = Robolectric.buildActivity(MultiImageSelectorActivity.class).setup();
        activity = controller.get();
        idleUntil(() -> adapter() != null && adapter().getData().size() > 0
                && indicator().getText().toString().endsWith("/" + count));
        // the grid shows two seconds after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns null while the RecyclerView isn't in the layout yet, which lets idleUntil's
     * condition be evaluated before the screen is ready.
     */
    private ImagesAdapter adapter() {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        return rv == null ? null : (ImagesAdapter) rv.getAdapter();
    }

    private TextView indicator() {
        return activity.findViewById(R.id.image_Layout_indicator);
    }

    private View album() {
        return activity.findViewById(R.id.album_image_Layout);
    }

    /**
     * The item types in adapter order: 0 for a date header, 1 for a row of media and 2 for the
     * trailing blank, as the tests' expected lists use them.
     */
    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (RvDataBean bean : adapter().getData()) types.add(bean.getItemType());
        return types;
    }

    /**
     * Meant for indexes whose type is 1, the only entries whose item data the tests read.
     */
    private List<String> paths(int row) {
        List<String> paths = new ArrayList<>();
        for (MediaBase m : adapter().getData().get(row).getItemData()) paths.add(m.getPath());
        return paths;
    }

    /** The cell of the grid showing the given file, bound by a layout pass. */
    private View cell(File file) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // A layout pass of 1080×4000 makes the RecyclerView bind view holders, so
        // findViewHolderForAdapterPosition returns them; 4000 px leaves room for every row of
        // these small data sets.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<RvDataBean> data = adapter().getData();
        for (int i = 0; i < data.size(); i++) {
            // Only type-1 rows hold cells. The file's index within the row's items is also its
            // position in that row's inner RecyclerView.
            if (data.get(i).getItemType() != 1) continue;
            int index = paths(i).indexOf(file.getAbsolutePath());
            if (index < 0) continue;
            RecyclerView row = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_4media_rv);
            // The inner RecyclerView needs its own measure and layout before it binds the cells
            // inside it.
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 1080, 1000);
            return row.findViewHolderForAdapterPosition(index).itemView;
        }
        // Reached when no row lists the file's absolute path.
        throw new AssertionError("no cell for " + file);
    }

    private static int resId(ImageView view) {
        // The shadow records which resource the drawable was made from, so a badge can be compared
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void back() {
        activity.onBackPressed();
        // Idles one second of looper time so that delayed work posted by the back handling runs
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void browseListsNewestFirstUnderDayHeadersWithBadges() throws Exception {
        // the oldest, so that the viewer opened on the newest does not decode it
        File gif = store.add("Download/anim.gif", FakeMediaStore.seconds(2023, 12, 1), 8, 8);
        // With the gif there are four days: Mar 5, Mar 4, Jan 10 and Dec 1 2023. That gives 4
        // headers, 4 rows and the blank, 9 entries, with the rows at indexes 1, 3, 5 and 7.
        start(5);
        // header, row per day, blank at the end; newest day first
        assertEquals(List.of(0, 1, 0, 1, 0, 1, 0, 1, 2), types());
        assertEquals(List.of(newest.getAbsolutePath(), video.getAbsolutePath()), paths(1));
        assertEquals(List.of(mar4.getAbsolutePath()), paths(3));
        assertEquals(List.of(gif.getAbsolutePath()), paths(7));
        assertEquals("Mar 05, 2024", adapter().getData().get(0).getDateStr());
        assertEquals("Mar 04, 2024", adapter().getData().get(2).getDateStr());
        // each item records the row that shows it
        for (int i = 0; i < adapter().getData().size(); i++) {
            if (adapter().getData().get(i).getItemType() != 1) continue;
            for (MediaBase m : adapter().getData().get(i).getItemData()) assertEquals(i, m.getPosition());
        }
        ImageView videoBadge = cell(video).findViewById(R.id.item_media_type);
        assertEquals(View.VISIBLE, videoBadge.getVisibility());
        assertEquals(R.drawable.ic_video, resId(videoBadge));
        ImageView gifBadge = cell(gif).findViewById(R.id.item_media_type);
        assertEquals(View.VISIBLE, gifBadge.getVisibility());
        assertEquals(R.drawable.ic_gif, resId(gifBadge));
        // A plain jpg gets no badge; only the video and the gif show one.
        assertEquals(View.GONE, cell(mar4).findViewById(R.id.item_media_type).getVisibility());
    }

    @Test
    public void folderPopupListsAllFirstAndPickingOneRegroups() throws Exception {
        start();
        back(); // close the viewer that opened on the newest item
        activity.findViewById(R.id.category_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.folder_list_view);
        // Four entries: "All" first, then one per parent folder of the seeded files (Camera,
        // Download, Pictures).
        assertEquals(4, list.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(((me.nereo.multi_image_selector.bean.Folder) list.getAdapter().getItem(i)).name);
        assertEquals("All", names.get(0));
        assertTrue(names.containsAll(List.of("Camera", "Download", "Pictures")));

        // A null view is enough here; the list's click handler is given the position of "Camera".
        list.performItemClick(null, names.indexOf("Camera"), 0);
        // Gives the popup 300 ms of looper time to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(popup.isShowing());
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.category_btn)).getText().toString());
        // Camera holds only the two Mar 5 files, so one header, one row and the blank remain.
        assertEquals(List.of(0, 1, 2), types());
        assertEquals(List.of(newest.getAbsolutePath(), video.getAbsolutePath()), paths(1));
    }

    @Test
    public void columnMenuRegroupsByMonthFromSixColumnsAndKeepsTheCount() throws Exception {
        start();
        back();
        activity.findViewById(R.id.btn_column).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Searched depth first, because the list can sit anywhere inside the menu's content view.
        ListView items = listIn(menu.getContentView());
        items.performItemClick(items.getChildAt(4), 4, 0); // "6 columns"
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("6", ((TextView) activity.findViewById(R.id.column_num)).getText().toString());
        // The choice is also stored in preferences under "columnNum".
        assertEquals(6, AdManager.getInstance().getPreferences().getInt("columnNum", 0));
        // March (two days) and January, each under one month header
        assertEquals(List.of(0, 1, 0, 1, 2), types());
        assertEquals("Mar 2024", adapter().getData().get(0).getMonthStr());
        // newest, video and mar4 all fall in March, so one row holds 3 items.
        assertEquals(3, adapter().getData().get(1).getItemData().size());
    }

    private static ListView listIn(View view) {
        // Returns the first ListView in depth-first order, or null when the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Two fingers on a diagonal, moving apart (spread) or together, then lifting. */
    private void pinch(boolean spread) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
        }
        // With spread, pointer 0 goes from (300,300) to (100,100) and pointer 1 from (400,400) to
        // (600,600), so the distance grows from about 141 px to about 707 px; without spread the
        // same path runs in reverse.
        float a0 = spread ? 300 : 100, b0 = spread ? 400 : 600;
        float a1 = spread ? 100 : 300, b1 = spread ? 600 : 400;
        // Puts pointer index 1 into the action's pointer-index bits, so POINTER_DOWN and
        // POINTER_UP refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, props, 1, a0, b0));
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | second, props, 2, a0, b0));
        // Five moves interpolate linearly; step 5 lands exactly on the end points a1 and b1.
        for (int step = 1; step <= 5; step++) {
            activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, props, 2,
                    a0 + (a1 - a0) * step / 5, b0 + (b1 - b0) * step / 5));
        }
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | second, props, 2, a1, b1));
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, props, 1, a1, b1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pointer 0 at (a, a), pointer 1 at (b, b). */
    private static MotionEvent event(long t, int action, MotionEvent.PointerProperties[] props, int count,
                                     float a, float b) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        coords[0] = new MotionEvent.PointerCoords();
        coords[0].x = a;
        coords[0].y = a;
        coords[1] = new MotionEvent.PointerCoords();
        coords[1].x = b;
        coords[1].y = b;
        // Only the first count coords are used, so a one-pointer event carries pointer 0 alone.
        // The zeros are meta state, button state, device id, edge flags, source and flags;
        // precision is 1 on both axes.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
    @Test
    public void pinchChangesColumnsWithinTwoToSeven() throws Exception {
        start();
        back();
        TextView column = activity.findViewById(R.id.column_num);
        assertEquals("4", column.getText().toString());
        pinch(true);
        // One spread lowers the count by one, 4 to 3.
        assertEquals("3", column.getText().toString());
        // From 3, the first spread gives 2 and the other two are held at the lower bound.
        for (int i = 0; i < 3; i++) pinch(true);
        assertEquals("2", column.getText().toString());
        // From 2, five pinches reach 7 and the last two are held at the upper bound.
        for (int i = 0; i < 7; i++) pinch(false);
        assertEquals("7", column.getText().toString());
        assertEquals(7, AdManager.getInstance().getPreferences().getInt("columnNum", 0));
    }

    @Test
    public void viewerShowsNewestAtOnceAndClosesByBack() throws Exception {
        start();
        assertEquals(View.VISIBLE, album().getVisibility());
        // The viewer pages in grid order (newest, video, mar4, old), so page 0 is the newest.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.image_Layout_viewPager)).getCurrentItem());
        assertEquals("1/4", indicator().getText().toString());
        assertEquals("Mar 05, 2024", ((TextView) activity.findViewById(R.id.image_Layout_time)).getText().toString());
        back();
        assertEquals(View.GONE, album().getVisibility());
        // With the viewer closed, a second back finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewerOpensOnTapPagesWithTheGridAndClosesByTapAndSwipe() throws Exception {
        start();
        back();
        cell(mar4).findViewById(R.id.item_media_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.image_Layout_viewPager);
        assertEquals(View.VISIBLE, album().getVisibility());
        // mar4 is third in grid order, so it opens on page 2 and the indicator reads "3/4".
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", indicator().getText().toString());

        // Page 3 is old, whose date is Jan 10.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/4", indicator().getText().toString());
        assertEquals("Jan 10, 2024", ((TextView) activity.findViewById(R.id.image_Layout_time)).getText().toString());

        // a tap on the page closes the viewer
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, album().getVisibility());

        // open again and swipe the page down
        cell(newest).findViewById(R.id.item_media_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View swipe = activity.findViewById(R.id.swipeBackLayout);
        long t = SystemClock.uptimeMillis();
        // The drag runs 200 px straight down, from y 100 to y 300 in 20 px steps, at one x; the
        // assertion shows that this is enough to close the viewer.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int y = 120; y <= 300; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, album().getVisibility());
    }

    @Test
    public void detailsDialogShowsDateSizeFolderNameAndResolutionOrDuration() throws Exception {
        // half an hour after midnight
        newest.setLastModified((FakeMediaStore.seconds(2024, 3, 5) - 11 * 3600 - 1800) * 1000);
        start();
        activity.findViewById(R.id.open_image_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's root is reached through a view it surely holds, fbl, so that its other
        // fields can be looked up.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.fbl).getRootView();
        assertEquals("40×30", ((TextView) dialog.findViewById(R.id.fbl)).getText().toString());
        assertEquals("IMG_2.jpg", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(newest.getParent(), ((TextView) dialog.findViewById(R.id.path)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.size)).getText().toString().endsWith("MB"));
        assertEquals("Mar 05, 2024 00:30:00", ((TextView) dialog.findViewById(R.id.date)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // a video shows its duration instead, and the player that read it is released
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer the activity creates from now on, so that the
        // test can check afterwards that each one was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Makes a player opened on the video's path report 65,000 ms, shown as "00:01:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(65_000, 0));
        ((ViewPager) activity.findViewById(R.id.image_Layout_viewPager)).setCurrentItem(1);
        activity.findViewById(R.id.open_image_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog().findViewById(R.id.fbl).getRootView();
        assertEquals("Duration", ((TextView) dialog.findViewById(R.id.fbl_title)).getText().toString());
        assertEquals("00:01:05", ((TextView) dialog.findViewById(R.id.fbl)).getText().toString());
        assertFalse(players.isEmpty());
        // END is the state a player reaches after release(), so no player is left open.
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void recreatingKeepsOneSelectorFragment() throws Exception {
        start();
        // Recreation restores the fragment manager's fragments; counting them catches a second
        // selector fragment added on top of the restored one.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        int selectors = 0;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiImageSelectorFragment) selectors++;
        }
        assertEquals(1, selectors);
    }

    @Test
    public void deleteCurrentItemRunsTheSystemRequestThenRebuilds() throws Exception {
        start();
        activity.findViewById(R.id.image_Layout_delete).performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(request);
        // The deletion goes through an IntentSender request with code 301; the store only holds
        // the file as pending until the test confirms it.
        assertEquals(301, request.requestCode);
        assertEquals(1, store.pendingDelete().size());

        store.confirmDelete();
        // Delivers the system's OK answer with the same code 301, which triggers the rebuild.
        shadowOf(activity).callOnActivityResult(301, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newest.exists());
        assertEquals(3, store.count());
        // With newest gone, Mar 5 keeps only the video, and the viewer's total drops to 3.
        assertEquals(List.of(video.getAbsolutePath()), paths(1));
        assertEquals("1/3", indicator().getText().toString());
    }

    @Test
    public void multiDeleteSelectsWholeDaysFromHeadersAndCancelsOrConfirms() throws Exception {
        start();
        back();
        TextView deleteBtn = activity.findViewById(R.id.delete);
        // A long press starts multi-select with that one item chosen.
        cell(old).findViewById(R.id.item_media_image).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, deleteBtn.getVisibility());
        assertEquals("Delete (1)", deleteBtn.getText().toString());
        activity.findViewById(R.id.cancel_del).performClick();
        assertEquals(View.GONE, deleteBtn.getVisibility());

        cell(old).findViewById(R.id.item_media_image).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Called only for its layout pass, so that the header's view holder exists.
        cell(newest); // lays the grid out
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        // The check on the Mar 5 header adds both of that day's items to old, 1 + 2 = 3.
        header.findViewById(R.id.item_day_check_image).performClick();
        assertEquals("Delete (3)", deleteBtn.getText().toString());

        deleteBtn.performClick();
        assertEquals(3, store.pendingDelete().size());
        store.confirmDelete();
        shadowOf(activity).callOnActivityResult(301, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Only mar4 is left, so one day remains.
        assertEquals(List.of(0, 1, 2), types());
        assertEquals(List.of(mar4.getAbsolutePath()), paths(1));
        assertEquals(View.GONE, deleteBtn.getVisibility());
        assertFalse(old.exists());
    }

    @Test
    public void editReloadsAfterTheEditorAndPlayOpensTheSystemPlayer() throws Exception {
        start();
        // Dated Mar 6, the added file becomes the newest, and it appears only after the reload
        // that the edit button starts.
        File added = store.add("DCIM/Camera/IMG_3.jpg", FakeMediaStore.seconds(2024, 3, 6), 8, 8);
        activity.findViewById(R.id.image_Layout_edit).performClick();
        idleUntil(() -> adapter().getData().size() > 1 && paths(1).contains(added.getAbsolutePath()));

        ViewPager pager = activity.findViewById(R.id.image_Layout_viewPager);
        // After the reload the pages run IMG_3, IMG_2, VID_1, so index 2 is the video.
        pager.setCurrentItem(2); // the video (the reload put the new image first)
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.image_layout_play_video).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().toString().endsWith("VID_1.mp4"));
    }

    @Test
    public void mirrorButtonOpensTheEditorScreenAndItsResultReloads() throws Exception {
        start();
        activity.findViewById(R.id.image_Layout_lr_switch).performClick();
        ShadowActivity.IntentForResult flip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FlipVideoOrImgActivity.class.getName(), flip.intent.getComponent().getClassName());
        assertEquals(105, flip.requestCode);
        assertEquals(newest.getAbsolutePath(), flip.intent.getStringExtra("paramsMediaPath"));
        // newest is a jpg, so the extra marks the media as an image.
        assertTrue(flip.intent.getBooleanExtra("paramsIsImg", false));

        // The editor's output is put into the store before the result arrives. Dated Mar 7, it
        // must show up in the first day row once the reload runs.
        File result = store.add("DCIM/Camera/1700000000000.jpg", FakeMediaStore.seconds(2024, 3, 7), 8, 8);
        shadowOf(activity).callOnActivityResult(105, Activity.RESULT_OK, null);
        idleUntil(() -> paths(1).contains(result.getAbsolutePath()));
    }

    @Test
    public void optionMenuCollapseIsKeptAndExpandRestoresTheRow() throws Exception {
        start();
        View row = activity.findViewById(R.id.imageLayout_btn_layout);
        View option = activity.findViewById(R.id.image_layout_btn_option);
        activity.findViewById(R.id.image_layout_close_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.VISIBLE, option.getVisibility());
        // The collapsed state is stored under "btnOptionState".
        assertTrue(AdManager.getInstance().getPreferences().getBoolean("btnOptionState", false));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.image_option_expend_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, option.getVisibility());
        // The defaults here are false and then true, opposite to the expected values, so a missing
        // key can't make either assertion pass.
        assertFalse(AdManager.getInstance().getPreferences().getBoolean("btnOptionState", true));
    }

    /**
     * EventBus in the de.greenrobot.event package finds public methods named onEvent by reflection
     * and picks them by parameter type, so String events posted on the default bus arrive here.
     */
    public static class SettingListener {
        final List<String> events = new ArrayList<>();

        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void settingsButtonPostsTheOpenSettingEvent() throws Exception {
        start();
        back();
        SettingListener listener = new SettingListener();
        EventBus.getDefault().register(listener);
        try {
            // The post is delivered synchronously on the posting thread by default, so the event
            // is recorded before the unregister.
            activity.findViewById(R.id.setting).performClick();
        } finally {
            // Unregistering in finally keeps the listener off the default bus for later tests even
            // if the click throws.
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(List.of("eventOpenSetting"), listener.events);
    }
}
