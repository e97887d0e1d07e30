package com.dalveza.activity;

final class NavigationActivity$3 implements Runnable {
    final NavigationActivity activity;

    NavigationActivity$3(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs onBlurProgress with the current blurSeekBar. As a Runnable, it can be posted to run
        // later.
        NavigationActivity.onBlurProgress(this.activity.blurSeekBar);
    }
}
