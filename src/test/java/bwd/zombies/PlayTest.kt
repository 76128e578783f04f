/*
 * Walks the download button through Unpack, Install and Play, then checks the chooser that hands
 * the pack to the game. press asserts the current label, taps the button and waits for the next
 * label.
 */
package bwd.zombies

import android.content.Intent
import android.widget.TextView
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import rating.RatingState

class PlayTest : HostTest() {
    private fun Host.press(label: String, next: String) {
        val button = view<TextView>(R.id.buttonDownload)
        assertEquals(label, button.text)
        button.performClick()
        // The wait ends only when the label changes to next, so a step that never finishes times
        // out.
        until(next) { button.text == next }
    }

    @Test
    fun unpackAndInstallThenPlayHandsTheFileToTheGame() {
        // The install count lives in an object, so it is reset to start from zero.
        RatingState.ratingTrigger = 0
        val details = host.download()
        host.press("Unpack", "Install")
        host.press("Install", "Play")
        host.view<TextView>(R.id.buttonDownload).performClick()
        val chooser = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val game = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The inner intent targets the game's package.
        assertEquals("com.mojang.minecraftpe", game.`package`)
        val file = File(details.getPackDirectory(), "Undead Village world.mcpack")
        // The data is a content URI from the bwd.zombies.provider authority, not a plain file
        // path.
        assertEquals(FileProvider.getUriForFile(host.activity, "bwd.zombies.provider", file), game.data)
    }

    @Test
    fun theSecondFinishedInstallOpensTheRatingDialogAndTheFirstDoesNot() {
        RatingState.ratingTrigger = 0
        host.openDetails(0)
        repeat(2) {
            assertEquals(R.id.detailsFragment, host.destination)
            // Setting the label directly skips the download and unpack steps, so press starts at
            // Install.
            host.view<TextView>(R.id.buttonDownload).text = host.activity.getString(R.string.install)
            host.press("Install", "Play")
        }
        // The first install leaves the screen on details, as the loop's second check confirms, and
        // the second opens the rating dialog.
        assertEquals(R.id.ratingDialog, host.destination)
    }
}
