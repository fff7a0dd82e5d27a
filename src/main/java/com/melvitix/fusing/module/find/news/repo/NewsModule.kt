/*
 * Dagger binding so that anything injecting INews receives NewsRepository.
 */
package com.melvitix.fusing.module.find.news.repo

import dagger.Binds
import dagger.Module

@Module
abstract class NewsModule {

    @Binds
    abstract fun bind(repo: NewsRepository): INews
}
