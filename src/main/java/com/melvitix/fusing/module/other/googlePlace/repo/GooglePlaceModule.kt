/*
 * Dagger module binding IGooglePlace requests to the injectable GooglePlaceRepository.
 */
package com.melvitix.fusing.module.other.googlePlace.repo

import dagger.Binds
import dagger.Module

@Module
abstract class GooglePlaceModule {
    @Binds abstract fun bind(repo: GooglePlaceRepository): IGooglePlace
}
