/*
 * Wraps one two-button confirmation dialog built from a single inflated layout. The constructors
 * build the AlertDialog, and optional setters adjust the view. A showDialog overload then fills in
 * the title and message, wires the left and right buttons, and shows the dialog at 70% of the
 * screen width. Each button cancels the dialog before it calls its callback with the dialog, and a
 * null callback just closes it.
 */
package com.brinono.androidcamera.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.R;

/**
 * 弹窗类
 */
public class DialogUtils {
    /**
     * Inflated layout that every setter and showDialog write into; getView exposes it.
     */
    private   View view;
    private AlertDialog dialog;

    /**
     * Cancelable by default, so the back key can close the dialog.
     */
    public DialogUtils(Context activity){
        this(activity,true);
    }

    /**
     * The view is inflated once per instance. setButtonTexts, hideLeftBtn and showImage change it in
     * place.
     */
    public DialogUtils(Context activity, boolean cancel) {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_attention_layout,null);
        dialog = new AlertDialog.Builder(activity, R.style.transparent_dialog)
                .setView(view).setCancelable(cancel).create();
    }

    public void setButtonTexts(String rightName, String leftName){
        ((TextView)view.findViewById(R.id.dialog_attention_right)).setText(rightName);
        ((TextView)view.findViewById(R.id.dialog_attention_left)).setText(leftName);
    }

    public void showDialog(String tip, final ClickRight clickSure, final ClickLeft clickCancel) {
        // An empty or null tip keeps the message already in the layout.
        if (!TextUtils.isEmpty(tip)){
            ((TextView)view.findViewById(R.id.dialog_attention_title2)).setText(tip);
        }
        // Listeners are replaced on each call, so calling showDialog again on the same instance
        // uses the newest callbacks.
        view.findViewById(R.id.dialog_attention_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (clickCancel != null) clickCancel.leftClicked(dialog);
            }
        });
        view.findViewById(R.id.dialog_attention_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (clickSure != null) clickSure.rightClicked(dialog);
            }
        });
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (BaseApp.screenWidth * 0.7); // 宽度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * The dismiss listener is set after show; because cancel also dismisses, it runs after either
     * button as well as after back.
     */
    public void showDialog(String tip, final ClickRight clickSure, final ClickLeft clickCancel,DialogInterface.OnDismissListener listener) {
        showDialog(tip,clickSure,clickCancel);
        dialog.setOnDismissListener(listener);
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the extra title line, then proceeds as the overload without a title.
     */
    public void showDialog(String title,String tip, final ClickRight clickSure, final ClickLeft clickCancel) {
        TextView tv=view.findViewById(R.id.dialog_attention_title1);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        showDialog(tip,clickSure,clickCancel);
    }

    public interface ClickRight {
        void rightClicked(AlertDialog dialog);
    }

    public interface ClickLeft {
        void leftClicked(AlertDialog dialog);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * For a single-button dialog: hides the left button and the gap beside it, and switches the
     * right button's background.
     */
    public void hideLeftBtn(){
        view.findViewById(R.id.dialog_attention_left).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_attention_center_gap).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_attention_right).setBackgroundResource(R.drawable.bg_dialog_bottom);
    }

    public void showImage(){
        view.findViewById(R.id.dialog_attention_image).setVisibility(View.VISIBLE);
    }
}
