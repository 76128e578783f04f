/*
 * Passes a first load's success straight to callback; on failure it retries an interstitial load,
 * whose result StartAppFallbackLoader then handles.
 */
package app.ads

import android.content.Context

class AdmobFallbackLoader(
    private val callback: () -> Unit,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            callback()
            return
        }

        AdManager.loadInterstitial(
            context,
            StartAppFallbackLoader(callback, context)
        )
    }
}
