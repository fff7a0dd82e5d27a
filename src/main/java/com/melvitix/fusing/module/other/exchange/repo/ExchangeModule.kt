/*
 * Dagger module that supplies ExchangeRepository wherever IExchange is injected.
 */
package com.melvitix.fusing.module.other.exchange.repo

import dagger.Binds
import dagger.Module

@Module
abstract class ExchangeModule {
    @Binds
    abstract fun bind(repo: ExchangeRepository): IExchange
}
