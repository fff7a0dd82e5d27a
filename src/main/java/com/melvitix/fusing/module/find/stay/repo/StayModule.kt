/*
 * A Dagger module that supplies StayRepository wherever IStay is injected.
 */
package com.melvitix.fusing.module.find.stay.repo

import dagger.Binds
import dagger.Module

@Module
abstract class StayModule {

    @Binds
    abstract fun bind(repo: StayRepository): IStay

}
