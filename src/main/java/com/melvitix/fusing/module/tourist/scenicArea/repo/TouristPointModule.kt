/*
 * Dagger module that supplies TouristPointRepository wherever ITouristPoint is injected.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import dagger.Binds
import dagger.Module

@Module
abstract class TouristPointModule {
    @Binds
    abstract fun bind(repo:TouristPointRepository) : ITouristPoint
}
