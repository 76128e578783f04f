/*
 * Starts the app at its splash screen and follows it to the catalogue, checking the logo chosen by
 * locale, the full progress bar and the app-open ad that AdFill records as shown.
 */
package bwd.zombies

import android.widget.ImageView
import android.widget.ProgressBar
import app.ads.AdManager
import m2.AdFill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class SplashTest : HostTest() {
    @Test
    fun theSplashFillsItsBarShowsTheAppOpenAdThenOpensTheCatalogue() {
        host.start()
        assertEquals(R.id.splashFragment, host.destination)
        val bar = host.view<ProgressBar>(R.id.progressBarSplash)
        assertEquals(R.drawable.logo_en, shadowOf(host.view<ImageView>(R.id.imageViewLogo).drawable).createdFromResId)
        host.until("the catalogue") { host.destination == R.id.catalogFragment }
        assertEquals(100, bar.progress)
        assertEquals("app-open", AdFill.shown.last())
        assertTrue(AdManager.isAdLoading)
        // getBackStackEntry throws IllegalArgumentException for a destination not on the back
        // stack, so this proves the splash was removed.
        assertThrows(IllegalArgumentException::class.java) { host.navController.getBackStackEntry(R.id.splashFragment) }
    }

    @Test
    @Config(qualifiers = "ru")
    fun aRussianSystemShowsTheRussianLogo() {
        host.start()
        assertEquals(R.drawable.logo_ru, shadowOf(host.view<ImageView>(R.id.imageViewLogo).drawable).createdFromResId)
    }
}
