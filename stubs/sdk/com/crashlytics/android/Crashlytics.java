// Stand-in for Fabric Crashlytics (com.crashlytics.android), which Maven Central doesn't serve: a kit that
// reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
