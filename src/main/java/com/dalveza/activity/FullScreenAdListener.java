package com.dalveza.activity;

import com.google.android.gms.ads.AdListener;

final class FullScreenAdListener extends AdListener {
    final NavigationActivity activity;

    FullScreenAdListener(NavigationActivity activity) {
        // Runs the superclass handling first, then shows fullScreenAd each time it has loaded.
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.activity.fullScreenAd.show();
    }
}
