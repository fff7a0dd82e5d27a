/*
 * Dagger module that supplies EventRepository wherever IEvent is injected.
 */
package com.melvitix.fusing.module.find.event.repo

import dagger.Binds
import dagger.Module

@Module
abstract class EventModule {
    @Binds
    abstract fun bind(repo: EventRepository): IEvent
}
