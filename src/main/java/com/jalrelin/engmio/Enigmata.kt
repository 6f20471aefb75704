package com.jalrelin.engmio

import android.app.Application
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

/**
 * Application entry point that activates AppMetrica analytics at each process start, using the API
 * key from AppGlobals.
 */
class Enigmata : Application() {
    override fun onCreate() {
        super.onCreate()

        val config = AppMetricaConfig.newConfigBuilder(AppGlobals.API_KEY_AppMetrica).build()
        AppMetrica.activate(this, config)
    }
}
