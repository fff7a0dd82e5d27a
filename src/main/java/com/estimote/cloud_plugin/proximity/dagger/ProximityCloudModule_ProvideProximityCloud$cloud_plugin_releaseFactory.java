/*
 * Creates the ProximityCloud that ends up in EstimoteProximityCloudFactory. Its get pulls a
 * ProximityCloudRestApi from its provider, passes it to the module's
 * provideProximityCloud$cloud_plugin_release, and rejects a null result with NullPointerException.
 * This is the end of the provider chain. Its first get, reached through inject, sets off creation
 * of everything below it, from the Context and credentials up to the REST API.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory implements Factory<ProximityCloud> {
    private final ProximityCloudModule module;
    private final Provider<ProximityCloudRestApi> proximityCloudRestApiProvider;

    public ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<ProximityCloudRestApi> proximityCloudRestApiProvider) {
        assert module != null;
        this.module = module;
        assert proximityCloudRestApiProvider != null;
        this.proximityCloudRestApiProvider = proximityCloudRestApiProvider;
    }

    @Override
    public ProximityCloud get() {
        // The REST API is fetched before the module call, so a failure anywhere lower in the chain
        // surfaces here.
        return Preconditions.checkNotNull(this.module.provideProximityCloud$cloud_plugin_release(this.proximityCloudRestApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProximityCloud> create(ProximityCloudModule module, Provider<ProximityCloudRestApi> proximityCloudRestApiProvider) {
        return new ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory(module, proximityCloudRestApiProvider);
    }
}
