/*
 * Dagger module that supplies TourRepository wherever ITour is injected.
 */
package com.melvitix.fusing.module.find.tour.repo

import dagger.Binds
import dagger.Module

@Module
abstract class TourModule {
    @Binds
    abstract fun bind(repo: TourRepository): ITour
}
