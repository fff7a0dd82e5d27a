/*
 * Dagger binding that supplies FlowerRepository wherever IFlower is requested.
 */
package com.melvitix.fusing.module.tourist.flower.repo

import dagger.Binds
import dagger.Module

@Module
abstract class FlowerModule {

    @Binds
    abstract fun bind(repo: FlowerRepository): IFlower
}
