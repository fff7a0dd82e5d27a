// Stand-in for Fabric (io.fabric.sdk.android), which Maven Central doesn't serve: starting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
