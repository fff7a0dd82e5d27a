/*
 * Builds a FilterViewModel from a category repository provider, taking a repository from the
 * provider on every get call. newInstance builds one directly from a repository already in hand.
 */
package com.melvitix.fusing.module.find.shared.filter.viewModel;

import com.melvitix.fusing.repository.ICategory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModel_Factory implements Factory<FilterViewModel> {
  /**
   * Kept as a provider so the repository is fetched on each get call, not once when the factory is
   * built.
   */
  private final Provider<ICategory> categoryRepoProvider;

  public FilterViewModel_Factory(Provider<ICategory> categoryRepoProvider) {
    this.categoryRepoProvider = categoryRepoProvider;
  }

  @Override
  public FilterViewModel get() {
    return newInstance(categoryRepoProvider.get());
  }

  public static FilterViewModel_Factory create(Provider<ICategory> categoryRepoProvider) {
    return new FilterViewModel_Factory(categoryRepoProvider);
  }

  public static FilterViewModel newInstance(ICategory categoryRepo) {
    return new FilterViewModel(categoryRepo);
  }
}
