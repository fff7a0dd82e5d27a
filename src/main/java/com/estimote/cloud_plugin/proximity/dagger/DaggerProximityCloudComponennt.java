/*
 * Builds the object graph that supplies a ProximityCloud and puts it into an
 * EstimoteProximityCloudFactory. A caller sets a ProximityCloudModule on the Builder, calls build,
 * then calls inject. The ProximityCloud draws on a ProximityCloudRestApi, which comes from a
 * CloudApiFactory. That factory is built from Gson, a content-type interceptor, a user-agent
 * interceptor fed by a CharsetEncoder, and an authorization interceptor fed by shared preferences
 * from the Context plus cloud credentials. Every provider backed by the module is wrapped in
 * DoubleCheck, so each of those objects is made once per component and then shared.
 */
package com.estimote.cloud_plugin.proximity.dagger;

import android.content.Context;

import com.estimote.cloud_plugin.common.AuthorizationHeaderInterceptor;
import com.estimote.cloud_plugin.common.AuthorizationHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.CloudApiFactory;
import com.estimote.cloud_plugin.common.CloudApiFactory_Factory;
import com.estimote.cloud_plugin.common.CloudUserAgentProvider;
import com.estimote.cloud_plugin.common.ContentTypeHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.common.GsonFactory_Factory;
import com.estimote.cloud_plugin.common.SharedPreferencesProvider;
import com.estimote.cloud_plugin.common.UserAgentHeaderInterceptor;
import com.estimote.cloud_plugin.common.UserAgentHeaderInterceptor_Factory;
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory;
import com.estimote.cloud_plugin.proximity.EstimoteProximityCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class DaggerProximityCloudComponennt implements ProximityCloudComponennt {
    private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;
    private Provider<CloudApiFactory> cloudApiFactoryProvider;
    private MembersInjector<EstimoteProximityCloudFactory> estimoteProximityCloudFactoryMembersInjector;
    /**
     * Each dollar-suffixed field matches the module's provide method of the same name. All fields
     * are set once in initialize and read only there, except the members injector, which inject
     * uses.
     */
    private Provider<Context> provideApplicationContext$cloud_plugin_releaseProvider;
    private Provider<CharsetEncoder> provideAsciiEncoder$cloud_plugin_releaseProvider;
    private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;
    private Provider<ProximityCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;
    private Provider<Gson> provideGson$cloud_plugin_releaseProvider;
    private Provider<ProximityCloud> provideProximityCloud$cloud_plugin_releaseProvider;
    private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;
    private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;
    private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked that the
     * module is set.
     */
    private DaggerProximityCloudComponennt(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires providers in dependency order. Each create call captures the current value of the
     * fields passed to it, so a field must be assigned before any later line reads it. Moving the
     * ascii-encoder line below the user-agent line, for example, would hand a null provider to
     * that factory. None of the module's provide methods shown here run during wiring. They first
     * run when inject pulls ProximityCloud through the chain.
     */
    private void initialize(Builder builder) {
        this.provideGson$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(builder.proximityCloudModule, GsonFactory_Factory.create()));
        this.provideAsciiEncoder$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory.create(builder.proximityCloudModule));
        this.provideUserAgentProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(builder.proximityCloudModule, this.provideAsciiEncoder$cloud_plugin_releaseProvider));
        // Not wrapped in DoubleCheck, so this component does not cache the interceptor itself. The
        // user-agent provider it draws on is cached.
        this.userAgentHeaderInterceptorProvider = UserAgentHeaderInterceptor_Factory.create(this.provideUserAgentProvider$cloud_plugin_releaseProvider);
        this.provideApplicationContext$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory.create(builder.proximityCloudModule));
        this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(builder.proximityCloudModule, this.provideApplicationContext$cloud_plugin_releaseProvider));
        this.provideCloudCredentials$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(builder.proximityCloudModule));
        this.authorizationHeaderInterceptorProvider = AuthorizationHeaderInterceptor_Factory.create(this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider, this.provideCloudCredentials$cloud_plugin_releaseProvider);
        // ContentTypeHeaderInterceptor_Factory.create() takes no dependencies. This
        // CloudApiFactory provider is not cached here; its get runs when the cached rest-api
        // provider on the next line first builds its value.
        this.cloudApiFactoryProvider = CloudApiFactory_Factory.create(this.provideGson$cloud_plugin_releaseProvider, ContentTypeHeaderInterceptor_Factory.create(), this.userAgentHeaderInterceptorProvider, this.authorizationHeaderInterceptorProvider);
        this.provideCloudRestApi$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(builder.proximityCloudModule, this.cloudApiFactoryProvider));
        this.provideProximityCloud$cloud_plugin_releaseProvider = DoubleCheck.provider(ProximityCloudModule_ProvideProximityCloud$cloud_plugin_releaseFactory.create(builder.proximityCloudModule, this.provideCloudRestApi$cloud_plugin_releaseProvider));
        // The injector holds the cached ProximityCloud provider, so every factory injected by one
        // component receives the same ProximityCloud instance.
        this.estimoteProximityCloudFactoryMembersInjector = EstimoteProximityCloudFactory_MembersInjector.create(this.provideProximityCloud$cloud_plugin_releaseProvider);
    }

    @Override
    public void inject(EstimoteProximityCloudFactory estimoteProximityCloudFactory) {
        // Overwrites the factory's proximityCloud field. A null argument makes the injector throw
        // NullPointerException.
        this.estimoteProximityCloudFactoryMembersInjector.injectMembers(estimoteProximityCloudFactory);
    }

    /**
     * Collects the single required module. Its constructor is private, so callers start from
     * builder().
     */
    public static final class Builder {
        private ProximityCloudModule proximityCloudModule;

        private Builder() {
        }

        public ProximityCloudComponennt build() {
            // Without a module nothing can be wired, so build fails at once with
            // IllegalStateException naming the module class rather than later inside a factory.
            if (this.proximityCloudModule == null) {
                throw new IllegalStateException(ProximityCloudModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerProximityCloudComponennt(this);
        }

        public Builder proximityCloudModule(ProximityCloudModule proximityCloudModule) {
            // Rejects null at once with NullPointerException. Calling it again replaces the
            // earlier module, and returning this allows chaining into build.
            this.proximityCloudModule = Preconditions.checkNotNull(proximityCloudModule);
            return this;
        }
    }
}
