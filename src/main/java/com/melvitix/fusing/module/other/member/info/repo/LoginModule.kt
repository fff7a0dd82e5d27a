/*
 * Makes Dagger supply MemberInfoRepository wherever IMemberInfo is injected.
 */
package com.melvitix.fusing.module.other.member.info.repo

import dagger.Binds
import dagger.Module

@Module
abstract class LoginModule {
    @Binds
    abstract fun bind(repo: MemberInfoRepository): IMemberInfo
}
