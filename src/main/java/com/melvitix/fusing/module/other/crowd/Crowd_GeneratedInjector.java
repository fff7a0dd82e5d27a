/*
 * Lets a dependency component fill the injected members of an existing Crowd instance.
 */
package com.melvitix.fusing.module.other.crowd;

public interface Crowd_GeneratedInjector {
  void injectCrowd(Crowd crowd);
}
