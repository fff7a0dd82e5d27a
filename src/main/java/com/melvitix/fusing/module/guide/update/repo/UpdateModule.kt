/*
 * Makes Dagger supply UpdateRepository wherever IUpdate is injected.
 */
package com.melvitix.fusing.module.guide.update.repo

import dagger.Binds
import dagger.Module

@Module
abstract class UpdateModule {
    @Binds
    abstract fun bind(repo: UpdateRepository): IUpdate
}
