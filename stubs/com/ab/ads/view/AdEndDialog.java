package com.ab.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.ads.core.type.AdViewKey;
import com.ab.ads.core.type.ClickArea;
import com.squareup.picasso.Picasso;

/**
 * Stand-in for the SDK's end card (AdBright ad SDK, not on any registry), shown when a video ad ends: cover, icon, title, description,
 * the action button and a close button. Clicks on the ad parts go to the listener.
 */
public class AdEndDialog extends Dialog {
    private final LinearLayout root;
    private final ImageView cover;
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final Button action;
    private Listener listener;
    private OnDialogListener dialogListener;

    public interface Listener {
        void onAreaClick(View v, ViewGroup container, ClickArea area);

        void onClose();
    }

    public interface OnDialogListener {
        void onViewClick(View v, ViewGroup container, AdViewKey key);

        void onClose();
    }

    public AdEndDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        cover = new ImageView(context);
        icon = new ImageView(context);
        title = new TextView(context);
        description = new TextView(context);
        action = new Button(context);
        root.addView(close);
        root.addView(cover);
        root.addView(icon);
        root.addView(title);
        root.addView(description);
        root.addView(action);
        setContentView(root);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                } else if (dialogListener != null) {
                    dialogListener.onClose();
                }
            }
        });
        bind(icon, ClickArea.ICON, AdViewKey.ICON);
        bind(title, ClickArea.TITLE, AdViewKey.TITLE);
        bind(description, ClickArea.DESCRIPTION, AdViewKey.DESCRIPTION);
        bind(action, ClickArea.DOWNLOAD, AdViewKey.DOWNLOAD);
    }

    private void bind(View view, final ClickArea area, final AdViewKey key) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAreaClick(v, root, area);
                } else if (dialogListener != null) {
                    dialogListener.onViewClick(v, root, key);
                }
            }
        });
    }

    public AdEndDialog setAdTitle(String text) {
        title.setText(text);
        return this;
    }

    public AdEndDialog setTitle(String text) {
        return setAdTitle(text);
    }

    public AdEndDialog setAdDescription(String text) {
        description.setText(text);
        return this;
    }

    public AdEndDialog setDescription(String text) {
        return setAdDescription(text);
    }

    public AdEndDialog setIconUrl(String url) {
        if (url != null && !url.isEmpty()) {
            Picasso.with(getContext()).load(url).into(icon);
        }
        return this;
    }

    public AdEndDialog setButtonText(String text) {
        action.setText(text == null || text.isEmpty() ? getContext().getString(android.R.string.ok) : text);
        return this;
    }

    public AdEndDialog setCover(Bitmap bitmap) {
        cover.setImageBitmap(bitmap);
        return this;
    }

    public AdEndDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public AdEndDialog setListener(OnDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }
}
