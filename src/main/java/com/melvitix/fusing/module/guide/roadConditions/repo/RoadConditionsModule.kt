/*
 * Dagger module that supplies RoadConditionsRepository wherever IRoadConditions is injected.
 */
package com.melvitix.fusing.module.guide.roadConditions.repo

import dagger.Binds
import dagger.Module

@Module
abstract class RoadConditionsModule {
    @Binds
    abstract fun bind(repo: RoadConditionsRepository): IRoadConditions
}
