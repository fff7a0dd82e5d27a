/*
 * Dagger module that binds FilmRepository wherever IFilm is injected.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class FilmModule {

    @Binds
    abstract fun bind(repo: FilmRepository): IFilm
}
