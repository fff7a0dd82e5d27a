/*
 * Dagger binding that supplies WeatherRepository wherever IWeather is injected.
 */
package com.melvitix.fusing.module.other.weather.model

import dagger.Binds
import dagger.Module

@Module
abstract class WeatherModule {

    @Binds
    abstract fun bind(repo: WeatherRepository): IWeather
}
