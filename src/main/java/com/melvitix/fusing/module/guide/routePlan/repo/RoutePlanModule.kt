/*
 * Dagger module that supplies RoutePlanRepository wherever IRoutePlan is injected.
 */
package com.melvitix.fusing.module.guide.routePlan.repo

import dagger.Binds
import dagger.Module

@Module
abstract class RoutePlanModule {
     @Binds
     abstract fun bind(repo: RoutePlanRepository): IRoutePlan
}
