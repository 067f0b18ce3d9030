/*
 * Keeps one process-wide list of activities, newest at the end, so any code can find the top
 * screen, count the screens of a class, or close screens. The finishing methods remove entries
 * before calling finish. A later pop of the same activity then finds nothing and has no effect.
 */
package com.brinono.common.utils.view;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity pushes each screen in onCreate and pops it
 * in onDestroy.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        // Removing first keeps each activity in the list once and moves a re-pushed one to the
        // top. For example, pushing A, B, A leaves B, A.
        activities.remove(activity);
        activities.add(activity);
    }

    public void pop(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently pushed activity still open, or null when there is none.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public int countOf(Class<?> cls) {
        int count = 0;
        for (Activity activity : activities) {
            // The class must match exactly, so subclasses of cls are not counted.
            if (activity.getClass() == cls) {
                count++;
            }
        }
        return count;
    }

    /**
     * Finishes every open activity of the given class; they leave the stack at once.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because entries are removed from the live list inside the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAll() {
        List<Activity> open = new ArrayList<>(activities);
        // The list is cleared before any activity is finished, so later pop calls from those
        // activities find nothing to remove.
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity and then ends the process.
     */
    public void exitApp() {
        finishAll();
        Process.killProcess(Process.myPid());
    }
}
