/*
 * Lets the Hilt component inject dependencies into a ForgotPassword instance.
 */
package com.melvitix.fusing.module.other.member.login;

public interface ForgotPassword_GeneratedInjector {
  void injectForgotPassword(ForgotPassword forgotPassword);
}
