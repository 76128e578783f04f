package app.splash

import dev.teldelix.mation.view.splash.SplashFragment

/**
 * Represents a lambda function for splash which makes nothing.
 *
 * @param fragment
 * A [SplashFragment] calling this loadProgress.
 *
 */
class NoOpLambda(private val fragment: SplashFragment) : () -> Unit {
    /**
     * The body is empty, so invoking this has no effect.
     */
    override fun invoke() {
    }
}
