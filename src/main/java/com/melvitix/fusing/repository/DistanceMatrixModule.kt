/*
 * Dagger module that binds DistanceMatrixRepository wherever IDistanceMatrix is injected.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class DistanceMatrixModule {

    @Binds
    abstract fun bind(repo: DistanceMatrixRepository): IDistanceMatrix
}
