/*
 * Each callback carries the dialog id, and ColorPickerDialogFragment turns the pair into
 * picked-or-cancelled callbacks.
 */
package com.brinono.common.colorPicker;

/**
 * Told of the colour picked in a ColorPickerDialog, and of the dialog closing (picked or not).
 */
public interface ColorPickerDialogListener {

    void onColorSelected(int dialogId, int color);

    void onDialogDismissed(int dialogId);
}
