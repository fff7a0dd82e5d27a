/*
 * Tells Hilt to supply AlertRepository wherever IAlert is injected, as one binding in the
 * singleton component.
 */
package com.melvitix.fusing.module.other.alert.repo

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AlertModule {
    @Binds
    abstract fun bind(repo: AlertRepository): IAlert
}
