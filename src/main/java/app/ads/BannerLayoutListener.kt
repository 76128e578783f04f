/*
 * Runs on each global layout of the banner container; loadStarted is set before loading, so later
 * passes skip the setup.
 */
package app.ads

import android.app.Activity
import android.view.ViewTreeObserver

import bwd.zombies.R

import kotlin.jvm.internal.Ref

class BannerLayoutListener(
    private val loadStarted: Ref.BooleanRef,
    private val adView: m2.g_2,
    private val size: m2.e_2,
    private val activity: Activity,
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Load the banner only once, on the first layout pass
        if (!loadStarted.element) {
            loadStarted.element = true
            // Size and unit id must be set before loadAd; the size comes from
            // AdManager.loadBanner's width-based calculation.
            adView.setAdSize(size)
            adView.adUnitId = activity.getString(R.string.admob_banner)
            adView.loadAd(AdManager.request)
        }
    }
}
