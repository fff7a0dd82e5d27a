/*
 * Dagger module that supplies IndexRepository wherever IIndex is injected.
 */
package com.melvitix.fusing.module.home.index.repo

import dagger.Binds
import dagger.Module

@Module
abstract class IndexModule {
    @Binds
    abstract fun bind(repo: IndexRepository): IIndex
}
