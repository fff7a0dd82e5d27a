/*
 * Declares the method through which a MemberUpdate receives its injected dependencies.
 */
package com.melvitix.fusing.module.other.member.info;

public interface MemberUpdate_GeneratedInjector {
  void injectMemberUpdate(MemberUpdate memberUpdate);
}
