// Stand-in for the Estimote SDK's EstimoteSDK (com.estimote.coresdk), which Maven Central doesn't serve:
// initialising it does nothing.
package com.estimote.coresdk.common.config;

import android.content.Context;

public final class EstimoteSDK {
    private EstimoteSDK() {
    }

    public static void initialize(Context context, String appId, String appToken) {
    }
}
