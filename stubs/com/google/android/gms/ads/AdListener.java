// Stand-in for the ads library's listener, which is not served here.
package com.google.android.gms.ads;

/** Told what becomes of an ad; every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
