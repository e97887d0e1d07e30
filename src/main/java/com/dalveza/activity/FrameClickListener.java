/*
 * Handles a tap on a folder-19 thumbnail, writing the same activity fields as the background list.
 * Position 0 clears useAlternate and restores blurredBitmap. Other positions decode
 * 19/<position>.png into alternateBitmap and set useAlternate. A frame choice therefore replaces
 * any earlier background choice, and the reverse.
 */
package com.dalveza.activity;

import android.view.View;
import android.widget.ImageView;

import com.dalveza.R;

final class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;
    final int position;

    FrameClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImageView bgImage = adapter.activity.findViewById(R.id.bgImage);
        if (this.position != 0) {
            this.adapter.activity.useAlternate = Boolean.valueOf(true);
            this.adapter.activity.alternateBitmap = NavigationActivity.loadAssetBitmap(this.adapter.activity, "19/" + this.position + ".png");
            bgImage.setImageBitmap(this.adapter.activity.alternateBitmap);
        } else {
            this.adapter.activity.useAlternate = Boolean.valueOf(false);
            bgImage.setImageBitmap(this.adapter.activity.blurredBitmap);
        }
    }
}
