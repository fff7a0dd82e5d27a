/*
 * Gets a CharsetEncoder from its provider and passes it to the module's
 * provideUserAgentProvider$cloud_plugin_release. It returns the resulting CloudUserAgentProvider,
 * or throws NullPointerException when that is null. In the component the encoder comes from the
 * cached ASCII encoder provider. This result is cached too, then handed to the user-agent header
 * interceptor that CloudApiFactory receives.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.common.CloudUserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory implements Factory<CloudUserAgentProvider> {
    private final Provider<CharsetEncoder> asciiEncoderProvider;
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<CharsetEncoder> asciiEncoderProvider) {
        assert module != null;
        this.module = module;
        assert asciiEncoderProvider != null;
        this.asciiEncoderProvider = asciiEncoderProvider;
    }

    @Override
    public CloudUserAgentProvider get() {
        return Preconditions.checkNotNull(this.module.provideUserAgentProvider$cloud_plugin_release(this.asciiEncoderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudUserAgentProvider> create(ProximityCloudModule module, Provider<CharsetEncoder> asciiEncoderProvider) {
        return new ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory(module, asciiEncoderProvider);
    }
}
