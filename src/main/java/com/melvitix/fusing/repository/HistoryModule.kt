/*
 * Dagger binding that supplies HistoryRepository wherever IHistory is injected.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class HistoryModule{
    @Binds
    abstract fun bind(repo: HistoryRepository): IHistory
}
