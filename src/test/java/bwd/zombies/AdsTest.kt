/*
 * Checks AdManager's rules on a started app. AdFill.shown holds the names of the ads shown, in
 * order, and failNextLoad or failNextShow forces the next load or show to fail. idle drains the
 * main looper so posted ad callbacks land before each assertion.
 */
package bwd.zombies

import android.os.Looper
import android.widget.FrameLayout
import app.ads.AdManager
import m2.AdFill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class AdsTest : HostTest() {
    private val activity get() = host.activity
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun everySecondAlternatingCallShowsAnInterstitial() {
        host.startToCatalogue()
        // Only the difference is measured, so ads shown while starting up do not count.
        val before = AdFill.shown.size
        // Each of the four calls is followed by idle. Alternation shows an ad on every second
        // call, giving 2.
        repeat(4) { AdManager.showInterstitialAlternating(activity); idle() }
        assertEquals(2, AdFill.shown.size - before)
    }

    @Test
    fun aFailedInterstitialLoadFallsBackToStartApp() {
        host.startToCatalogue()
        AdManager.loadInterstitial(activity) {}
        idle()
        // A shown ad is cleared on dismissal and reloaded; that reload fails here.
        AdFill.failNextLoad()
        // Counts onClosed calls across both shows.
        var closed = 0
        AdManager.showInterstitial(activity) { closed++ }
        idle()
        AdFill.failNextLoad()
        var loaded: Boolean? = null
        // This load is also forced to fail, yet the test expects its callback to report true.
        AdManager.loadInterstitial(activity) { loaded = it }
        idle()
        assertEquals(true, loaded)
        // Nothing cached: StartApp shows and onClosed runs at once.
        AdManager.showInterstitial(activity) { closed++ }
        // The first show was the cached interstitial and the second was StartApp.
        assertEquals(listOf("interstitial", "startapp"), AdFill.shown.takeLast(2))
        // Each path calls onClosed once, giving 2 in total.
        assertEquals(2, closed)
    }

    @Test
    fun aCachedInterstitialThatFailsToShowIsReplacedByANewOne() {
        host.startToCatalogue()
        AdManager.loadInterstitial(activity) {}
        idle()
        // The interstitial cached above is made to fail when it is shown.
        AdFill.failNextShow()
        var closed = 0
        repeat(2) { AdManager.showInterstitial(activity) { closed++ }; idle() }
        // The failed show falls back to StartApp; the next show has a new interstitial.
        assertEquals(listOf("startapp", "interstitial"), AdFill.shown.takeLast(2))
        // Both the fallback and the new interstitial call onClosed, giving 2.
        assertEquals(2, closed)
    }

    @Test
    fun theAppOpenAdExpiresAfterFourHoursAndThenTheInterstitialShows() {
        host.startToCatalogue()
        AdManager.loadAppOpen(activity) {}
        idle()
        // Reflection overwrites the private load timestamp so that expiry can be checked without
        // waiting.
        val loadTime = AdManager::class.java.getDeclaredField("appOpenLoadTime").apply { isAccessible = true }
        // 4 × 60 × 60 × 1000 = 14,400,000 ms.
        val fourHours = 4 * 60 * 60 * 1000L
        // One minute inside the window, so the ad is still available.
        loadTime.set(AdManager, System.currentTimeMillis() - fourHours + 60_000)
        assertTrue(AdManager.isAppOpenAdAvailable())
        // One millisecond past four hours, so the ad has expired.
        loadTime.set(AdManager, System.currentTimeMillis() - fourHours - 1)
        assertFalse(AdManager.isAppOpenAdAvailable())
        var closed = false
        AdManager.showAppOpen(activity) { closed = true }
        idle()
        // The expired ad is not shown, but onClosed still runs, the interstitial takes its place,
        // and a fresh app-open ad is expected to be available afterwards.
        assertTrue(closed)
        assertEquals("interstitial", AdFill.shown.last())
        assertTrue(AdManager.isAppOpenAdAvailable())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theBannerTakesTheScreenWidthAndItsBandHeight() {
        host.startToCatalogue()
        // The ad view is the first child of the banner container.
        val banner = activity.findViewById<FrameLayout>(R.id.banner).getChildAt(0)
        // 360 dp wide: round(360 / 320 * 50) = 56 dp high, at density 2.
        assertEquals(720 to 112, banner.layoutParams.width to banner.layoutParams.height)
    }

    @Test
    fun comingBackToTheForegroundShowsTheAppOpenAd() {
        host.startToCatalogue()
        // Counts app-open entries first, because one may already have shown on start.
        val before = AdFill.shown.count { it == "app-open" }
        // Pause, stop and settle send the activity to the background, and start and resume bring
        // it back.
        host.controller.pause().stop()
        host.settle()
        host.controller.start().resume()
        idle()
        assertTrue(AdFill.shown.count { it == "app-open" } > before)
    }
}
