/*
 * Makes the tapped tool the only true entry in the activity's toolSelected array. It then posts a
 * ToolSelectTask, so the list refresh and the selectTool call run on a later pass of the main loop
 * rather than inside the click.
 */
package com.dalveza.activity;

import android.os.Handler;
import android.view.View;

final class ToolClickListener implements View.OnClickListener {
    final ToolAdapter adapter;
    final int position;

    ToolClickListener(ToolAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.activity.toolSelected[this.position] = Boolean.valueOf(true);
        for (int i = 0; i < this.adapter.activity.toolSelected.length; i++) {
            if (i != this.position) {
                this.adapter.activity.toolSelected[i] = Boolean.valueOf(false);
            }
        }
        new Handler().post(new ToolSelectTask(this));
    }
}
