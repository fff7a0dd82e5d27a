/*
 * Builds the Gson used by the cloud API by taking a GsonFactory from its provider and handing it
 * to the module's provideGson$cloud_plugin_release. Each get repeats both calls and throws
 * NullPointerException when the module returns null. The component caches the result, so one Gson
 * serves the CloudApiFactory.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.common.GsonFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideGson$cloud_plugin_releaseFactory implements Factory<Gson> {
    private final Provider<GsonFactory> gsonFactoryProvider;
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideGson$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
        assert module != null;
        this.module = module;
        assert gsonFactoryProvider != null;
        this.gsonFactoryProvider = gsonFactoryProvider;
    }

    @Override
    public Gson get() {
        // Nothing here caches, so repeated get calls reach the module again.
        return Preconditions.checkNotNull(this.module.provideGson$cloud_plugin_release(this.gsonFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(ProximityCloudModule module, Provider<GsonFactory> gsonFactoryProvider) {
        return new ProximityCloudModule_ProvideGson$cloud_plugin_releaseFactory(module, gsonFactoryProvider);
    }
}
