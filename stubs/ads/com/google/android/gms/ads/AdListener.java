package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdListener, which no registry here serves: the callbacks the
 * interstitial stand-in sends.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
