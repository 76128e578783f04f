/*
 * Opens the first pack's details and checks both titles and the description text. The slider's
 * image urls are built from the server address, and the previous and next arrows move the slider
 * one image at a time without passing either end.
 */
package bwd.zombies

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.handlers.SliderAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DetailsTest : HostTest() {
    @Test
    fun detailsShowTheTitlesTheDescriptionWithoutImagesAndASlider() {
        host.openDetails(0)
        assertEquals("Undead Village", host.view<TextView>(R.id.textViewModTitleSmall).text)
        assertEquals("Undead Village", host.view<TextView>(R.id.textViewModTitleBig).text)
        val description = host.view<TextView>(R.id.textViewDescription).text.toString()
        assertTrue(description.contains("a pack of new mobs") && description.contains("open it in the game"))
        // U+FFFC is the object replacement character that a Spanned leaves where an image sits.
        // Its absence means images were left out of the description.
        assertFalse(description.contains('\uFFFC'))
        val slider = host.view<RecyclerView>(R.id.recyclerViewSlider)
        val files = host.server.address + "/files/"
        assertEquals(listOf(files + "shot-103-a.png", files + "shot-103-b.png"), (slider.adapter as SliderAdapter).items)
        // This is a lambda so the position is read again after each scroll.
        val shown = { (slider.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
        // Two Next presses with two images stop at the last image, position 1, rather than going
        // past it.
        repeat(2) { host.view<View>(R.id.imageViewSliderNext).performClick(); host.settle() }
        assertEquals(1, shown())
        host.view<View>(R.id.imageViewSliderPrevious).performClick()
        host.settle()
        // One Previous press returns to the first image.
        assertEquals(0, shown())
    }

    @Test
    fun theCancelImageGoesBackToTheCatalogue() {
        host.openDetails(0)
        host.view<View>(R.id.imageViewCancel).performClick()
        host.settle()
        // Popping the back stack lands on the catalogue destination.
        assertEquals(R.id.catalogFragment, host.destination)
    }
}
