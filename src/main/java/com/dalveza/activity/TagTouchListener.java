/*
 * Handles touches on one tag's EditText. Every event makes the touched text the activity's current
 * tagEditText, focuses it, and shows it with the edit border and a delete icon on the right.
 * Releasing over that icon opens a confirmation that removes tagView from tagFrame. Down and move
 * events drag the touched view vertically. The drag state lives in shared activity fields that the
 * next touch overwrites.
 */
package com.dalveza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalveza.R;

final class TagTouchListener implements View.OnTouchListener {
    final NavigationActivity activity;
    final EditText text;
    final View tagView;

    TagTouchListener(NavigationActivity activity, EditText text, View view) {
        this.activity = activity;
        this.text = text;
        this.tagView = view;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent motionEvent) {
        // The previous field and the touched one lose focus before the swap, so the old field's
        // focus loss fires while it is still tagEditText.
        this.activity.tagEditText.clearFocus();
        this.text.clearFocus();
        this.activity.tagEditText = this.text;
        this.activity.tagEditText.requestFocus();
        Log.e(">>>>", this.activity.tagEditText.getText().toString());
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_delete);
        // setCompoundDrawables draws with the drawable's own bounds; without setBounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.activity.tagEditText.setCompoundDrawables(null, null, drawable, null);
        this.activity.tagEditText.setBackground(this.activity.getResources().getDrawable(R.drawable.edtborder));
        // Releasing the touch over the delete icon at the right edge asks to remove the tag
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getRawX() >= this.activity.tagEditText.getRight() - this.activity.tagEditText.getCompoundDrawables()[2].getBounds().width()) {
            // On Lollipop and later the dialog uses the Material light alert theme; older versions
            // use the builder's default theme.
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(this.activity);
            builder.setTitle("Alert!");
            builder.setMessage("Are You want to Remove the text?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // Removes tagView, the container passed at construction, which can differ from
                    // the touched text view.
                    TagTouchListener.this.activity.tagFrame.removeView(TagTouchListener.this.tagView);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
            // show() does not block, so the keyboard is hidden while the dialog is still open.
            NavigationActivity.hideKeyboard(this.activity);
        }
        final int action = motionEvent.getAction();
        // Drag the tag vertically, keeping it inside its frame
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // tagStartY holds the view's starting Y. touchOffsetY holds the finger's offset
                // from the view's top, so the tag does not jump under the finger.
                this.activity.tagStartY = view.getY();
                this.activity.tagMoved = Boolean.valueOf(false);
                this.activity.touchOffsetY = motionEvent.getRawY() - view.getY();
                this.activity.touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at raw Y 500 on a view at Y 200 gives offset 300, so a move to
                // raw Y 560 gives newY 260 and the grip point stays under the finger.
                float newY = motionEvent.getRawY() - this.activity.touchOffsetY;
                // A move of more than 3px from the start Y sets tagMoved.
                if (Math.abs(this.activity.tagStartY - view.getY()) <= 3.0f) {
                    this.activity.tagMoved = Boolean.valueOf(false);
                } else {
                    this.activity.tagMoved = Boolean.valueOf(true);
                }
                // Out-of-range values are skipped rather than clamped. Example: with a 1000px
                // frame and a 100px field, only newY strictly between 0 and 900 moves the tag.
                if (!(newY <= 0.0f || newY >= this.activity.tagFrame.getHeight() - this.activity.tagEditText.getHeight())) {
                    view.setY(newY);
                }
                break;
        }
        // Always consumes the event, so the EditText's own touch handling never runs; focus and
        // the icon are set by hand above.
        return true;
    }
}
