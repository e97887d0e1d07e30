package com.dalveza.activity;

import android.os.Handler;
import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    final OptionsAdapter adapter;
    final int position;

    OptionClickListener(OptionsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Leaves exactly one entry selected.
        this.adapter.selected[this.position] = Boolean.valueOf(true);
        for (int i = 0; i < this.adapter.selected.length; i++) {
            if (i != this.position) {
                this.adapter.selected[i] = Boolean.valueOf(false);
            }
        }
        // Handler() binds to this thread's looper, so the refresh and the action run after this
        // click returns.
        new Handler().post(new OptionSelectTask(this));
    }
}
