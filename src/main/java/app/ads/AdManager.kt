/*
 * Loads and shows banner, interstitial and app-open ads, with StartApp as the fallback for
 * interstitials. The object keeps shared state across calls: the cached interstitialAd and
 * appOpenAd, appOpenLoadTime for the four-hour app-open expiry, isShowingAd to block a new show
 * while one is on screen, and showToggle. Load callbacks store an ad and report true or false to
 * the caller. Show callbacks clear the cached ad when it closes or fails and start the next load,
 * so every show is followed by a reload.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.util.DisplayMetrics
import android.widget.FrameLayout

import bwd.zombies.R

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.la
import com.google.android.gms.internal.ads.s5_2
import com.startapp.sdk.adsbase.StartAppAd

import java.util.Date
import java.util.Objects

import kotlin.jvm.internal.Ref

import r3.kc
import r3.lf
import r3.mf
import r3.rf
import r3.uf
import r3.wf

import v2.j0_2

object AdManager {
    fun loadBanner(
        activity: Activity,
        adViewContainer: FrameLayout
    ) {

        val displayMetrics = DisplayMetrics().also { activity.windowManager.defaultDisplay.getMetrics(it) }

        // Shared with BannerLayoutListener so the banner is configured and loaded only once,
        // however many layout passes follow.
        val loadStarted = Ref.BooleanRef()

        val widthPixels = displayMetrics.widthPixels
        val density = displayMetrics.density

        // Before layout the container width is 0, so the full screen width is used instead; the
        // result is converted to dp, e.g. 1080 px at density 2.625 gives 411.
        val adWidthPixels = adViewContainer.width.takeIf { it != 0 } ?: widthPixels
        val adWidth = (adWidthPixels / density).toInt()

        // Screen height in dp, or -1 when it cannot be determined
        val resources: Resources? = (activity.applicationContext ?: activity).resources
        val screenMetrics: DisplayMetrics? = resources?.displayMetrics
        val screenHeightDp = if (resources != null && screenMetrics != null && resources.configuration != null) {
            Math.round(screenMetrics.heightPixels / screenMetrics.density)
        } else {
            -1
        }

        // Without a screen height the predefined m2.e_2.q is used; otherwise the height follows
        // the width, capped at 90 dp or 15% of the screen and floored at MIN_BANNER_HEIGHT_DP.
        val adSize = if (screenHeightDp == -1) {
            m2.e_2.q
        } else {
            val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
            // Width bands scale the 728x90, 468x60 or 320x50 ratios, with fixed 81 and 68 between
            // them; e.g. 411 dp wide on an 846 dp screen gives round(411/320*50)=64, cap
            // min(90,127)=90, so 411x64.
            val widthBasedHeight = when {
                adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320.0f * 50.0f)
            }
            m2.e_2(adWidth, Math.max(Math.min(widthBasedHeight, maxHeight), MIN_BANNER_HEIGHT_DP))
        }.apply { d_4 = true }


        val adView = m2.g_2(activity)
        adViewContainer.addView(adView)

        // Loading waits for a layout pass; the listener is never removed, so it runs on every
        // later pass and relies on loadStarted to do nothing.
        adViewContainer.viewTreeObserver.addOnGlobalLayoutListener(
            BannerLayoutListener(
                loadStarted = loadStarted,
                adView = adView,
                size = adSize, activity = activity
            )
        )
    }

    /**
     * Applied after the screen cap, so on a 300 dp tall screen the 45 dp cap is raised back to 50.
     */
    private const val MIN_BANNER_HEIGHT_DP = 50

    private var interstitialAd: w2.a_2? = null
    private var appOpenAd: o2.a_2? = null

    /**
     * Set when a show callback's c reports an ad on screen and cleared in a; while true both show
     * methods return at once without calling onClosed.
     */
    private var isShowingAd: Boolean = false
    var isAdLoading: Boolean = false

    private var showToggle = false

    /**
     * Built on first access and reused for every banner, interstitial and app-open load.
     */
    val request: m2.d_2 by lazy(AdRequestFactory)

    private object AdRequestFactory : () -> m2.d_2 {
        override fun invoke(): m2.d_2 {
            return m2.d_2(m2.d_2.a_2())
        }
    }

    /**
     * A cached interstitial is reported as true at once without loading; otherwise the result
     * arrives later through InterstitialLoadCallback.
     */
    fun loadInterstitial(
        ctx: Context,
        callback: (Boolean) -> Unit
    ) {
        if (interstitialAd != null) {
            callback(true)
            return
        }

        w2.a_2.a(
            ctx,
            ctx.getString(R.string.admob_inter),
            request,
            InterstitialLoadCallback(callback, ctx)
        )
    }

    private class InterstitialLoadCallback(
        private val callback: (Boolean) -> Unit,
        private val context: Context
    ) : w2.b_2() {
        override fun a(adError: com.google.android.gms.ads.e_2) {
            interstitialAd = null

            // When this load fails the caller receives the StartApp load result instead;
            // interstitialAd stays null, so showInterstitial later takes its StartApp path.
            StartAppAd(context).loadAd(StartAppLoadListener(callback))
        }

        override fun b(ad: w2.a_2) {
            interstitialAd = ad
            callback(true)
        }
    }

    fun loadAppOpen(
        context: Context,
        callback: (Boolean) -> Unit
    ) {
        if (isAppOpenAdAvailable()) {
            callback(true)
            return
        }

        val adUnitId = context.getString(R.string.admob_app_open)
        val adRequest = request
        val loadCallback = AppOpenLoadCallback(callback)
        Preconditions.checkNotNull(context, "Context cannot be null.")
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.")
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.")
        val requestParcel = adRequest.a
        val adapterCreator = la()
        val requestFactory = lf.a
        // If adLoader is null nothing is loaded, and a RemoteException is only logged; in both
        // cases callback is never called.
        try {
            val adSizeParcel = mf.g()
            val clientApi = wf.f.b
            Objects.requireNonNull(clientApi)
            val adLoader = uf(clientApi, context, adSizeParcel, adUnitId, adapterCreator, 1)
                .d(context, false) as s5_2?
            val orientation = rf(1)
            if (adLoader != null) {
                adLoader.k2(orientation)
                adLoader.r3(kc(loadCallback, adUnitId))
                adLoader.l1(requestFactory.a(context, requestParcel))
            }
        } catch (e: RemoteException) {
            j0_2.l("#007 Could not call remote method.", e)
        }
    }

    /**
     * Unlike the interstitial path, a failed app-open load reports false with no StartApp
     * fallback; a success records appOpenLoadTime for the expiry check.
     */
    private class AppOpenLoadCallback(
        private val callback: (Boolean) -> Unit
    ) : o2.a_2.a_3() {
        override fun a(
            adError: com.google.android.gms.ads.e_2
        ) {
            appOpenAd = null
            callback(false)
        }

        override fun b(ad: o2.a_2) {
            appOpenAd = ad
            appOpenLoadTime = Date().time
            callback(true)
        }
    }

    private var appOpenLoadTime: Long = 0

    /**
     * Expiry is 4*60*60*1000 = 14,400,000 ms: an ad loaded 3 h 59 min ago is still available, one
     * loaded exactly 4 h ago is not.
     */
    fun isAppOpenAdAvailable(): Boolean {
        if (appOpenAd == null) return false

        val currentTime = Date().time
        val cacheExpiration = 4 * 60 * 60 * 1000L

        return currentTime - appOpenLoadTime < cacheExpiration
    }

    fun showInterstitial(
        activity: Activity,
        onClosed: () -> Unit
    ) {
        if (isShowingAd) return

        // With no cached interstitial, a StartApp ad is shown, a reload starts, and onClosed runs
        // at once rather than when the StartApp ad closes.
        if (interstitialAd == null) {
            StartAppAd.showAd(activity)
            loadInterstitial(
                activity,
                IgnoreBooleanAfterInterstitial
            )
            onClosed()
            return
        }


        // The show callback is passed to b before d is called, so it is in place for this show's
        // events.
        interstitialAd?.apply {
            b(InterstitialShowCallback(onClosed, activity))
            d(activity)
        }
    }

    private object IgnoreBooleanAfterInterstitial : (Boolean) -> Unit {
        override fun invoke(result: Boolean) = Unit
    }

    fun showAppOpen(
        activity: Activity,
        onClosed: () -> Unit
    ) {
        if (isShowingAd) return

        // Without a valid app-open ad the interstitial path runs instead and calls onClosed, and
        // an app-open load starts for next time.
        if (!isAppOpenAdAvailable()) {
            showInterstitial(activity, onClosed)
            loadAppOpen(activity, IgnoreBooleanAfterLoad)
            return
        }

        appOpenAd?.apply {
            a(AppOpenShowCallback(activity, onClosed))
            b(activity)
        }
    }

    private object IgnoreBooleanAfterLoad : (Boolean) -> Unit {
        override fun invoke(result: Boolean) = Unit
    }

    private class InterstitialShowCallback(
        private val callback: () -> Unit,
        private val activity: Activity
    ) : m2.h_2() {
        /**
         * Clears isShowingAd and the cache, hands control back to the caller, then starts loading
         * the next interstitial.
         */
        override fun a() {
            isShowingAd = false
            interstitialAd = null

            callback()

            loadInterstitial(
                activity,
                IgnoreBooleanAfterShow
            )
        }

        override fun b(adError: com.google.android.gms.ads.a_2) {
            // The ad that failed is dropped and a new one loaded, as after a dismissal.
            interstitialAd = null
            StartAppAd.showAd(activity)
            callback()
            loadInterstitial(activity, IgnoreBooleanAfterShow)
        }

        override fun c() {
            isShowingAd = true
        }

        private object IgnoreBooleanAfterShow : (Boolean) -> Unit {
            override fun invoke(result: Boolean) = Unit
        }
    }

    private class AppOpenShowCallback(
        private val activity: Activity,
        private val onClosed: () -> Unit
    ) : m2.h_2() {
        override fun a() {
            isShowingAd = false
            appOpenAd = null
            loadAppOpen(activity, IgnoreBooleanAfterDismiss)
            onClosed()
        }

        override fun b(adError: com.google.android.gms.ads.a_2) {
            // On a failed show the ad is dropped and reloaded, and the interstitial path takes
            // over and calls onClosed.
            appOpenAd = null
            loadAppOpen(activity, IgnoreBooleanAfterDismiss)
            showInterstitial(activity, onClosed)
        }

        override fun c() {
            isShowingAd = true
        }

        private object IgnoreBooleanAfterDismiss : (Boolean) -> Unit {
            override fun invoke(result: Boolean) = Unit
        }
    }

    /**
     * Shows an interstitial on every second call: of calls 1 to 4, only 2 and 4 show, and the odd
     * calls just set showToggle.
     */
    fun showInterstitialAlternating(activity: Activity) {
        when (showToggle) {
            true -> {
                showInterstitial(activity, ShowAdNoCallback)
                showToggle = false
            }
            else -> showToggle = true
        }
    }

    object ShowAdNoCallback : () -> Unit {
        override fun invoke() = Unit
    }
}
