/*
 * Lists option icons from a caller-supplied array of drawable IDs. Each entry is highlighted pink
 * when its flag in the parallel selected array is true, and grey otherwise. The selected array is
 * shared by reference with OptionClickListener, which rewrites it on each tap. It must be at least
 * as long as icons, or binding throws ArrayIndexOutOfBoundsException.
 */
package com.dalveza.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveza.R;

final class OptionsAdapter extends RecyclerView.Adapter {
    final NavigationActivity activity;
    final boolean[] selected;
    final int[] icons;

    OptionsAdapter(NavigationActivity navigationActivity, boolean[] selectedBool, int[] icon ) {
        this.activity = navigationActivity;
        this.icons = icon;
        this.selected = selectedBool;
    }

    @Override
    public final int getItemCount() {
        // The count comes from icons alone, not from selected.
        return this.icons.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.activity.new BackViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.icons, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationActivity.BackViewHolder viewHolder = (NavigationActivity.BackViewHolder) holder;
        // Both branches set a background, so a recycled row never keeps the previous row's
        // highlight.
        if (this.selected[position]) {
            viewHolder.backLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.rect_pink));
        }else{
            viewHolder.backLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.rect_dull_grey));
        }
        int id = this.icons[position];

        viewHolder.image.setImageDrawable(this.activity.getResources().getDrawable(id));

        // The listener reads and writes this adapter's selected array, so the next
        // notifyDataSetChanged redraws the highlights from it.
        viewHolder.itemView.setOnClickListener(new OptionClickListener(this, position));
    }
}
