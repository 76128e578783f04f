/*
 * Tracks the most recently started or resumed activity. Each time the whole process comes to the
 * foreground, it passes that activity to AdManager.showAppOpen when AdManager.isAdLoading is true.
 * Creating the object is enough to wire it up, because init registers it for the given App's
 * activity callbacks and as an observer of the process lifecycle.
 */
package dev.teldelix.mation.monetization

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager
import app.ads.EmptyAction
import dev.teldelix.mation.App

class AppOpenManager(app: App) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Null until an activity starts, and the empty callbacks below never reset it.
     */
    var currentActivity: Activity? = null

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        currentActivity?.let {
            if(AdManager.isAdLoading) {
                AdManager.showAppOpen(it, EmptyAction)
            }
        }
    }
    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
