/*
 * Ends tag editing when the keyboard reports Go, Done, Next, Send or Search, or sends an Enter key
 * event. It then hides the keyboard and clears focus from the activity's current tagEditText.
 */
package com.dalveza.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TagEditorActionListener implements TextView.OnEditorActionListener {
    final NavigationActivity activity;

    TagEditorActionListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            NavigationActivity.hideKeyboard(this.activity);
            this.activity.tagEditText.clearFocus();
            // Returning true consumes the action, so the default IME behavior, such as moving to
            // the next field, does not run; any other action returns false and keeps it.
            return true;
        }
        return false;
    }
}
