/*
 * One-method interface: an implementer receives a Weather instance and returns nothing.
 */
package com.melvitix.fusing.module.other.weather;

public interface Weather_GeneratedInjector {
  void injectWeather(Weather weather);
}
