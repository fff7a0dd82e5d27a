// Stand-in for Fabric's Kit (io.fabric.sdk.android), which Maven Central doesn't serve: a kit Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
