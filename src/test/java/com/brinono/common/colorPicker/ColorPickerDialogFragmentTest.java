package com.brinono.common.colorPicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogFragmentTest {

    private final List<String> calls = new ArrayList<>();

    private AlertDialog open(AppCompatActivity activity) {
        ColorPickerDialogFragment picker = ColorPickerDialogFragment.newBuilder()
                .setColorMode(1).setShowAlpha(true).setShowPresets(true)
                .setInitialColor(0x80336699).build();
        picker.setColorChangeListener(new ColorChangeListener() {
            @Override
            public void onColorPickerCancelled(int dialogId) {
                calls.add("cancelled");
            }

            @Override
            public void onColorChanged(int dialogId, int color) {
                calls.add("changed " + Integer.toHexString(color));
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(picker, "fragmentTag").commitNow();
        return (AlertDialog) picker.getDialog();
    }

    @Test
    public void okReportsTheColourOnlyAndCancelReportsTheCancel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        open(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("changed 80336699"), calls);

        calls.clear();
        open(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancelled"), calls);
    }
}
