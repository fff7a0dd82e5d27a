/*
 * Lets the Hilt component inject dependencies into a MemberRegister instance.
 */
package com.melvitix.fusing.module.other.member.register;

public interface MemberRegister_GeneratedInjector {
  void injectMemberRegister(MemberRegister memberRegister);
}
