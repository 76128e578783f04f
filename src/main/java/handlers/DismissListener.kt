/*
 * Any click on the view it is attached to dismisses the given dialog.
 */
package handlers

import android.view.View
import dev.teldelix.mation.view.rating.RatingDialog

/**
 * Cancel closes the rating dialog.
 */
class DismissListener(private val dialog: RatingDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
