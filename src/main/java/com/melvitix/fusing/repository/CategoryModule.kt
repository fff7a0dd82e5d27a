/*
 * Dagger module that binds CategoryRepository wherever ICategory is injected.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class CategoryModule {

    @Binds
    abstract fun bind(repo: CategoryRepository): ICategory
}
