/*
 * An ImageView sticker that follows the finger and can show an edit frame. Each move shifts the
 * view by the raw screen distance since the previous event, and setInEdit swaps between a padded
 * edtborder background and no background.
 */
package com.dalveza.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalveza.R;

/** A sticker on the photo: dragged with a finger; in edit mode it shows the edtborder frame. */
public class StickerView extends ImageView {
    /**
     * Screen coordinates of the previous touch event, the reference for the next move.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setInEdit(boolean inEdit) {
        if (inEdit) {
            // 4dp in pixels, so the image sits inside the frame; at density 2.0 this is 8px on
            // each side.
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            setBackgroundResource(R.drawable.edtborder);
            setPadding(pad, pad, pad, pad);
        } else {
            setBackground(null);
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates do not change when the view itself moves. Example: last raw X
                // 100, now 130, so the view moves 30px right.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Consuming ACTION_DOWN is what keeps the following ACTION_MOVE events coming to this
        // view.
        return true;
    }
}
