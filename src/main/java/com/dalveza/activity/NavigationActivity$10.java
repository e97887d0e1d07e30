package com.dalveza.activity;

import com.google.android.gms.ads.a_2;

final class NavigationActivity$10 extends a_2 {
    final NavigationActivity activity;

    NavigationActivity$10(NavigationActivity activity) {
        // Runs the superclass handling first, then calls a() on fullScreenAd each time a() fires.
        this.activity = activity;
    }

    @Override
    public final void a() {
        super.a();
        this.activity.fullScreenAd.a();
    }
}
