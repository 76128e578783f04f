/*
 * Shows the links of AppState.currentCategory in a two-column grid inside a dialog. onViewCreated
 * looks up the required views, clears the shared file selection in AppState, and wires the adapter
 * to a FileSelectionHandler. It then fills the adapter from the category and attaches an
 * ActionClickListener to the confirm button. The order matters: the selection is reset before any
 * listener can run.
 */
package dev.teldelix.mation.view.files

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R
import com.google.android.material.button.MaterialButton
import app.files.FileAdapter
import app.files.FileSelectionHandler
import app.handlers.ActionClickListener
import layouts.LayoutBinding
import state.AppState

class FilesDialog : DialogFragment(R.layout.dialog_files) {
    lateinit var binding: LayoutBinding
    /**
     * Created once per fragment instance; onViewCreated appends the category links to its items
     * list rather than replacing it.
     */
    val adapter = FileAdapter()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Each required view is looked up by ID, and a missing one throws NullPointerException
        // naming the resource, so a layout that lacks any of them fails as soon as the dialog
        // opens.
        val buttonConfirm = view.findViewById<View>(R.id.buttonConfirm) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonConfirm))
        val recyclerViewFiles = view.findViewById<View>(R.id.recyclerViewFiles) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerViewFiles))
        val textViewChooseFiles = view.findViewById<View>(R.id.textViewChooseFiles) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewChooseFiles))
        // The cast to ConstraintLayout throws ClassCastException if the root of dialog_files is
        // any other layout type.
        binding =
            LayoutBinding(
                (view as ConstraintLayout),
                buttonConfirm,
                recyclerViewFiles,
                textViewChooseFiles,
            )
        // Clears the selection left over from an earlier opening, so this dialog starts with no
        // file chosen.
        AppState.selectedFile = null
        AppState.isFileSelected = false
        // Two columns, so five links lay out as rows of 2, 2 and 1.
        recyclerViewFiles.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerViewFiles.adapter = adapter
        adapter.listener = FileSelectionHandler(this)
        // AppState.currentCategory must be set before opening, or !! throws. Null or empty links
        // leave the grid empty and skip the notify.
        AppState.currentCategory!!.links?.takeIf { it.isNotEmpty() }?.let { links ->
            adapter.items.addAll(links)
            adapter.notifyDataSetChanged()
        }
        (binding.firstView as MaterialButton).setOnClickListener(ActionClickListener(this))
    }
}
