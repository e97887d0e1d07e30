package com.dalveza.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class SaveAdListener extends AdListener {
    final NavigationActivity activity;

    SaveAdListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.activity.interstitialAd.show();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // A failed load and a close both open SaveShareActivity with outputUri as the "uri" extra and
        // close this activity. outputUri must be non-null here.
        super.onAdFailedToLoad(errorCode);
        this.activity.startActivity(new Intent(this.activity, SaveShareActivity.class).putExtra("uri", this.activity.outputUri.toString()));
        this.activity.finish();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        this.activity.startActivity(new Intent(this.activity, SaveShareActivity.class).putExtra("uri", this.activity.outputUri.toString()));
        this.activity.finish();
    }
}
