/*
 * Lets a Dagger component inject dependencies into a Video360All instance.
 */
package com.melvitix.fusing.module.tourist.video360;

public interface Video360All_GeneratedInjector {
  void injectVideo360All(Video360All video360All);
}
