/*
 * Returns the CloudCredentials that the module's provideCloudCredentials$cloud_plugin_release
 * yields, checking on each get that the result is non-null and throwing NullPointerException
 * otherwise. It takes no other provider. The component caches its result and passes it, with
 * shared preferences, to the authorization header interceptor.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory implements Factory<CloudCredentials> {
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(ProximityCloudModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CloudCredentials get() {
        return Preconditions.checkNotNull(this.module.provideCloudCredentials$cloud_plugin_release(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CloudCredentials> create(ProximityCloudModule module) {
        return new ProximityCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory(module);
    }
}
