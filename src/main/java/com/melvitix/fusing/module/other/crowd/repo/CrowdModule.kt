/*
 * Tells Hilt to supply CrowdRepository wherever ICrowd is injected, within the application-wide
 * singleton component.
 */
package com.melvitix.fusing.module.other.crowd.repo

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class CrowdModule{
    @Binds
    abstract fun bind(repo: CrowdRepository): ICrowd
}
