/*
 * Covers the catalogue as filled from the served content. Rows follow the server's order, and a
 * tap stores the chosen category for the details screen. A stopped server gives the fetch-error
 * toast with the list hidden, and back finishes the activity.
 */
package bwd.zombies

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import catalog.CatalogAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import state.AppState

class CatalogTest : HostTest() {
    @Test
    fun theCatalogueListsThePacksInIncludeOrderAndATapOpensTheirDetails() {
        host.startToCatalogue()
        val list = host.view<RecyclerView>(R.id.recyclerViewCatalog)
        assertEquals(listOf("Undead Village", "Zombie Siege", "Crypt Run"), (list.adapter as CatalogAdapter).items.map { it.name })
        assertEquals("Undead Village", list.getChildAt(0).findViewById<TextView>(R.id.textViewModName).text)
        // The bar is hidden as INVISIBLE rather than GONE once the list shows.
        assertEquals(View.INVISIBLE, host.view<View>(R.id.progressBarCatalog).visibility)
        host.openDetails(1)
        assertEquals("Zombie Siege", AppState.currentCategory!!.name)
        // The links come from the category's files, mapped to Link titles.
        assertEquals(listOf("Zombie Siege world.mcpack", "Zombie Siege skins.mcpack"), AppState.currentCategory!!.links!!.map { it.title })
    }

    @Test
    fun aFailedFetchTellsTheUserAndBackLeavesTheApp() {
        // Stopping the server before start makes the catalogue fetch fail.
        host.server.stop()
        host.start()
        host.until("the message") { ShadowToast.getTextOfLatestToast() == host.activity.getString(R.string.fetch_error) }
        // ErrorListener only shows the toast and never calls showList, so the list stays hidden.
        assertFalse(host.view<View>(R.id.recyclerViewCatalog).isShown)
        host.activity.onBackPressedDispatcher.onBackPressed()
        // BackCallback finishes the activity instead of popping a screen.
        assertTrue(host.activity.isFinishing)
    }
}
