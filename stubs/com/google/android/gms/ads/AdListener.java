// Stand-in for the Google Mobile Ads listener. The ad stand-ins never call it, since no ad ever
// loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
