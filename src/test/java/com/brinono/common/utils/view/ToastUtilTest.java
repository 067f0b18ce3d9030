package com.brinono.common.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Toast;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void oneToastIsReusedAndTheFlagChoosesLongThenPlainShowIsShortAgain() {
        ToastUtil.init(RuntimeEnvironment.getApplication());

        ToastUtil.getInstance().show("saved", true);
        Toast first = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, first.getDuration());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        ToastUtil.getInstance().show("copied");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());
    }
}
