/*
 * Lets a dependency component fill the injected members of an existing Alert instance.
 */
package com.melvitix.fusing.module.other.alert;

public interface Alert_GeneratedInjector {
  void injectAlert(Alert alert);
}
