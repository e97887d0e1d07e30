package com.dalveza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalveza.R;

/**
 * Touch handler for one tag: it selects the tag, offers deletion and drags it vertically.
 */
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
        // Every touch makes this tag's EditText the current tagEditText and shows its delete icon
        // and edit border, so only one tag looks active.
        this.activity.tagEditText.clearFocus();
        this.text.clearFocus();
        this.activity.tagEditText = this.text;
        this.activity.tagEditText.requestFocus();
        Log.e(">>>>", this.activity.tagEditText.getText().toString());
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_delete);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.activity.tagEditText.setCompoundDrawables(null, null, drawable, null);
        this.activity.tagEditText.setBackground(this.activity.getResources().getDrawable(R.drawable.edtborder));
        // Releasing the touch over the delete icon at the right edge asks to remove the tag
        if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= ((float) (this.activity.tagEditText.getRight() - this.activity.tagEditText.getCompoundDrawables()[2].getBounds().width()))) {
            // On API 21 and above the dialog uses the Material light alert theme; older versions
            // use the default theme.
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(this.activity);
            builder.setTitle("Alert!");
            builder.setMessage("Are You want to Remove the text?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Removal happens only on Ok; Cancel dismisses the dialog and leaves the tag
                    // in place.
                    TagTouchListener.this.activity.tagFrame.removeView(TagTouchListener.this.tagView);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
            NavigationActivity.hideKeyboard(this.activity);
        }
        // From here on, the drag runs for every touch, including a release that opened the delete
        // dialog.
        final int action = motionEvent.getAction();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        // Drag the tag vertically, keeping it inside its frame
        switch (action) {
            case 0:
                // touchStartX holds the view's starting Y. touchStartY holds the finger's offset
                // from the view's top, so the tag does not jump under the finger.
                this.activity.touchStartX = view.getY();
                this.activity.isBlurMode = Boolean.valueOf(false);
                this.activity.touchStartY = motionEvent.getRawY() - view.getY();
                this.activity.touchStartTime = System.currentTimeMillis();
                break;
            case 2:
                // Example: view Y 100 and a press at raw Y 400 give an offset of 300. Moving to
                // raw Y 450 gives a new Y of 150.
                float rawY = motionEvent.getRawY() - this.activity.touchStartY;
                // A move of more than 3px from the start Y sets isBlurMode.
                if (Math.abs(this.activity.touchStartX - view.getY()) <= 3.0f) {
                    this.activity.isBlurMode = Boolean.valueOf(false);
                } else {
                    this.activity.isBlurMode = Boolean.valueOf(true);
                }
                // Positions at or beyond 0 or at or beyond the frame height minus the tag height
                // are dropped, not clamped, so the tag stops short of both edges.
                if (!(rawY <= 0.0f || rawY >= ((float) (this.activity.tagFrame.getHeight() - this.activity.tagEditText.getHeight())))) {
                    view.setY(rawY);
                }
                break;
        }
        // Returning true consumes every touch on the tag.
        return true;
    }
}
