// Stand-in for Google Mobile Ads' ad listener, under the name its callers use: a() = loaded,
// a(int) = failed to load with an error code, b() = closed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }
}
