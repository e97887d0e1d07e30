/*
 * Supplies a RecyclerView with asset thumbnails, building each row from the frame_items layout
 * with the host activity's ImageViewHolder and loading the image through Glide. Each bind attaches
 * a BackgroundClickListener that carries the row's position, so a tap can load the full asset with
 * the same number onto the activity's background.
 */
package com.dalveza.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalveza.R;

/**
 * Background list of 37 entries, 0 to 36. Each shows the asset 18/<position>.png through Glide.
 */
final class BackgroundAdapter extends RecyclerView.Adapter {
    final NavigationActivity activity;

    BackgroundAdapter(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final int getItemCount() {
        // Position n maps to the file n.png, so this count assumes files 0 through 36 exist in
        // that asset folder.
        return 37;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.activity.new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_items, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationActivity.ImageViewHolder viewHolder = (NavigationActivity.ImageViewHolder) holder;
        Glide.with(this.activity).load("file:///android_asset/18/" + position + ".png").into(viewHolder.image);
        // A new listener is made on every bind, so a recycled holder always reports the position
        // it currently shows.
        viewHolder.itemView.setOnClickListener(new BackgroundClickListener(this, position));
    }
}
