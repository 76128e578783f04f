/*
 * A rating dialog with five star images, a text view and Rate and Cancel buttons. onViewCreated
 * binds the views, resets Settings.ratingLevel to 0 and gives each star its own click listener
 * built from this dialog and the binding. It also wires Rate to ActionClickListener and Cancel to
 * DismissListener. resetStars sets all five stars back to the unrated drawable, and because it
 * reads binding it works only after onViewCreated has run.
 */
package dev.teldelix.mation.view.rating

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import bwd.zombies.R
import com.google.android.material.button.MaterialButton
import databinding.RatingDialogBinding
import app.handlers.ActionClickListener
import handlers.DismissListener
import listeners.RateListener
import listeners.StarClickListener
import listeners.StarLevelListener
import rating.RatingLevelListener
import app.state.Settings

class RatingDialog : DialogFragment(R.layout.dialog_rating) {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RatingDialogBinding

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // A missing view throws NullPointerException naming its resource ID, so a broken layout
        // fails when the dialog opens.
        val buttonCancel = view.findViewById<View>(R.id.buttonCancel) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonCancel))
        val buttonRate = view.findViewById<View>(R.id.buttonRate) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonRate))
        val starFifth = view.findViewById<View>(R.id.imageViewStarFifth) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewStarFifth))
        val starFirst = view.findViewById<View>(R.id.imageViewStarFirst) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewStarFirst))
        val starFourth = view.findViewById<View>(R.id.imageViewStarFourth) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewStarFourth))
        val starSecond = view.findViewById<View>(R.id.imageViewStarSecond) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewStarSecond))
        val starThird = view.findViewById<View>(R.id.imageViewStarThird) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewStarThird))
        val textViewRating = view.findViewById<View>(R.id.textViewRating) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewRating))

        // The arguments are in alphabetical ID order (Fifth, First, Fourth, Second, Third), not
        // star order. All five are ImageView, so a misplaced star still compiles and ends up with
        // the wrong listener.
        binding =
            RatingDialogBinding(
                (view as ConstraintLayout),
                buttonCancel,
                buttonRate,
                starFifth,
                starFirst,
                starFourth,
                starSecond,
                starThird,
                textViewRating,
            )
        // The shared level goes back to 0 on every opening, so an earlier rating does not carry
        // over.
        Settings.ratingLevel = 0

        binding.starFirst.setOnClickListener(StarClickListener(this, binding))
        binding.starSecond.setOnClickListener(StarLevelListener(this, binding))
        // The third and fourth stars share one listener class and differ only in the last
        // argument, 0 or 1.
        binding.starThird.setOnClickListener(RatingLevelListener(this, binding, 0))
        binding.starFourth.setOnClickListener(RatingLevelListener(this, binding, 1))
        binding.starFifth.setOnClickListener(RateListener(this, binding))
        binding.buttonRate.setOnClickListener(ActionClickListener(this))
        binding.buttonCancel.setOnClickListener(DismissListener(this))
    }

    /**
     * Sets all five stars to star_unrated in first-to-fifth order; it does not touch
     * Settings.ratingLevel.
     */
    fun resetStars() {
        val starUnrated = R.drawable.star_unrated
        binding.starFirst.setImageResource(starUnrated)
        binding.starSecond.setImageResource(starUnrated)
        binding.starThird.setImageResource(starUnrated)
        binding.starFourth.setImageResource(starUnrated)
        binding.starFifth.setImageResource(starUnrated)
    }
}
