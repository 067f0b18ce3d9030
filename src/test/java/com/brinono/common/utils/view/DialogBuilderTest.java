package com.brinono.common.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brinono.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void titleAndMessageGoToTheirLinesAndEachButtonClosesThenCallsItsListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DialogBuilder builder = new DialogBuilder(activity, true);
        builder.setButtonTexts("Go", "Not now");
        builder.show("Permission", "Camera is needed",
                dialog -> calls.add("positive " + dialog.isShowing()),
                dialog -> calls.add("negative " + dialog.isShowing()));
        AlertDialog dialog = builder.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission", ((TextView) dialog.findViewById(R.id.dialog_attention_title1)).getText().toString());
        assertEquals("Camera is needed", ((TextView) dialog.findViewById(R.id.dialog_attention_title2)).getText().toString());

        dialog.findViewById(R.id.dialog_attention_right).performClick();
        assertFalse(dialog.isShowing());
        builder.showMessage("Again?", null, d -> calls.add("negative " + d.isShowing()));
        dialog.findViewById(R.id.dialog_attention_left).performClick();
        assertEquals(List.of("positive false", "negative false"), calls);
    }

    @Test
    public void initLeavesTheRightButtonAlone() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogBuilder builder = new DialogBuilder(activity);
        builder.init();
        builder.setButtons("Authorize", "");
        builder.setContent("Reminder", "Allow installs", AlertDialog::cancel, AlertDialog::cancel);
        AlertDialog dialog = builder.getDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_attention_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_attention_center_gap).getVisibility());
        assertEquals("Authorize", ((TextView) dialog.findViewById(R.id.dialog_attention_right)).getText().toString());
    }
}
