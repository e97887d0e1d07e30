/*
 * Lists tools from three parallel activity arrays: toolIcons gives the count and drawable,
 * toolNames the label, and toolSelected the pink or grey highlight. Each bind attaches a
 * ToolClickListener for its position, which rewrites toolSelected. toolNames and toolSelected must
 * both be at least toolIcons.length long.
 */
package com.dalveza.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveza.R;

final class ToolAdapter extends RecyclerView.Adapter {
    final NavigationActivity activity;

    ToolAdapter(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.toolIcons.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.activity.new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feature_icons_with_text, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationActivity.TextViewHolder viewHolder = (NavigationActivity.TextViewHolder) holder;
        int id = this.activity.toolIcons[position];
        // toolSelected holds Boolean objects; this compares the reference with
        // Boolean.valueOf(true), the same cached instance that ToolClickListener stores.
        if (this.activity.toolSelected[position]== Boolean.valueOf(true)) {
            viewHolder.backLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.rect_pink));
        }else{
            // Both branches set a background, so recycled rows drop a stale highlight.
            viewHolder.backLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.rect_dull_grey));
        }
        viewHolder.imageView.setImageDrawable(this.activity.getResources().getDrawable(id));
        viewHolder.nameText.setText(this.activity.toolNames[position]);
        viewHolder.itemView.setOnClickListener(new ToolClickListener(this, position));
    }
}
