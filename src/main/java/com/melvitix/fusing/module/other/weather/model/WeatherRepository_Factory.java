/*
 * Dagger factory for WeatherRepository with no dependencies. create() returns one shared factory
 * that is built lazily, and each get() calls newInstance(), so every request produces a new
 * repository.
 */
package com.melvitix.fusing.module.other.weather.model;

import dagger.internal.Factory;

public final class WeatherRepository_Factory implements Factory<WeatherRepository> {
  @Override
  public WeatherRepository get() {
    return newInstance();
  }

  public static WeatherRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WeatherRepository newInstance() {
    return new WeatherRepository();
  }

  private static final class InstanceHolder {
    private static final WeatherRepository_Factory INSTANCE = new WeatherRepository_Factory();
  }
}
