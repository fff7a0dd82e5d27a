/*
 * Dagger module that supplies ToiletRepository whenever IToilet is injected.
 */
package com.melvitix.fusing.module.guide.toilet.repo

import dagger.Binds
import dagger.Module

@Module
abstract class ToiletModule {
    @Binds
    abstract fun bind(repo: ToiletRepository): IToilet
}
