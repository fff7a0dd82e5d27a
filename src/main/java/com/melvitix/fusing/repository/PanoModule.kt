/*
 * Binds PanoRepository as the IPano implementation for Dagger injection.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class PanoModule {
    @Binds
    abstract fun bind(repo: PanoRepository): IPano
}
