/*
 * A splash screen that shows a logo and a progress bar. onCreateView inflates fragment_splash and
 * binds the logo, progress bar and motto text. onViewCreated starts an app-open ad load through
 * AdManager, picks a Russian or English logo from the device's primary locale, and calls
 * animateProgress. That function runs loadProgressCoroutine under a SupervisorJob, which onDestroy
 * cancels.
 */
package dev.teldelix.mation.view.splash

import app.ads.AdManager
import app.ads.AdmobFallbackLoader
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.core.os.ConfigurationCompat
import app.splash.NoOpLambda
import app.splash.loadProgressCoroutine
import bwd.zombies.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import layouts.LayoutBinding
import state.SplashConfig

class SplashFragment : Fragment() {
    lateinit var binding: LayoutBinding
    /**
     * A Job rather than a CoroutineScope: it becomes the parent of the progress coroutine, so
     * cancelling it stops that coroutine.
     */
    private val scope = SupervisorJob()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        val imageViewLogo = view.findViewById<View>(R.id.imageViewLogo) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewLogo))
        val progressBarSplash = view.findViewById<View>(R.id.progressBarSplash) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBarSplash))
        val textViewMoto = view.findViewById<View>(R.id.textViewMoto) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMoto))
        // The later casts rely on firstView being the logo ImageView and secondView the
        // ProgressBar.
        binding = LayoutBinding((view as ConstraintLayout), imageViewLogo, progressBarSplash, textViewMoto)
        return view
    }

    override fun onDestroy() {
        // Stops the progress coroutine if the fragment is destroyed while it is still running.
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val context = requireContext()
        AdManager.loadAppOpen(context, AdmobFallbackLoader(NoOpLambda(this), context))

        // Resources.getSystem() reads the device configuration, so the logo follows the system
        // locale and not any locale set for the app.
        val configuration = Resources.getSystem().configuration
        val primaryLanguage = ConfigurationCompat.getLocales(configuration).get(0).language
        // Only the exact language code "ru" selects the Russian logo; every other language gets
        // the English one.
        if (primaryLanguage == "ru") {
            (binding.firstView as ImageView).setImageResource(R.drawable.logo_ru)
        } else {
            (binding.firstView as ImageView).setImageResource(R.drawable.logo_en)
        }

        animateProgress()
    }

    fun animateProgress() {
        // steps must be nonzero, or the divisions throw ArithmeticException. Both divisions are
        // integer division: with steps 10, duration 2850 and max 100, iterations is 300 and
        // jumpToNext is 10. With steps 3, jumpToNext is 33, so three jumps reach only 99.
        val steps = SplashConfig.stepsRange.random()
        val iterations = (SplashConfig.durationRange.random() + 150) / steps
        val jumpToNext = (binding.secondView as ProgressBar).max / steps
        val progressBar = binding.secondView as ProgressBar

        // launch(Dispatchers.IO) overrides the Main dispatcher of the scope, so the block starts
        // on IO while its parent is still the cancellable job.
        CoroutineScope(Dispatchers.Main + scope).launch(Dispatchers.IO) {
            loadProgressCoroutine(iterations, progressBar, jumpToNext, this@SplashFragment)
        }
    }
}
