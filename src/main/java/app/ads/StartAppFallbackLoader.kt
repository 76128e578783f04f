/*
 * Ends the fallback chain: an earlier success calls callback at once, otherwise a StartApp ad is
 * loaded and callback runs when that load finishes, whatever its outcome.
 */
package app.ads

import android.content.Context

import com.startapp.sdk.adsbase.StartAppAd

class StartAppFallbackLoader(
    private val callback: () -> Unit,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(admobSuccess: Boolean) {
        if (admobSuccess) {
            callback()
            return
        }

        StartAppAd(context).loadAd(
            StartAppLoadListener(
                CallbackOnLoadResult(callback)
            )
        )
    }
}
