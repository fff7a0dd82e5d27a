/*
 * Dagger module that binds TrailRepository wherever an ITrail is injected.
 */
package com.melvitix.fusing.module.tourist.trail.repo

import dagger.Binds
import dagger.Module

@Module
abstract class TrailModule {

    @Binds
    abstract fun bind(repo: TrailRepository): ITrail
}
