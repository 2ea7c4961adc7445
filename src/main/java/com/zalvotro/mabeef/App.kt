/*
 * Activates AppMetrica analytics when the process starts, using the key from string resources,
 * then turns on automatic activity tracking.
 */
package com.zalvotro.mabeef

import android.app.Application

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import minerguchi.cities.R

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        val config = YandexMetricaConfig.newConfigBuilder(
            getApplicationContext().getString(R.string.app_metrica_key)
        ).build()
        YandexMetrica.activate(getApplicationContext(), config)
        // Registers on this Application so that every activity's lifecycle gets tracked.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
