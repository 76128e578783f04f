/*
 * A click calls rateStars with 2, which resets the stars, marks the first two and stores level 2
 * in Settings.
 */
package listeners

import android.view.View
import databinding.RatingDialogBinding
import dev.teldelix.mation.view.rating.RatingDialog
import rating.rateStars

/**
 * The second star.
 */
class StarLevelListener(
    private val dialog: RatingDialog,
    private val binding: RatingDialogBinding,
) : View.OnClickListener {
    override fun onClick(v: View) = rateStars(dialog, binding, 2)
}
