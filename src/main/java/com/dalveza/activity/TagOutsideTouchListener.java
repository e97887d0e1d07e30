/*
 * Ends tag editing when the user presses elsewhere. On each ACTION_DOWN it resets the activity's
 * current tagEditText to its plain look. If that field is focused and the press falls outside its
 * on-screen rectangle, it clears focus, deselects the EditText given at construction and hides the
 * soft keyboard. It always returns false, so the touched view still handles the event.
 */
package com.dalveza.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalveza.R;

final class TagOutsideTouchListener implements View.OnTouchListener {
    final NavigationActivity activity;
    final EditText text;

    TagOutsideTouchListener(NavigationActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every press first resets the tag to its plain border and removes the delete icon.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("1111", "1>" + this.activity.tagEditText.getText().toString());
            this.activity.tagEditText.setBackground(this.activity.getResources().getDrawable(R.drawable.tagborder));
            this.activity.tagEditText.setCompoundDrawables(null, null, null, null);
            if (this.activity.tagEditText.isFocused()) {
                Rect rect = new Rect();
                // getGlobalVisibleRect gives screen coordinates, matching getRawX and getRawY
                // rather than the view-relative getX and getY.
                this.activity.tagEditText.getGlobalVisibleRect(rect);
                // A touch outside the focused tag ends editing and hides the keyboard
                if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    Log.e("22222222", "222222");
                    this.activity.tagEditText.setBackground(this.activity.getResources().getDrawable(R.drawable.tagborder));
                    this.activity.tagEditText.setCompoundDrawables(null, null, null, null);
                    this.activity.tagEditText.clearFocus();
                    // text is the EditText passed at construction and may not be the current
                    // tagEditText; only text is deselected here.
                    this.text.setSelected(false);
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return false;
    }
}
