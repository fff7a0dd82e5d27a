/*
 * Lets the Hilt component inject dependencies into a PhoneVerify instance.
 */
package com.melvitix.fusing.module.other.member.register;

public interface PhoneVerify_GeneratedInjector {
  void injectPhoneVerify(PhoneVerify phoneVerify);
}
