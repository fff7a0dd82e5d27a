/*
 * Lets the Hilt component inject dependencies into a MemberLogin instance.
 */
package com.melvitix.fusing.module.other.member.login;

public interface MemberLogin_GeneratedInjector {
  void injectMemberLogin(MemberLogin memberLogin);
}
