/*
 * Binds the Retrofit-backed high-speed-rail repository wherever the interface is injected.
 */
package com.melvitix.fusing.module.guide.highrail.repo

import dagger.Binds
import dagger.Module

@Module
abstract class HighRailModule {
    @Binds
    abstract fun bind(repo: HighRailRepository): IHighRail
}
