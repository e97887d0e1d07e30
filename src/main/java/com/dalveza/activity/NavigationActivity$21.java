package com.dalveza.activity;

import android.content.Intent;

import com.google.android.gms.ads.a_2;

final class NavigationActivity$21 extends a_2 {
    final NavigationActivity activity;

    NavigationActivity$21(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        super.a();
        this.activity.interstitialAd.a();
    }

    @Override
    public final void a(int i) {
        // a(int) and b() both open SaveShareActivity with outputUri as the "uri" extra and close
        // this activity. outputUri must be non-null here.
        super.a(i);
        this.activity.startActivity(new Intent(this.activity, SaveShareActivity.class).putExtra("uri", this.activity.outputUri.toString()));
        this.activity.finish();
    }

    @Override
    public final void b() {
        super.b();
        this.activity.startActivity(new Intent(this.activity, SaveShareActivity.class).putExtra("uri", this.activity.outputUri.toString()));
        this.activity.finish();
    }
}
