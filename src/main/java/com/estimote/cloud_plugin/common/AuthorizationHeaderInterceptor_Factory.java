/*
 * Supplies AuthorizationHeaderInterceptor instances to Dagger. On every get() it reads one
 * SharedPreferencesProvider and one CloudCredentials from its injected providers and passes them
 * to the constructor, so any sharing of those inputs comes from how the providers are scoped.
 */
package com.estimote.cloud_plugin.common;

import com.estimote.internal_plugins_api.cloud.CloudCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationHeaderInterceptor_Factory implements Factory<AuthorizationHeaderInterceptor> {
  private final Provider<SharedPreferencesProvider> sharedPreferencesProvider;

  private final Provider<CloudCredentials> cloudCredentialsProvider;

  public AuthorizationHeaderInterceptor_Factory(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<CloudCredentials> cloudCredentialsProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert cloudCredentialsProvider != null;
    this.cloudCredentialsProvider = cloudCredentialsProvider;
  }

  @Override
  public AuthorizationHeaderInterceptor get() {
    // Nothing is cached here: two calls build two interceptors, each from whatever the providers
    // return at that moment.
    return new AuthorizationHeaderInterceptor(sharedPreferencesProvider.get(), cloudCredentialsProvider.get());
  }

  public static Factory<AuthorizationHeaderInterceptor> create(
      Provider<SharedPreferencesProvider> sharedPreferencesProvider,
      Provider<CloudCredentials> cloudCredentialsProvider) {
    return new AuthorizationHeaderInterceptor_Factory(sharedPreferencesProvider, cloudCredentialsProvider);
  }
}
