/*
 * Wraps an inflated fragment_catalog view and resolves its list, its progress bar and its banner
 * container once, at construction.
 */
package dev.teldelix.mation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R

/**
 * View binding of fragment_catalog.
 */
class FragmentCatalogBinding(val root: View) {
    val recyclerViewCatalog: RecyclerView = root.findViewById(R.id.recyclerViewCatalog)
    val progressBarCatalog: ProgressBar = root.findViewById(R.id.progressBarCatalog)
    val banner: FrameLayout = root.findViewById(R.id.banner)

    companion object {
        // With attachToParent true, the inflater returns parent, so the lookups would start there
        // instead of at the layout root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCatalogBinding(inflater.inflate(R.layout.fragment_catalog, parent, attachToParent))
    }
}
