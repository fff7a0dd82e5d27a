/*
 * Declares the method a Dagger component implements to inject a ParkingMap.
 */
package com.melvitix.fusing.module.guide.parking;

public interface ParkingMap_GeneratedInjector {
  void injectParkingMap(ParkingMap parkingMap);
}
