/*
 * Runs after an option tap: it refreshes the option list so the new highlight shows, then
 * dispatches on the tapped position. Positions 0 and 3 hide recyclerView if it is visible, clear
 * isFilterMode and call initStickerOptions. Position 1 calls resetEditor, and position 2 calls
 * initEffectOptions. Any other position only refreshes the list.
 */
package com.dalveza.activity;

import android.view.View;

final class OptionSelectTask implements Runnable {
    final OptionClickListener listener;

    OptionSelectTask(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.adapter.notifyDataSetChanged();
        switch (this.listener.position) {
            case 0:
                if (this.listener.adapter.activity.recyclerView.getVisibility() == View.VISIBLE)
                    this.listener.adapter.activity.recyclerView.setVisibility(View.GONE);
                this.listener.adapter.activity.isFilterMode = false;
                this.listener.adapter.activity.initStickerOptions();
                break;
            // Same steps as case 0, except that isFilterMode is cleared before the visibility
            // check.
            case 3:

                this.listener.adapter.activity.isFilterMode = false;
                if (this.listener.adapter.activity.recyclerView.getVisibility() == View.VISIBLE)
                    this.listener.adapter.activity.recyclerView.setVisibility(View.GONE);
                this.listener.adapter.activity.initStickerOptions();

                break;
            case 1:

                NavigationActivity.resetEditor(this.listener.adapter.activity);
                break;
            case 2:

                this.listener.adapter.activity.initEffectOptions();
                break;
        }
    }
}
