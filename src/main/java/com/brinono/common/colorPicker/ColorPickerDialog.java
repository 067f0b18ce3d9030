/*
 * Builds its whole layout in code. onCreate settles the working colour from saved state or the
 * Builder's arguments. onCreateDialog lays out the preview, the preset swatches and the channel
 * sliders inside an AlertDialog. Every edit updates the single color field and then calls
 * showColor to repaint the preview and move the sliders. The Builder only fills the argument
 * Bundle that the dialog reads back.
 */
package com.brinono.common.colorPicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A plain colour picker dialog: a preview of the colour, a grid of preset colours and sliders for
 * the colour's channels. OK reports the colour to the listener; closing the dialog in any way
 * reports the dismissal. Show it by adding it through a FragmentTransaction.
 */
public class ColorPickerDialog extends DialogFragment {
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_PRESETS = 1;

    /**
     * These are the swatches used when the Builder sets no presets; 21 colours fill three full
     * rows of six and a half row.
     */
    public static final int[] PRESET_COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E,
            0xFF607D8B, 0xFF000000, 0xFFFFFFFF,
    };

    private static final String ARG_TYPE = "dialogType";
    private static final String ARG_TITLE = "dialogTitle";
    private static final String ARG_SHAPE = "colorShape";
    private static final String ARG_PRESETS = "presets";
    private static final String ARG_ALLOW_PRESETS = "allowPresets";
    private static final String ARG_ALLOW_CUSTOM = "allowCustom";
    private static final String ARG_SHOW_ALPHA = "showAlphaSlider";
    static final String ARG_BORDER = "showBorder";
    private static final String ARG_COLOR = "color";
    /**
     * The number of swatches in each row of the preset grid.
     */
    private static final int PRESET_COLUMNS = 6;
    /**
     * The app shows one picker at a time, so every dialog reports the same id.
     */
    private static final int DIALOG_ID = 0;

    private ColorPickerDialogListener listener;
    private int color;
    private View preview;
    /**
     * A slot stays null when its slider is hidden, which showColor checks.
     */
    private final SeekBar[] channels = new SeekBar[4];

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the argument, so edits survive recreation; with neither, the
        // colour is black.
        color = savedInstanceState != null ? savedInstanceState.getInt(ARG_COLOR)
                : requireArguments().getInt(ARG_COLOR, Color.BLACK);
        if (!requireArguments().getBoolean(ARG_SHOW_ALPHA)) {
            // Without the alpha slider the colour is forced opaque, so 0x00FF0000 becomes
            // 0xFFFF0000, because no control could change alpha.
            color |= 0xFF000000;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_COLOR, color);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context context = requireContext();
        int pad = dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);

        preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));

        int type = args.getInt(ARG_TYPE, TYPE_PRESETS);
        // Both allow flags default to true, so both sections appear unless one is turned off. For
        // example, TYPE_CUSTOM with setAllowPresets(false) shows sliders only.
        if (type == TYPE_PRESETS || args.getBoolean(ARG_ALLOW_PRESETS, true)) {
            addPresets(content, args);
        }
        if (type == TYPE_CUSTOM || args.getBoolean(ARG_ALLOW_CUSTOM, true)) {
            String[] names = {"A", "R", "G", "B"};
            // The loop starts at 1 and skips alpha unless the alpha slider is enabled.
            for (int i = args.getBoolean(ARG_SHOW_ALPHA) ? 0 : 1; i < 4; i++) {
                addChannel(content, i, names[i]);
            }
        }
        // This runs after the sliders exist so they start at the current colour.
        showColor();

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only OK reports a colour; Cancel leaves the listener with just the
                    // dismissal.
                    if (listener != null) {
                        listener.onColorSelected(DIALOG_ID, color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        int title = args.getInt(ARG_TITLE);
        // 0 means no title was given, since 0 is never a valid resource id.
        if (title != 0) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // This also runs after OK, so a selection is followed by a dismissal callback.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed(DIALOG_ID);
        }
    }

    private void addPresets(LinearLayout content, Bundle args) {
        int[] presets = args.getIntArray(ARG_PRESETS);
        if (presets == null) {
            presets = PRESET_COLORS;
        }
        LinearLayout row = null;
        for (int i = 0; i < presets.length; i++) {
            // Every sixth swatch starts a new row of fixed height.
            if (i % PRESET_COLUMNS == 0) {
                row = new LinearLayout(requireContext());
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dp(40));
                rowParams.topMargin = dp(8);
                content.addView(row, rowParams);
            }
            final int preset = presets[i];
            View swatch = new View(requireContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(args.getInt(ARG_SHAPE) == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(preset);
            if (args.getBoolean(ARG_BORDER, true)) {
                shape.setStroke(dp(1), Color.GRAY);
            }
            swatch.setBackground(shape);
            swatch.setOnClickListener(v -> {
                // The current alpha is kept and only the preset's RGB is taken: a current colour
                // of 0x80000000 with preset 0xFFF44336 gives 0x80F44336.
                color = (color & 0xFF000000) | (preset & 0x00FFFFFF);
                showColor();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(dp(4), 0, dp(4), 0);
            row.addView(swatch, params);
        }
        // Pads the last row with empty weighted views so its swatches keep the width of full rows.
        // 21 presets leave 3, so three fillers are added; a multiple of 6, or an empty array, adds
        // none.
        for (int i = presets.length % PRESET_COLUMNS; i > 0 && i < PRESET_COLUMNS; i++) {
            row.addView(new View(requireContext()), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    /**
     * channel 0..3 is alpha, red, green, blue: the colour's bytes from the top.
     */
    private void addChannel(LinearLayout content, final int channel, String name) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(requireContext());
        label.setText(name);
        label.setMinWidth(dp(24));
        row.addView(label);
        SeekBar seekBar = new SeekBar(requireContext());
        seekBar.setMax(255);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by showColor's setProgress are ignored, since they would otherwise
                // loop back here.
                if (fromUser) {
                    int shift = 24 - channel * 8;
                    // Replaces one byte: red has shift 16, so progress 200 clears bits 16-23 and
                    // ORs in 200 << 16.
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    showColor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        channels[channel] = seekBar;
        row.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(8);
        content.addView(row, rowParams);
    }

    private void showColor() {
        preview.setBackgroundColor(color);
        for (int i = 0; i < 4; i++) {
            if (channels[i] != null) {
                // The unsigned shift keeps alpha in 0..255 rather than negative when the top bit
                // is set.
                channels[i].setProgress((color >>> (24 - i * 8)) & 0xFF);
            }
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.
        return (int) (dp * requireContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        /**
         * The setters fill this Bundle and create hands it to the dialog, which reads it in
         * onCreate and onCreateDialog.
         */
        protected final Bundle args = new Bundle();

        public Builder setDialogType(int dialogType) {
            args.putInt(ARG_TYPE, dialogType);
            return this;
        }

        public Builder setDialogTitle(int titleRes) {
            args.putInt(ARG_TITLE, titleRes);
            return this;
        }

        /**
         * 0 draws square preset swatches, 1 round ones.
         */
        public Builder setColorShape(int colorShape) {
            args.putInt(ARG_SHAPE, colorShape);
            return this;
        }

        public Builder setPresets(int[] presets) {
            args.putIntArray(ARG_PRESETS, presets);
            return this;
        }

        public Builder setAllowPresets(boolean allowPresets) {
            args.putBoolean(ARG_ALLOW_PRESETS, allowPresets);
            return this;
        }

        public Builder setAllowCustom(boolean allowCustom) {
            args.putBoolean(ARG_ALLOW_CUSTOM, allowCustom);
            return this;
        }

        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            args.putBoolean(ARG_SHOW_ALPHA, showAlphaSlider);
            return this;
        }

        /**
         * The plain picker has no row of shades: a preset is taken as it is.
         */
        public Builder setShowColorShades(boolean showColorShades) {
            return this;
        }

        public Builder setColor(int color) {
            args.putInt(ARG_COLOR, color);
            return this;
        }

        public ColorPickerDialog create() {
            ColorPickerDialog dialog = new ColorPickerDialog();
            // The dialog reads everything from these arguments, so a ColorPickerDialog made
            // without the Builder fails at requireArguments in onCreate.
            dialog.setArguments(args);
            return dialog;
        }
    }
}
