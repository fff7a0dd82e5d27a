/*
 * Hilt binding that supplies CouponRepository wherever ICoupon is injected, installed in the
 * singleton component.
 */
package com.melvitix.fusing.module.find.coupon.repo

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class CouponModule {
    @Binds
    abstract fun bind(repo: CouponRepository) : ICoupon
}
