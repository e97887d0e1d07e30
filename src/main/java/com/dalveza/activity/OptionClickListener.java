/*
 * Marks the tapped option as the only true entry in the adapter's selected array. It then posts an
 * OptionSelectTask, so the list refresh and the action for that position run on a later pass of
 * the main loop.
 */
package com.dalveza.activity;

import android.os.Handler;
import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    final OptionsAdapter adapter;
    final int position;

    OptionClickListener(OptionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Set before the loop, which clears every other index, so exactly one entry ends up true.
        this.adapter.selected[this.position] = true;
        for (int i = 0; i < this.adapter.selected.length; i++) {
            if (i != this.position) {
                this.adapter.selected[i] = false;
            }
        }
        new Handler().post(new OptionSelectTask(this));
    }
}
