/*
 * Builds NotificationHistoryViewModel instances for Dagger from an IHistory provider and an
 * ITouristPoint provider. The constructor only stores the providers; get() resolves both and
 * passes them to newInstance, which calls the view model constructor.
 */
package com.melvitix.fusing.module.other.notificationHistory.viewModel;

import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint;
import com.melvitix.fusing.repository.IHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHistoryViewModel_Factory implements Factory<NotificationHistoryViewModel> {
  private final Provider<IHistory> repoProvider;

  private final Provider<ITouristPoint> touristPointRepoProvider;

  public NotificationHistoryViewModel_Factory(Provider<IHistory> repoProvider,
      Provider<ITouristPoint> touristPointRepoProvider) {
    this.repoProvider = repoProvider;
    this.touristPointRepoProvider = touristPointRepoProvider;
  }

  @Override
  public NotificationHistoryViewModel get() {
    // Both providers are queried on every call, history first, so each get() yields a new view
    // model.
    return newInstance(repoProvider.get(), touristPointRepoProvider.get());
  }

  public static NotificationHistoryViewModel_Factory create(Provider<IHistory> repoProvider,
      Provider<ITouristPoint> touristPointRepoProvider) {
    return new NotificationHistoryViewModel_Factory(repoProvider, touristPointRepoProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, without going
   * through providers.
   */
  public static NotificationHistoryViewModel newInstance(IHistory repo,
      ITouristPoint touristPointRepo) {
    return new NotificationHistoryViewModel(repo, touristPointRepo);
  }
}
