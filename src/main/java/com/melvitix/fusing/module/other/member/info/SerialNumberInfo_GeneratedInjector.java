/*
 * Declares the method through which a SerialNumberInfo receives its injected dependencies.
 */
package com.melvitix.fusing.module.other.member.info;

public interface SerialNumberInfo_GeneratedInjector {
  void injectSerialNumberInfo(SerialNumberInfo serialNumberInfo);
}
