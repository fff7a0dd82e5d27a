package com.melvitix.fusing.module.guide.bus.repo

import dagger.Binds
import dagger.Module

/**
 * Dagger binding, so every request for IBus is served by BusRepository.
 */
@Module
abstract class BusModule {
    @Binds
    abstract fun bind(repo: BusRepository): IBus
}
