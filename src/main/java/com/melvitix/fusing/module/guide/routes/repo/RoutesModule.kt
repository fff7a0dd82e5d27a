/*
 * Dagger binding that supplies RoutesRepository wherever IRoutes is injected.
 */
package com.melvitix.fusing.module.guide.routes.repo

import dagger.Binds
import dagger.Module

@Module
abstract class RoutesModule {
    @Binds
    abstract fun bind(repo: RoutesRepository): IRoutes
}
