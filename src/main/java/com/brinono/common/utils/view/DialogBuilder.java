/*
 * Builds a confirm-style AlertDialog around one inflated dialog_attention_layout view. The
 * constructor creates the view and the dialog once. Each showDialog call fills in the text, wires
 * the left and right buttons and shows the dialog at 70% of the screen width. A button click
 * cancels the dialog and then calls the matching listener with it. setButtonTexts, hideLeftBtn and
 * showImage change the same shared view, and getView and getDialog hand out those same objects for
 * further changes.
 */
package com.brinono.common.utils.view;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinono.common.R;

/**
 * Wraps one inflated layout and one AlertDialog per instance. Text, visibility and listeners set
 * on the view stay in place across later showDialog calls on the same instance.
 */
public class DialogBuilder {
    private View view ;
    private AlertDialog dialog;

    private int screenWidth;

    public interface OnNegativeListener {
        void onClick(AlertDialog alertDialog);
    }

    public interface OnPositiveListener {
        void onClick(AlertDialog alertDialog);
    }
    /**
     * Cancelable by default.
     */
    public DialogBuilder(Context context){
        this(context,true);
    }

    public DialogBuilder(Context context, boolean isCancelInSide){
        // Inflated with a null parent, since the AlertDialog supplies the container through
        // setView.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_attention_layout, null);
        // isCancelInSide goes to setCancelable, so true lets the user close the dialog without a
        // button, for example with Back.
        dialog = new AlertDialog.Builder(context,R.style.transparent_dialog).setView(view)
                .setCancelable(isCancelInSide).create();
        // Read once here, and showDialog always uses this stored value. A later rotation therefore
        // does not change the dialog width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Falls back to 1080 when display metrics report zero width, so the 70% width below is
        // never zero.
        if (screenWidth == 0) {
            screenWidth = 1080;
        }

    }

    /**
     * The arguments come right first, then left, the same order as the listeners in showDialog.
     */
    public void setButtonTexts(String rightName, String leftName) {
        ((TextView) view.findViewById(R.id.dialog_attention_right)).setText(rightName);
        ((TextView) view.findViewById(R.id.dialog_attention_left)).setText(leftName);
    }

    public void showDialog(String message, final OnPositiveListener clickRight, final OnNegativeListener clickLeft) {
        TextView messageView = view.findViewById(R.id.dialog_attention_title2);
        // A null or empty message keeps whatever text title2 already has.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        // The listeners are replaced on every call, so the buttons use the latest pair passed in.
        // A null listener still closes the dialog.
        view.findViewById(R.id.dialog_attention_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the callback runs, so the callback gets a dialog
                // that is already closing.
                dialog.cancel();
                if (clickLeft != null) {
                    clickLeft.onClick(dialog);
                }
            }
        });
        view.findViewById(R.id.dialog_attention_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (clickRight!=null){
                    clickRight.onClick(dialog);
                }
            }
        });

        // The width is applied after show(), once the dialog has a window. It is 70% of the
        // screen, e.g. 1080 px gives 756.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams opts = window.getAttributes();
            opts.width = (int) (screenWidth * 0.7);
            window.setAttributes(opts);
        }
    }

    /**
     * The dismiss listener stays on the dialog for later showDialog calls on this instance until
     * another listener replaces it.
     */
    public void showDialog(String message, final OnPositiveListener clickRight, final OnNegativeListener clickLeft, DialogInterface.OnDismissListener dismissListener) {
        showDialog(message, clickRight, clickLeft);
        // The listener is attached after show(), so it fires on the dismissal that follows a
        // button click or a cancel.
        dialog.setOnDismissListener(dismissListener);
    }

    public View getView() {
        return view;
    }

    /**
     * title goes into title1, which is made visible, and message goes to the three-argument
     * overload, shown in title2.
     */
    public void showDialog(String title, String message, final OnPositiveListener clickRight, final OnNegativeListener clickLeft) {
        TextView titleView = view.findViewById(R.id.dialog_attention_title1);
        // Once made visible here, the title stays visible. Later message-only calls on this
        // instance still show the old title.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        showDialog(message,clickRight , clickLeft);
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void hideLeftBtn(){
        // This change lasts for the life of the instance, because no method makes the left button
        // visible again.
        view.findViewById(R.id.dialog_attention_left).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_attention_center_gap).setVisibility(View.GONE);
        // With the left button and the gap gone, the right button takes the bottom background
        // alone.
        view.findViewById(R.id.dialog_attention_right).setBackgroundResource(R.drawable.bg_dialog_bottom);
    }

    /**
     * 显示图片
     */
    public void showImage(){
        // There is no matching hide, so the image stays shown for every later display of this
        // instance.
        view.findViewById(R.id.dialog_attention_image).setVisibility(View.VISIBLE);
    }
}
