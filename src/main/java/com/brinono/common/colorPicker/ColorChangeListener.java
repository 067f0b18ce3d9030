/*
 * Both callbacks carry the dialog's id, so one listener can serve several pickers.
 */
package com.brinono.common.colorPicker;

/**
 * Told of the colour picked in a ColorPickerDialogFragment, or that it closed without one.
 */
public interface ColorChangeListener {

    void onColorPickerCancelled(int dialogId);

    void onColorChanged(int dialogId, int color);
}
