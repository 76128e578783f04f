package handlers

import android.view.View
import androidx.navigation.fragment.findNavController
import dev.teldelix.mation.view.details.DetailsFragment

/**
 * The cancel image goes back to the catalogue.
 */
class CancelClickListener(private val fragment: DetailsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.findNavController().popBackStack()
    }
}
