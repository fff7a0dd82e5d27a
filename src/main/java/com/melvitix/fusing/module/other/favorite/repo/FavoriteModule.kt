/*
 * Dagger module that binds FavoriteRepository as the injected IFavorite.
 */
package com.melvitix.fusing.module.other.favorite.repo

import dagger.Binds
import dagger.Module

@Module
abstract class FavoriteModule {
	@Binds
	abstract fun bind(repo: FavoriteRepository): IFavorite
}
