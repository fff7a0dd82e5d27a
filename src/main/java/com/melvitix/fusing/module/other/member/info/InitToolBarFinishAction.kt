/*
 * Calls finish on the given MemberInfo whenever this callback is invoked.
 */
package com.melvitix.fusing.module.other.member.info

/** 初始化標題功能(點擊返回) */
class InitToolBarFinishAction(private val memberInfo : MemberInfo) : () -> Unit {
    override fun invoke() {
        memberInfo.finish()
    }
}
