/*
 * Dagger module that supplies ShopRepository wherever IShop is injected.
 */
package com.melvitix.fusing.module.find.shop.repo

import dagger.Binds
import dagger.Module

@Module
abstract class ShopModule {

    @Binds
    abstract fun bind(
        repo: ShopRepository
    ): IShop
}
