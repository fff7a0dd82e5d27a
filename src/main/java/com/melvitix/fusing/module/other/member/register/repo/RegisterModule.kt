/*
 * Dagger binding that supplies RegisterRepository wherever IRegister is injected.
 */
package com.melvitix.fusing.module.other.member.register.repo

import dagger.Binds
import dagger.Module

@Module
abstract class RegisterModule {
    @Binds
    abstract fun bind(repo: RegisterRepository): IRegister
}
