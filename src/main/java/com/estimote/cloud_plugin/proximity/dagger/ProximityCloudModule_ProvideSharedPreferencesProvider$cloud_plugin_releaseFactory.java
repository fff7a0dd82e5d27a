/*
 * Turns the Context from its provider into a SharedPreferencesProvider via the module's
 * provideSharedPreferencesProvider$cloud_plugin_release, throwing NullPointerException if the
 * module returns null. The component caches both the Context and the result, so the module method
 * runs once per component. Its SharedPreferencesProvider is passed, with the credentials, to the
 * authorization header interceptor.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import android.content.Context;

import com.estimote.cloud_plugin.common.SharedPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory implements Factory<SharedPreferencesProvider> {
    private final Provider<Context> contextProvider;
    private final ProximityCloudModule module;

    public ProximityCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(ProximityCloudModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        // The asserts run only with assertions enabled. Without them a null provider is stored and
        // get fails when it calls that provider.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferencesProvider get() {
        return Preconditions.checkNotNull(this.module.provideSharedPreferencesProvider$cloud_plugin_release(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferencesProvider> create(ProximityCloudModule module, Provider<Context> contextProvider) {
        return new ProximityCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory(module, contextProvider);
    }
}
