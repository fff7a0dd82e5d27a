/*
 * Dagger module that supplies DistrictRepository wherever IDistrict is injected.
 */
package com.melvitix.fusing.module.tourist.district.repo

import dagger.Binds
import dagger.Module

@Module
abstract class DistrictModule {
    @Binds
    abstract fun bind(repo: DistrictRepository): IDistrict
}
