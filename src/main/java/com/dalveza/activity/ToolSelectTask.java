/*
 * Refreshes the tool list, then passes the tapped position to selectTool. For any tool other than
 * position 0, it first takes the shared static currentEditView out of edit mode when one exists.
 */
package com.dalveza.activity;

final class ToolSelectTask implements Runnable {
    final ToolClickListener listener;

    ToolSelectTask(ToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.adapter.notifyDataSetChanged();
        // Position 0 leaves the current edit view in edit mode; the null check covers the case
        // where no view is being edited.
        if (!(this.listener.position == 0 || NavigationActivity.currentEditView == null)) {
            NavigationActivity.currentEditView.setInEdit(false);
        }
        this.listener.adapter.activity.selectTool(this.listener.position);
    }
}
