/*
 * Dagger binding that supplies ParkingRepository wherever IParking is injected.
 */
package com.melvitix.fusing.module.guide.parking.repo

import dagger.Binds
import dagger.Module

@Module
internal abstract class ParkingModule {
    @Binds
    abstract fun bind(
        repo: ParkingRepository
    ): IParking
}
