package app.splash

import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import app.ads.AdManager
import app.ads.CallbackAction
import bwd.zombies.R
import dev.teldelix.mation.view.splash.SplashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Represents a lambda function for coroutine loadProgress, which
 * makes delay and updates progress on loading progress bar every
 * time when it is called.
 *
 * @param delayMs
 * long value which represents miliseconds for delay
 *
 * @param bar
 * progress bar of splashview which'll be animated
 *
 * @param step
 * value of progress to update a single step of this progress bar
 *
 * @param fragment
 * A [SplashFragment] calling this loadProgress.
 *
 */
suspend fun loadProgressCoroutine(
    delayMs: Long,
    bar: ProgressBar,
    step: Int,
    fragment: SplashFragment
) {
    // The delay runs on the caller's dispatcher. The progress bar is touched only inside the Main
    // context.
    delay(delayMs)
    withContext(Dispatchers.Main) {
        bar.progress += step
        // ProgressBar clamps progress to max. With max 100 and step 30, the calls go 30, 60, 90,
        // 100, and the fourth call ends the loop.
        if (bar.progress < bar.max) {
            fragment.animateProgress()
        } else {
            AdManager.showAppOpen(fragment.requireActivity(), CallbackAction {
                // Navigation happens inside the ad callback, so the catalog opens only after the
                // app-open ad flow reports back.
                AdManager.isAdLoading = true
                AdManager.loadInterstitial(fragment.requireContext()) { }
                fragment.findNavController()
                    .navigate(R.id.action_splashFragment_to_catalogFragment)
            })
        }
    }
}
