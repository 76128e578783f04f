/*
 * Stand-in for the StartApp ads SDK, which can't be had here (ad services are not rebuilt): the
 * members the app calls. Loads answer on the main thread through m2.AdFill; showAd reports the ad
 * shown.
 */
package com.startapp.sdk.adsbase.adlisteners

import com.startapp.sdk.adsbase.Ad

interface AdEventListener {
    fun onReceiveAd(ad: Ad?)
    fun onFailedToReceiveAd(ad: Ad?)
}
