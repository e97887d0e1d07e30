/*
 * When focus is lost, restores the plain tagborder background on the activity's current
 * tagEditText and removes its compound drawables, including the delete icon that TagTouchListener
 * adds. Gaining focus changes nothing.
 */
package com.dalveza.activity;

import android.util.Log;
import android.view.View;

import com.dalveza.R;

final class TagFocusListener implements View.OnFocusChangeListener {
    final NavigationActivity activity;

    TagFocusListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            Log.e("focus", "focus loosed");
            this.activity.tagEditText.setBackground(this.activity.getResources().getDrawable(R.drawable.tagborder));
            this.activity.tagEditText.setCompoundDrawables(null, null, null, null);
        }
    }
}
