/*
 * Dagger binding that supplies SubMissionRepository wherever ISubMission is injected.
 */
package com.melvitix.fusing.module.other.mission.subMission.repo

import dagger.Binds
import dagger.Module

@Module
abstract class SubMissionModule {
    @Binds
    abstract fun bind(module: SubMissionRepository): ISubMission
}
