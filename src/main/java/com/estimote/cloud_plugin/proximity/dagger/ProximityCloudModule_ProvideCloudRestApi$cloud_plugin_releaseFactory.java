/*
 * Produces a ProximityCloudRestApi by fetching a CloudApiFactory from its provider and passing it
 * to the module's provideCloudRestApi$cloud_plugin_release. Both references are kept from
 * construction, and get calls them in that order. A null API from the module becomes a
 * NullPointerException. In the component this factory sits between the uncached CloudApiFactory
 * provider and the ProximityCloud factory.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory implements Factory<ProximityCloudRestApi> {
    private final Provider<CloudApiFactory> cloudApiFactoryProvider;
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
        assert module != null;
        this.module = module;
        assert cloudApiFactoryProvider != null;
        this.cloudApiFactoryProvider = cloudApiFactoryProvider;
    }

    @Override
    public ProximityCloudRestApi get() {
        // The CloudApiFactory is requested on every get here. The component's DoubleCheck wrapper
        // limits that to the first successful call.
        return Preconditions.checkNotNull(this.module.provideCloudRestApi$cloud_plugin_release(this.cloudApiFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProximityCloudRestApi> create(ProximityCloudModule module, Provider<CloudApiFactory> cloudApiFactoryProvider) {
        return new ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory(module, cloudApiFactoryProvider);
    }
}
