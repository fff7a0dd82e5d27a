/*
 * Dagger module that supplies ScenicRepository wherever IScenic is injected.
 */
package com.melvitix.fusing.module.find.scenic.repo

import dagger.Binds
import dagger.Module

@Module
abstract class ScenicModule {
    @Binds
    abstract fun bind(repo: ScenicRepository): IScenic
}
