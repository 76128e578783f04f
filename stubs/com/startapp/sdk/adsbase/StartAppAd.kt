/*
 * Stand-in for the StartApp ads SDK, which can't be had here (ad services are not rebuilt): the
 * members the app calls. Loads answer on the main thread through m2.AdFill; showAd reports the ad
 * shown.
 */
package com.startapp.sdk.adsbase

import android.app.Activity
import android.content.Context
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import m2.AdFill

class StartAppAd(private val context: Context) {
    fun loadAd(listener: AdEventListener) =
        AdFill.load({ listener.onReceiveAd(Ad()) }, { listener.onFailedToReceiveAd(null) })

    companion object {
        fun showAd(activity: Activity): Boolean {
            AdFill.show("startapp", null)
            return true
        }
    }
}

class Ad
