/*
 * Wires the object graph that gives a ManagementCloudFactory its ManagementCloud, using a
 * ManagementCloudModule supplied through the Builder. initialize() creates every provider once, in
 * dependency order, and inject() pulls through the chain: ManagementCloud needs a
 * ManagementCloudRestApi, which needs a CloudApiFactory, which needs Gson plus content-type,
 * user-agent and authorization interceptors. Those last two rest on a user agent provider built
 * from an ASCII encoder, and on shared preferences (from the application context) plus cloud
 * credentials. Nothing is built until the first inject() call; providers wrapped in DoubleCheck
 * then keep their first successful result for the life of this component.
 */
package com.estimote.cloud_plugin.management.internal.dagger;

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
import com.estimote.cloud_plugin.management.ManagementCloudFactory;
import com.estimote.cloud_plugin.management.ManagementCloudFactory_MembersInjector;
import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi;
import com.estimote.internal_plugins_api.cloud.CloudCredentials;
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.nio.charset.CharsetEncoder;

import javax.inject.Provider;

public final class DaggerManagementCloudComponent implements ManagementCloudComponent {
  private Provider<Gson> provideGson$cloud_plugin_releaseProvider;

  private Provider<CharsetEncoder> provideAsciiEncoder$cloud_plugin_releaseProvider;

  private Provider<CloudUserAgentProvider> provideUserAgentProvider$cloud_plugin_releaseProvider;

  private Provider<UserAgentHeaderInterceptor> userAgentHeaderInterceptorProvider;

  private Provider<Context> provideApplicationContext$cloud_plugin_releaseProvider;

  private Provider<SharedPreferencesProvider> provideSharedPreferencesProvider$cloud_plugin_releaseProvider;

  private Provider<CloudCredentials> provideCloudCredentials$cloud_plugin_releaseProvider;

  private Provider<AuthorizationHeaderInterceptor> authorizationHeaderInterceptorProvider;

  private Provider<CloudApiFactory> cloudApiFactoryProvider;

  private Provider<ManagementCloudRestApi> provideCloudRestApi$cloud_plugin_releaseProvider;

  private Provider<ManagementCloud> provideCloudManager$cloud_plugin_releaseProvider;

  private MembersInjector<ManagementCloudFactory> managementCloudFactoryMembersInjector;

  /**
   * Private so that construction only happens through Builder.build(), which has already checked
   * that a module was set.
   */
  private DaggerManagementCloudComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each create call captures the current value of the provider fields it is given,
   * so a dependency must be assigned before any line that passes it. Moving a line above its
   * dependency would hand null to a factory and fail on first use, or at its assert when
   * assertions are enabled.
   */
  private void initialize(final Builder builder) {  
    this.provideGson$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideGson$cloud_plugin_releaseFactory.create(builder.managementCloudModule, GsonFactory_Factory.create()));
    this.provideAsciiEncoder$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideAsciiEncoder$cloud_plugin_releaseFactory.create(builder.managementCloudModule));
    this.provideUserAgentProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideUserAgentProvider$cloud_plugin_releaseFactory.create(builder.managementCloudModule, provideAsciiEncoder$cloud_plugin_releaseProvider));
    this.userAgentHeaderInterceptorProvider = UserAgentHeaderInterceptor_Factory.create(provideUserAgentProvider$cloud_plugin_releaseProvider);
    this.provideApplicationContext$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideApplicationContext$cloud_plugin_releaseFactory.create(builder.managementCloudModule));
    this.provideSharedPreferencesProvider$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideSharedPreferencesProvider$cloud_plugin_releaseFactory.create(builder.managementCloudModule, provideApplicationContext$cloud_plugin_releaseProvider));
    this.provideCloudCredentials$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideCloudCredentials$cloud_plugin_releaseFactory.create(builder.managementCloudModule));
    this.authorizationHeaderInterceptorProvider = AuthorizationHeaderInterceptor_Factory.create(provideSharedPreferencesProvider$cloud_plugin_releaseProvider, provideCloudCredentials$cloud_plugin_releaseProvider);
    // cloudApiFactoryProvider is unscoped, but its only consumer below is the DoubleCheck-wrapped
    // rest API provider. A CloudApiFactory and its interceptors are therefore built once per
    // attempt to build the rest API, and DoubleCheck keeps the first successful result.
    this.cloudApiFactoryProvider = CloudApiFactory_Factory.create(provideGson$cloud_plugin_releaseProvider, ContentTypeHeaderInterceptor_Factory.create(), userAgentHeaderInterceptorProvider, authorizationHeaderInterceptorProvider);
    this.provideCloudRestApi$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideCloudRestApi$cloud_plugin_releaseFactory.create(builder.managementCloudModule, cloudApiFactoryProvider));
    // The ManagementCloud is cached, so every ManagementCloudFactory injected through this
    // component receives the same instance.
    this.provideCloudManager$cloud_plugin_releaseProvider = DoubleCheck.provider(ManagementCloudModule_ProvideCloudManager$cloud_plugin_releaseFactory.create(builder.managementCloudModule, provideCloudRestApi$cloud_plugin_releaseProvider));
    this.managementCloudFactoryMembersInjector = ManagementCloudFactory_MembersInjector.create(provideCloudManager$cloud_plugin_releaseProvider);
  }

  @Override
  public void inject(ManagementCloudFactory managementCloudFactory) {  
    managementCloudFactoryMembersInjector.injectMembers(managementCloudFactory);
  }

  public static final class Builder {
    private ManagementCloudModule managementCloudModule;

    private Builder() {  
    }

    public ManagementCloudComponent build() {  
      // Without a module nothing can back the provide methods, so build fails fast with an
      // IllegalStateException naming the module class instead of failing later inside a factory.
      if (managementCloudModule == null) {
        throw new IllegalStateException(ManagementCloudModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerManagementCloudComponent(this);
    }

    public Builder managementCloudModule(ManagementCloudModule managementCloudModule) {  
      // Null throws a NullPointerException immediately; calling this again replaces the module,
      // and only the module set when build() runs is used.
      this.managementCloudModule = Preconditions.checkNotNull(managementCloudModule);
      return this;
    }
  }
}
