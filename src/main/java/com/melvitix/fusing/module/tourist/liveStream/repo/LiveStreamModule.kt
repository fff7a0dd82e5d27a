/*
 * Dagger module that binds the repository as the injected ILiveStream implementation.
 */
package com.melvitix.fusing.module.tourist.liveStream.repo

import dagger.Binds
import dagger.Module

@Module
abstract class LiveStreamModule {

    @Binds
    abstract fun bind(repo: LiveStreamRepository): ILiveStream
}
