package com.melvitix.fusing.module.other.member.login.repo

import dagger.Binds
import dagger.Module

@Module
// abstract class cant be instantiated
abstract class LoginModule {
    @Binds
    abstract fun bind(repo: LoginRepository): ILogin
}
