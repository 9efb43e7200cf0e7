/*
 * Application subclass whose onCreate passes itself to the module returned by
 * ESP_LIB_ApplicationModule.getCurrentInstance. getInstance returns that module, not this
 * Application, which is how activities reach the theme and resource updates.
 */
package com.valrelia

import android.app.Application

class ESP_LIB_ESPApplication : Application() {
   var lib: ESP_LIB_ApplicationModule? = null

    override fun onCreate() {
        super.onCreate()
        // Initialises the module returned by getCurrentInstance, not this object.
        getInstance()!!.init(this)
    }

    companion object {
        var application: ESP_LIB_ESPApplication? = null
        var lib: ESP_LIB_ESPApplication? = null

        fun getInstance(): ESP_LIB_ApplicationModule {
            return ESP_LIB_ApplicationModule.getCurrentInstance()
        }
    }
}
