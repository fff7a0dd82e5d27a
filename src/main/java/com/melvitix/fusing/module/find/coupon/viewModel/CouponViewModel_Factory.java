/*
 * Builds a CouponViewModel from an ICoupon and an IShop, pulling each from its Provider only when
 * get() runs and not when the factory is constructed.
 */
package com.melvitix.fusing.module.find.coupon.viewModel;

import com.melvitix.fusing.module.find.coupon.repo.ICoupon;
import com.melvitix.fusing.module.find.shop.repo.IShop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponViewModel_Factory implements Factory<CouponViewModel> {
  private final Provider<ICoupon> repoProvider;

  private final Provider<IShop> shopRepoProvider;

  public CouponViewModel_Factory(Provider<ICoupon> repoProvider,
      Provider<IShop> shopRepoProvider) {
    this.repoProvider = repoProvider;
    this.shopRepoProvider = shopRepoProvider;
  }

  @Override
  public CouponViewModel get() {
    // Both providers are asked again on every call, so whether the repositories are shared or
    // fresh depends on their own bindings; the view model is always new.
    return newInstance(repoProvider.get(), shopRepoProvider.get());
  }

  public static CouponViewModel_Factory create(Provider<ICoupon> repoProvider,
      Provider<IShop> shopRepoProvider) {
    return new CouponViewModel_Factory(repoProvider, shopRepoProvider);
  }

  /**
   * Lets callers build the view model straight from repositories they already hold, with no
   * providers involved.
   */
  public static CouponViewModel newInstance(ICoupon repo, IShop shopRepo) {
    return new CouponViewModel(repo, shopRepo);
  }
}
