/*
 * Supplies the Context from the module's provideApplicationContext$cloud_plugin_release each time
 * get is called, turning a null result into a NullPointerException. The component wraps this
 * factory in DoubleCheck, so the module method runs once and the Context feeds the
 * shared-preferences factory.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory implements Factory<Context> {
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory(ProximityCloudModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(this.module.provideApplicationContext$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(ProximityCloudModule module) {
        return new ProximityCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory(module);
    }
}
