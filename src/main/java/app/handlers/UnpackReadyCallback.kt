package app.handlers

import bwd.zombies.R
import dev.teldelix.mation.view.details.DetailsFragment
import y1.a_2
import y1.b_2

/**
 * Callback that returns the details screen to its idle state
 * and offers the unpack action on the action button.
 */
class UnpackReadyCallback(private val fragment: DetailsFragment) : b_2 {

    /**
     * shows the idle state and changes the action button text to unpack
     */
    override fun a() {
        fragment.run {
            showIdleState()

            // ActionClickListener compares this label with R.string.unpack, so this text decides
            // which branch runs next.
            binding.buttonDownload.text = getString(R.string.unpack)
        }
    }

    /**
     * The result, which may be null, is ignored.
     */
    override fun b(result: a_2?) {
    }
}
