/*
 * Turns StartApp's receive and failure events into one Boolean result: true when an ad arrived,
 * false otherwise.
 */
package app.ads

import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class StartAppLoadListener(private val listener: (Boolean) -> Unit) : AdEventListener {
    override fun onReceiveAd(ad: Ad?) = listener(true)
    override fun onFailedToReceiveAd(ad: Ad?) = listener(false)
}
