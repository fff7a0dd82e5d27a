/*
 * Declares the method through which a MemberInfo receives its injected dependencies.
 */
package com.melvitix.fusing.module.other.member.info;

public interface MemberInfo_GeneratedInjector {
  void injectMemberInfo(MemberInfo memberInfo);
}
