/*
 * Drives the rating dialog over the details screen of the first item through the host inherited
 * from HostTest. openRating opens the details, navigates to the dialog and waits until it is the
 * current screen. stars() then looks up its five star images in order. The tests check that a tap
 * marks stars up to the tapped one and stores that level, and that both buttons return to details.
 */
package bwd.zombies

import android.view.View
import android.widget.ImageView
import app.state.Settings
import dev.teldelix.mation.view.rating.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RatingTest : HostTest() {
    private fun openRating(): RatingDialog {
        host.openDetails(0)
        host.navController.navigate(R.id.action_detailsFragment_to_ratingDialog)
        host.until("the rating dialog") { host.screen<RatingDialog>() }
        return host.fragment as RatingDialog
    }

    private fun RatingDialog.stars() = listOf(R.id.imageViewStarFirst, R.id.imageViewStarSecond, R.id.imageViewStarThird, R.id.imageViewStarFourth, R.id.imageViewStarFifth)
        .map { requireView().findViewById<ImageView>(it) }

    @Test
    fun starsFollowTheTapAndRateReturnsToTheSameDetails() {
        val dialog = openRating()
        // Captured before rating so that assertSame can show the rate button returns to this same
        // fragment instance.
        val details = host.navHost.childFragmentManager.fragments.first()
        val (rated, unrated) = R.drawable.star_rated to R.drawable.star_unrated
        // Index 3 is the fourth star, so four stars are rated and the stored level is 4.
        dialog.stars()[3].performClick()
        assertEquals(listOf(rated, rated, rated, rated, unrated), dialog.stars().map { shadowOf(it.drawable).createdFromResId })
        assertEquals(4, Settings.ratingLevel)
        // Tapping a lower star lowers the rating too: the second star leaves two rated.
        dialog.stars()[1].performClick()
        assertEquals(listOf(rated, rated, unrated, unrated, unrated), dialog.stars().map { shadowOf(it.drawable).createdFromResId })
        assertEquals(2, Settings.ratingLevel)
        dialog.requireView().findViewById<View>(R.id.buttonRate).performClick()
        host.settle()
        assertEquals(R.id.detailsFragment, host.destination)
        assertSame(details, host.fragment)
    }

    @Test
    fun cancelClosesTheRatingDialog() {
        val dialog = openRating()
        dialog.requireView().findViewById<View>(R.id.buttonCancel).performClick()
        host.settle()
        assertEquals(R.id.detailsFragment, host.destination)
    }
}
