/*
 * Creates an AppOpenManager with the application each time the process starts, and keeps no
 * reference to it.
 */
package dev.teldelix.mation

import android.app.Application
import dev.teldelix.mation.monetization.AppOpenManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppOpenManager(this)
    }
}
