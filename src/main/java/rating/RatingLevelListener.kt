package rating

import android.view.View
import app.state.Settings
import bwd.zombies.R
import databinding.RatingDialogBinding
import dev.teldelix.mation.view.rating.RatingDialog

/**
 * Shows stars 1..level rated and the rest unrated, and records level.
 */
fun rateStars(dialog: RatingDialog, binding: RatingDialogBinding, level: Int) {
    dialog.resetStars()
    binding.run { listOf(starFirst, starSecond, starThird, starFourth, starFifth) }
        .take(level)
        .forEach { it.setImageResource(R.drawable.star_rated) }
    Settings.ratingLevel = level
}

/**
 * The third star (offset 0) or the fourth (offset 1).
 */
class RatingLevelListener(
    private val dialog: RatingDialog,
    private val binding: RatingDialogBinding,
    private val offset: Int,
) : View.OnClickListener {
    override fun onClick(v: View) = rateStars(dialog, binding, 3 + offset)
}
