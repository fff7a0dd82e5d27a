/*
 * Dagger module that binds RecentlyViewedRepository wherever IRecentlyViewed is injected.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.repo

import dagger.Binds
import dagger.Module

@Module
abstract class RecentlyViewedModule {

    @Binds
    abstract fun bind(repo: RecentlyViewedRepository): IRecentlyViewed
}
