/*
 * Stand-in for the ad SDK's request. There is no ad service to send it to, so the Builder keeps
 * nothing.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /** The SDK's code for a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
