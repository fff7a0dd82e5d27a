/*
 * Declares the method a Dagger component implements to inject a Parking.
 */
package com.melvitix.fusing.module.guide.parking;

public interface Parking_GeneratedInjector {
  void injectParking(Parking parking);
}
