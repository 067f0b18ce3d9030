/*
 * Gates the splash flow on the user accepting the service and privacy statements. If AppSettings
 * already reports agreement, the listener is called at once. Otherwise a non-cancelable dialog is
 * built, and its note text carries two tappable ranges that open the statement activities. Cancel
 * tears down the activity stack, while confirm proceeds only when the checkbox is ticked, then
 * records agreement and calls the listener. The window's width and offset are set after show().
 */
package com.brinono.androidcamera.utils.view;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.activity.SecretStatementActivity;
import com.brinono.androidcamera.ui.activity.ServiceStatementActivity;
import com.brinono.androidcamera.ui.activity.SplashActivity;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.view.ActivityStack;
import com.brinono.common.utils.view.ToastUtil;

import manager.AdManager;

public class PrivacyDialogHelper {

    public static void showPrivacyDialog(SplashActivity activity, @NonNull OnAgreeListener listener) {
        // A true result counts as earlier agreement, so no dialog is inflated and the caller
        // continues straight away.
        if (AppSettings.getHaveAgreeStatement(true, false)) {
            listener.onAgree();
            return;
        }

        View privacyDialogView = LayoutInflater.from(activity).inflate(R.layout.open_note_layout, null);
        CheckBox checkView = privacyDialogView.findViewById(R.id.have_read_statement);

        // With setCancelable(false), back presses and outside taps do not close the dialog, so the
        // two buttons are the only exits.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.transparent_dialog)
                .setView(privacyDialogView)
                .setCancelable(false)
                .create();
        CharSequence openNoteText = activity.getText(R.string.open_note);
        SpannableString spanOpenNoteText = new SpannableString(openNoteText);
        setLinkSpans(activity, spanOpenNoteText);
        TextView openNoteContent = privacyDialogView.findViewById(R.id.update_version_content);
        openNoteContent.setText(spanOpenNoteText);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan objects; without
        // it the links render but do nothing.
        openNoteContent.setMovementMethod(LinkMovementMethod.getInstance());
        privacyDialogView.findViewById(R.id.update_version_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Declining does not return to the caller: the listener is never called and
                // ActivityStack finishes the tracked activities.
                ActivityStack.getInstance().finishAll();
            }
        });
        privacyDialogView.findViewById(R.id.update_version_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkView.isChecked()) {
                    dialog.cancel();
                    // The flag accessor is called here with its arguments reversed and the result
                    // is ignored, so this call matters only for what it stores, which the check at
                    // the top reads on later calls.
                    AppSettings.getHaveAgreeStatement(false, true);
                    listener.onAgree();
                } else {
                    // With the box unticked, the dialog stays open and a toast asks the user to
                    // read and tick it.
                    ToastUtil.getInstance().show(activity.getString(R.string.read_and_check_statement), true);
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // Window attributes are adjusted only after show(), and getWindow may return null, hence
        // the check.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A y of -100 shifts the dialog 100 pixels from the position its gravity gives it.
            layoutParams.y = -100;
            // The width is 70 percent of the screen width, e.g. 1080 px gives (int) 756.0 = 756.
            layoutParams.width = (int) (0.7 * AdManager.getInstance().getScreenWidth());
            window.setAttributes(layoutParams);
        }
    }

    // 设置文本
    private static void setLinkSpans(SplashActivity activity, SpannableString spanOpenNoteText) {
        // 超链接到用户协议
        spanOpenNoteText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each link starts its statement activity on top of the splash activity, leaving
                // the dialog in place underneath.
                Intent serviceIntent = new Intent(activity, ServiceStatementActivity.class);
                activity.startActivity(serviceIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link style; only the underline is removed, and the
                // colour comes from the ForegroundColorSpan added next.
                ds.setUnderlineText(false);
            }
        }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spans use fixed character offsets into R.string.open_note, with the end exclusive:
        // characters 16 to 21 for the service link and 23 to 28 for the privacy link. The string
        // needs at least 29 characters, and those words must sit at these positions, or setSpan
        // throws or the links land on other text.
        spanOpenNoteText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.linkBlue)),
                16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 超链接到隐私协议
        spanOpenNoteText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent privacyIntent = new Intent(activity, SecretStatementActivity.class);
                activity.startActivity(privacyIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanOpenNoteText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.linkBlue)),
                23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Callback run when agreement is already stored or the user confirms with the box ticked.
     */
    public interface OnAgreeListener {
        void onAgree();
    }


}
