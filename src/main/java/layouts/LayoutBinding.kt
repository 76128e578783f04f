package layouts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of a ConstraintLayout screen with three views, in the order the caller looks
 * them up.
 */
class LayoutBinding(
    val root: ConstraintLayout,
    val firstView: View,
    val secondView: View,
    val thirdView: View,
)
