/*
 * Drives the files dialog from the first pack's details. The helpers grant storage permission, tap
 * Download, then pick a file, confirm and wait until the button reads Unpack. The tests compare
 * the saved bytes with the served file and check that a tap selects, a second tap clears and
 * confirming without a choice keeps the dialog. Without permission, Download asks for it.
 */
package bwd.zombies

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.FileAdapter
import dev.teldelix.mation.view.details.DetailsFragment
import dev.teldelix.mation.view.files.FilesDialog
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.AppState

/** Opens the files dialog from the details of the first pack, with storage permission given. */
fun Host.openFiles(): FilesDialog {
    // Granting first lets Download open the dialog instead of asking for permission.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    openDetails(0)
    view<View>(R.id.buttonDownload).performClick()
    // screen holds only once the dialog is on top and its view exists.
    until("the files dialog") { screen<FilesDialog>() }
    // Settling lets the rows lay out, so that row can find them as children.
    settle()
    return fragment as FilesDialog
}

/**
 * getChildAt takes a child index. It matches the adapter position only while every row is laid out
 * from the top.
 */
fun FilesDialog.row(position: Int): View = requireView().findViewById<RecyclerView>(R.id.recyclerViewFiles).getChildAt(position)

/**
 * The cast expects a ColorDrawable background and fails for any other drawable.
 */
fun View.colour() = (findViewById<TextView>(R.id.textViewFileName).background as ColorDrawable).color

/** Chooses the first file, confirms and waits for the download: the details screen. */
fun Host.download(): DetailsFragment {
    val dialog = openFiles()
    dialog.row(0).performClick()
    dialog.requireView().findViewById<View>(R.id.buttonConfirm).performClick()
    // Reaching the details screen alone does not show the download has ended; the Unpack label is
    // also required.
    until("the download") { screen<DetailsFragment>() && view<TextView>(R.id.buttonDownload).text == "Unpack" }
    return fragment as DetailsFragment
}

class FilesTest : HostTest() {
    @Test
    fun theChosenFileIsDownloadedAndTheButtonSaysUnpack() {
        val details = host.download()
        assertEquals("Undead Village world.mcpack", AppState.selectedFile!!.title)
        // The served file pack-103-world.mcpack must be saved byte for byte under the chosen
        // file's title.
        assertArrayEquals(
            File("stubs/content/files/pack-103-world.mcpack").readBytes(),
            File(details.getPackDirectory(), "Undead Village world.mcpack").readBytes(),
        )
        assertEquals(View.VISIBLE, host.view<View>(R.id.buttonDownload).visibility)
    }

    @Test
    fun aTapChoosesASecondTapClearsAndConfirmNeedsAChoice() {
        val dialog = host.openFiles()
        assertEquals(listOf("Undead Village world.mcpack", "Undead Village skins.mcpack"), dialog.adapter.items.map { it.title })
        val chosen = host.activity.getColor(R.color.file_choose_color)
        val unchosen = host.activity.getColor(R.color.file_unchoose_color)
        // Tapping row 0 and then row 1 moves the choice, so row 0 falls back to the unchosen
        // colour and selectedFile follows the last tap.
        dialog.row(0).performClick()
        dialog.row(1).performClick()
        assertEquals(listOf(unchosen, chosen), listOf(dialog.row(0).colour(), dialog.row(1).colour()))
        assertEquals("Undead Village skins.mcpack", AppState.selectedFile!!.title)
        // Rows swapped on recycling show their new file's selection.
        val holders = (0..1).map { dialog.requireView().findViewById<RecyclerView>(R.id.recyclerViewFiles).getChildViewHolder(dialog.row(it)) as FileAdapter.FileViewHolder }
        // Binding holder i to position 1 - i swaps the rows. The colours must then follow the file
        // and not the holder.
        holders.forEachIndexed { i, holder -> dialog.adapter.bindViewHolder(holder, 1 - i) }
        assertEquals(listOf(chosen, unchosen), listOf(dialog.row(0).colour(), dialog.row(1).colour()))
        // Binding again restores the original order before the next tap.
        holders.forEachIndexed { i, holder -> dialog.adapter.bindViewHolder(holder, i) }
        // A second tap on the chosen row clears both its colour and selectedFile.
        dialog.row(1).performClick()
        assertEquals(unchosen, dialog.row(1).colour())
        assertNull(AppState.selectedFile)
        dialog.requireView().findViewById<View>(R.id.buttonConfirm).performClick()
        host.settle()
        // Confirming with nothing chosen leaves the dialog in place.
        assertEquals(R.id.filesDialog, host.destination)
    }

    @Test
    fun withoutStoragePermissionDownloadAsksForIt() {
        host.openDetails(0)
        host.view<View>(R.id.buttonDownload).performClick()
        host.settle()
        // Without a grant, the tap requests both storage permissions in this order and stays on
        // the details screen.
        assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), shadowOf(host.activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(R.id.detailsFragment, host.destination)
    }
}
