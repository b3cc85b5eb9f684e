/*
 * Stand-in for the ad SDK's listener: the callbacks the app overrides, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
