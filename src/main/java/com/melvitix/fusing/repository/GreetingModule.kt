/*
 * Dagger binding that supplies GreetingRepository wherever IGreeting is injected.
 */
package com.melvitix.fusing.repository

import dagger.Binds
import dagger.Module

@Module
abstract class GreetingModule{
    @Binds
    abstract fun bind(repo: GreetingRepository): IGreeting
}
