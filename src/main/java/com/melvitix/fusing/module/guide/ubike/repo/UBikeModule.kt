/*
 * Dagger module binding UBikeRepository as the implementation wherever IUBike is injected.
 */
package com.melvitix.fusing.module.guide.ubike.repo

import dagger.Binds
import dagger.Module

@Module
abstract class UBikeModule {
    @Binds
    abstract fun bind(repo: UBikeRepository): IUBike
}
