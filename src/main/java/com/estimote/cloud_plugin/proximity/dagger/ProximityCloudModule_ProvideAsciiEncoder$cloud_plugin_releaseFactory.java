/*
 * Hands out the CharsetEncoder returned by the module's provideAsciiEncoder$cloud_plugin_release.
 * It calls the module on every get and throws NullPointerException if the result is null. The
 * component caches the encoder, and it is the only dependency passed to the user-agent factory.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

public final class ProximityCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory implements Factory<CharsetEncoder> {
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory(ProximityCloudModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CharsetEncoder get() {
        return Preconditions.checkNotNull(this.module.provideAsciiEncoder$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CharsetEncoder> create(ProximityCloudModule module) {
        return new ProximityCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory(module);
    }
}
