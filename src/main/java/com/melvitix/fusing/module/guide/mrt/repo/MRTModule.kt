/*
 * Makes Dagger supply MRTRepository wherever IMRT is injected.
 */
package com.melvitix.fusing.module.guide.mrt.repo

import dagger.Binds
import dagger.Module

@Module
abstract class MRTModule {
    @Binds
    abstract fun bind(repo: MRTRepository): IMRT
}
