/*
 * Lets the Hilt component inject dependencies into a ForgotPasswordVerify instance.
 */
package com.melvitix.fusing.module.other.member.login;

public interface ForgotPasswordVerify_GeneratedInjector {
  void injectForgotPasswordVerify(ForgotPasswordVerify forgotPasswordVerify);
}
