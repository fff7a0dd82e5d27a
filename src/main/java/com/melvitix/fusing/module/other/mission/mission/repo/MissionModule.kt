/*
 * Dagger binding that supplies MissionRepository wherever IMission is injected.
 */
package com.melvitix.fusing.module.other.mission.mission.repo

import dagger.Binds
import dagger.Module

@Module
abstract class MissionModule {

    @Binds
    abstract fun bind(repo: MissionRepository): IMission

}
