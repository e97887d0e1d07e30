package com.dalveza.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class TagEditorActionListener implements TextView.OnEditorActionListener {
    final NavigationActivity activity;

    TagEditorActionListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME actions GO, DONE, NEXT, SEND and SEARCH, or an Enter key, finish editing. keyEvent
        // is null for IME actions, hence the check.
        if (i == 2 || i == 6 || i == 5 || i == 4 || i == 3 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            NavigationActivity.hideKeyboard(this.activity);
            this.activity.tagEditText.clearFocus();
            return true;
        }
        return false;
    }
}
