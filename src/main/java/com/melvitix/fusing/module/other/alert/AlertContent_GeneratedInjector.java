/*
 * Lets a dependency component fill the injected members of an existing AlertContent instance.
 */
package com.melvitix.fusing.module.other.alert;

public interface AlertContent_GeneratedInjector {
  void injectAlertContent(AlertContent alertContent);
}
