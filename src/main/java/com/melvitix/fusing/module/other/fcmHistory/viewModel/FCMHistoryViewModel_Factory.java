/*
 * Builds FCMHistoryViewModel objects for Dagger: get() asks the stored IHistory provider for a
 * repository and hands it to newInstance(), which calls the constructor, so every get() returns a
 * new view model.
 */
package com.melvitix.fusing.module.other.fcmHistory.viewModel;

import com.melvitix.fusing.repository.IHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCMHistoryViewModel_Factory implements Factory<FCMHistoryViewModel> {
  /**
   * Called once per get(); whether that returns a shared or a fresh IHistory depends on the
   * provider's own binding.
   */
  private final Provider<IHistory> repoProvider;

  public FCMHistoryViewModel_Factory(Provider<IHistory> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FCMHistoryViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static FCMHistoryViewModel_Factory create(Provider<IHistory> repoProvider) {
    return new FCMHistoryViewModel_Factory(repoProvider);
  }

  public static FCMHistoryViewModel newInstance(IHistory repo) {
    return new FCMHistoryViewModel(repo);
  }
}
