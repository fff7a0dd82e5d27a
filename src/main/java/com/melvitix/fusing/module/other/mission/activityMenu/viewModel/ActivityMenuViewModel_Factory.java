/*
 * Supplies ActivityMenuViewModel objects to Dagger. The view model takes no dependencies, so the
 * factory holds no providers, and create returns one shared factory.
 */
package com.melvitix.fusing.module.other.mission.activityMenu.viewModel;

import dagger.internal.Factory;

public final class ActivityMenuViewModel_Factory implements Factory<ActivityMenuViewModel> {
  @Override
  public ActivityMenuViewModel get() {
    // Each call constructs a fresh view model, and no instance is cached here.
    return newInstance();
  }

  public static ActivityMenuViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityMenuViewModel newInstance() {
    return new ActivityMenuViewModel();
  }

  /**
   * The holder builds INSTANCE lazily, the first time create is called.
   */
  private static final class InstanceHolder {
    private static final ActivityMenuViewModel_Factory INSTANCE = new ActivityMenuViewModel_Factory();
  }
}
