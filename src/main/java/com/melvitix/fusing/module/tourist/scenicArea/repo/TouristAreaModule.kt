/*
 * Dagger module that binds TouristAreaRepository as the ITouristArea implementation.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import dagger.Binds
import dagger.Module

@Module
abstract class TouristAreaModule {
    @Binds
    abstract fun bind(repo: TouristAreaRepository): ITouristArea
}
