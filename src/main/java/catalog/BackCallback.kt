package catalog

import androidx.activity.OnBackPressedCallback
import dev.teldelix.mation.view.catalog.CatalogFragment

/**
 * Back on the catalogue leaves the app.
 */
class BackCallback(private val fragment: CatalogFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}
