/*
 * Builds an EventViewModel from an IEvent, taking the repository from its Provider each time get()
 * is called, not when the factory is created.
 */
package com.melvitix.fusing.module.find.event.viewModel;

import com.melvitix.fusing.module.find.event.repo.IEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventViewModel_Factory implements Factory<EventViewModel> {
  private final Provider<IEvent> repoProvider;

  public EventViewModel_Factory(Provider<IEvent> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public EventViewModel get() {
    // Every call yields a new view model; whether the repository is reused depends on how IEvent
    // is bound.
    return newInstance(repoProvider.get());
  }

  public static EventViewModel_Factory create(Provider<IEvent> repoProvider) {
    return new EventViewModel_Factory(repoProvider);
  }

  /**
   * Direct construction path for callers that already hold an IEvent.
   */
  public static EventViewModel newInstance(IEvent repo) {
    return new EventViewModel(repo);
  }
}
