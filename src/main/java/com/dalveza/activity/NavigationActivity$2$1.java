package com.dalveza.activity;

import android.os.Handler;
import android.view.View;

final class NavigationActivity$2$1 implements View.OnClickListener {
    final NavigationActivity$2 adapter;
    final int position;

    NavigationActivity$2$1(NavigationActivity$2 adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Leaves exactly one tool selected in the activity's toolSelected.
        this.adapter.activity.toolSelected[this.position] = Boolean.valueOf(true);
        for (int i = 0; i < this.adapter.activity.toolSelected.length; i++) {
            if (i != this.position) {
                this.adapter.activity.toolSelected[i] = Boolean.valueOf(false);
            }
        }
        // The refresh and selectTool run after this click returns, on this thread's looper.
        new Handler().post(new NavigationActivity$2$1$1(this));
    }
}
