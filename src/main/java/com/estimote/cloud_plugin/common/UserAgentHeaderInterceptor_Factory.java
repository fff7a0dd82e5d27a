/*
 * Supplies UserAgentHeaderInterceptor instances by passing the CloudUserAgentProvider from its
 * single injected provider to the constructor, building a new interceptor on each get().
 */
package com.estimote.cloud_plugin.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAgentHeaderInterceptor_Factory implements Factory<UserAgentHeaderInterceptor> {
  private final Provider<CloudUserAgentProvider> userAgentProvider;

  public UserAgentHeaderInterceptor_Factory(Provider<CloudUserAgentProvider> userAgentProvider) {
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public UserAgentHeaderInterceptor get() {
    // Only the interceptor is new per call; the CloudUserAgentProvider is shared when its provider
    // is scoped, as in the management component.
    return new UserAgentHeaderInterceptor(userAgentProvider.get());
  }

  public static Factory<UserAgentHeaderInterceptor> create(Provider<CloudUserAgentProvider> userAgentProvider) {
    return new UserAgentHeaderInterceptor_Factory(userAgentProvider);
  }
}
