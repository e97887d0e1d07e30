/*
 * Applies a color chosen in the ColorPickerDialog: it paints colorButton with it and stores it in
 * app.textColor, which TextDoneListener reads for new text.
 */
package com.dalveza.activity;

import com.dalveza.colorpicker.ColorPickerDialog;

final class TextColorListener implements ColorPickerDialog.OnColorPickedListener {
    final NavigationActivity activity;

    TextColorListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        this.activity.colorButton.setBackgroundColor(color);
        this.activity.app.textColor = color;
    }
}
