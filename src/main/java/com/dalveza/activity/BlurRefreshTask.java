/*
 * Runnable that, when run, passes the activity's blurSeekBar to the static
 * NavigationActivity.onBlurProgress.
 */
package com.dalveza.activity;

final class BlurRefreshTask implements Runnable {
    final NavigationActivity activity;

    BlurRefreshTask(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NavigationActivity.onBlurProgress(this.activity.blurSeekBar);
    }
}
