/*
 * Dagger module that supplies BackpackerRepository wherever IBackpacker is injected.
 */
package com.melvitix.fusing.module.tourist.backpacker.repo

import dagger.Binds
import dagger.Module

@Module
abstract class BackpackerModule {
    @Binds
    abstract fun bind(repo: BackpackerRepository): IBackpacker
}
