/*
 * Builds ExchangeViewModel instances for Dagger from two providers, one for the exchange
 * repository and one for member info. The create method only stores the providers. Each get call
 * asks both providers again before calling the constructor, so sharing depends on how the
 * providers are scoped.
 */
package com.melvitix.fusing.module.other.exchange.viewModel;

import com.melvitix.fusing.module.other.exchange.repo.IExchange;
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeViewModel_Factory implements Factory<ExchangeViewModel> {
  private final Provider<IExchange> repoProvider;

  private final Provider<IMemberInfo> memberRepoProvider;

  public ExchangeViewModel_Factory(Provider<IExchange> repoProvider,
      Provider<IMemberInfo> memberRepoProvider) {
    this.repoProvider = repoProvider;
    this.memberRepoProvider = memberRepoProvider;
  }

  @Override
  public ExchangeViewModel get() {
    // Arguments go in the constructor's order: exchange repository first, then member info.
    return newInstance(repoProvider.get(), memberRepoProvider.get());
  }

  public static ExchangeViewModel_Factory create(Provider<IExchange> repoProvider,
      Provider<IMemberInfo> memberRepoProvider) {
    return new ExchangeViewModel_Factory(repoProvider, memberRepoProvider);
  }

  public static ExchangeViewModel newInstance(IExchange repo, IMemberInfo memberRepo) {
    return new ExchangeViewModel(repo, memberRepo);
  }
}
