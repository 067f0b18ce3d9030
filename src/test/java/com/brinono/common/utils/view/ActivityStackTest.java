package com.brinono.common.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinono.common.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import android.os.Process;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    public static class First extends BaseActivity {
    }

    public static class Second extends BaseActivity {
    }

    @Test
    public void screensJoinOnCreateLeaveOnDestroyAndAreFinishedByClassOrAll() {
        ActivityStack stack = ActivityStack.getInstance();
        ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
        Second second = Robolectric.buildActivity(Second.class).setup().get();
        Second third = Robolectric.buildActivity(Second.class).setup().get();
        assertEquals(2, stack.countOf(Second.class));
        assertSame(third, stack.getTopActivity());

        stack.finishActivity(Second.class);
        assertTrue(second.isFinishing() && third.isFinishing());
        assertEquals(0, stack.countOf(Second.class));
        assertSame(first.get(), stack.getTopActivity());

        first.pause().stop().destroy();
        assertNull(stack.getTopActivity());

        First again = Robolectric.buildActivity(First.class).setup().get();
        stack.exitApp();
        assertTrue(again.isFinishing());
        assertEquals(0, stack.countOf(First.class));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
