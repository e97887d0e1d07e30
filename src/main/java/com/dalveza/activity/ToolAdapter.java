package com.dalveza.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveza.R;

/**
 * Tool bar adapter. toolIcons, toolSelected and toolNames are parallel, and their length is set by
 * toolIcons.
 */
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
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.activity.new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feature_icons_with_text, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NavigationActivity.TextViewHolder holder2 = (NavigationActivity.TextViewHolder) holder;
        int id = this.activity.toolIcons[i];
        if (this.activity.toolSelected[i]== Boolean.valueOf(true)) {
            // Both branches set the background, so recycled holders show only the current
            // selection.
            holder2.backLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.rect_pink));
        }else{
            holder2.backLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.rect_dull_grey));
        }
        holder2.imageView.setImageDrawable(this.activity.getResources().getDrawable(id));
        holder2.nameText.setText(this.activity.toolNames[i]);
        // A new listener is attached on every bind and captures the position bound at that time.
        holder2.itemView.setOnClickListener(new ToolClickListener(this, i));
    }
}
