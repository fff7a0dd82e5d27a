/*
 * Builds a CloudApiFactory from a Gson instance and three header interceptors (content type, user
 * agent, authorization), each read from its own Provider. The constructor only stores the four
 * providers and all work waits for get(), which builds a new CloudApiFactory on every call.
 */
package com.estimote.cloud_plugin.common;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudApiFactory_Factory implements Factory<CloudApiFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ContentTypeHeaderInterceptor> contentTypeHeaderProvider;

  private final Provider<UserAgentHeaderInterceptor> userAgentHeaderProvider;

  private final Provider<AuthorizationHeaderInterceptor> authorizationHeaderProvider;

  public CloudApiFactory_Factory(
      Provider<Gson> gsonProvider,
      Provider<ContentTypeHeaderInterceptor> contentTypeHeaderProvider,
      Provider<UserAgentHeaderInterceptor> userAgentHeaderProvider,
      Provider<AuthorizationHeaderInterceptor> authorizationHeaderProvider) {
    // Java assert statements only check when assertions are enabled at run time; otherwise a null
    // provider is stored here and the failure shows up later as a NullPointerException inside
    // get().
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert contentTypeHeaderProvider != null;
    this.contentTypeHeaderProvider = contentTypeHeaderProvider;
    assert userAgentHeaderProvider != null;
    this.userAgentHeaderProvider = userAgentHeaderProvider;
    assert authorizationHeaderProvider != null;
    this.authorizationHeaderProvider = authorizationHeaderProvider;
  }

  @Override
  public CloudApiFactory get() {
    // The four providers are queried in argument order, so each call may also build fresh
    // interceptors, depending on how those providers are scoped.
    return new CloudApiFactory(gsonProvider.get(), contentTypeHeaderProvider.get(), userAgentHeaderProvider.get(), authorizationHeaderProvider.get());
  }

  public static Factory<CloudApiFactory> create(
      Provider<Gson> gsonProvider,
      Provider<ContentTypeHeaderInterceptor> contentTypeHeaderProvider,
      Provider<UserAgentHeaderInterceptor> userAgentHeaderProvider,
      Provider<AuthorizationHeaderInterceptor> authorizationHeaderProvider) {
    return new CloudApiFactory_Factory(gsonProvider, contentTypeHeaderProvider, userAgentHeaderProvider, authorizationHeaderProvider);
  }
}
