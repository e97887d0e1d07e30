/*
 * Wraps a ColorWheelView in an AlertDialog with OK and Cancel buttons. The wheel starts at the
 * color passed to the constructor. OK reads the wheel's current color and hands it to the
 * OnColorPickedListener, while Cancel dismisses the dialog without calling the listener.
 */
package com.dalveza.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class ColorPickerDialog extends AlertDialog {
    private final OnColorPickedListener listener;
    private ColorWheelView colorWheel;

    /**
     * One listener serves both buttons, told apart by which; any other button value passes through
     * the switch and does nothing.
     */
    private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    int color = colorWheel.getColor();
                    listener.onColorPicked(color);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    public ColorPickerDialog(Context context, int color, int theme, OnColorPickedListener listener) {
        super(context, theme);
        
        this.listener = listener;
        
        // The wheel fills a full-size RelativeLayout and is centred in it;
        // ColorWheelView.onMeasure then makes itself square on the smaller side.
        RelativeLayout dialogLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        colorWheel = new ColorWheelView(context);
        // The starting color is set before the wheel is first drawn, so the first draw already
        // shows it.
        colorWheel.setColor(color);
        dialogLayout.addView(colorWheel, layoutParams);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);

        setView(dialogLayout);
    }

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }
}
