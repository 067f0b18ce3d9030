/*
 * Adapts ColorPickerDialog to a two-callback ColorChangeListener and offers a fluent Builder. Each
 * Builder setter forwards to a base-builder setter or writes into its args bundle. build creates
 * the fragment and hands it that bundle, so every choice must be made before build.
 * setColorChangeListener wraps the listener in a ColorPickerDialogListener that remembers whether
 * a colour was picked. A dismissal then reports a cancel only when no colour came before it.
 */
package com.brinono.common.colorPicker;

/**
 * The colour picker under the builder names SettingActivity uses, reporting to a
 * ColorChangeListener: the picked colour, or a cancel when the dialog closes without one.
 */
public class ColorPickerDialogFragment extends ColorPickerDialog {
    public static final int DEFAULT_STYLE = 0;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorChangeListener(final ColorChangeListener listener) {
        setColorPickerDialogListener(new ColorPickerDialogListener() {
            // Set by onColorSelected and read on dismissal. Nothing clears it, so once a colour is
            // picked, no later dismissal seen by this listener reports a cancel.
            private boolean picked;

            @Override
            public void onColorSelected(int dialogId, int color) {
                picked = true;
                listener.onColorChanged(dialogId, color);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
                // A dismissal also follows a pick, so this check keeps a picked colour from also
                // being reported as a cancel.
                if (!picked) {
                    listener.onColorPickerCancelled(dialogId);
                }
            }
        });
    }

    public static class Builder extends ColorPickerDialog.Builder {

        /**
         * The mode is the dialog type: ColorPickerDialog.TYPE_CUSTOM or TYPE_PRESETS.
         */
        public Builder setColorMode(int colorMode) {
            setDialogType(colorMode);
            return this;
        }

        public Builder setTitle(int titleRes) {
            setDialogTitle(titleRes);
            return this;
        }

        /**
         * The plain picker lays its presets out in a fixed grid.
         */
        public Builder setColumns(int columns) {
            return this;
        }

        /**
         * DEFAULT_STYLE is the only style.
         */
        public Builder setStyle(int style) {
            return this;
        }

        public Builder setShowAlpha(boolean showAlpha) {
            setShowAlphaSlider(showAlpha);
            return this;
        }

        public Builder setShowPresets(boolean showPresets) {
            setAllowPresets(showPresets);
            return this;
        }

        /**
         * The plain picker shows no hex field: the sliders and the preview show the colour.
         */
        public Builder setShowHex(boolean showHex) {
            return this;
        }

        public Builder setShowBorder(boolean showBorder) {
            // Written straight into args under ARG_BORDER, with no base-builder setter in between.
            args.putBoolean(ARG_BORDER, showBorder);
            return this;
        }

        public Builder setInitialColor(int color) {
            setColor(color);
            return this;
        }

        public ColorPickerDialogFragment build() {
            // Each build makes a new fragment, which receives this builder's args.
            ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
