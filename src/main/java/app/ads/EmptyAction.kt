package app.ads

/**
 * Shared no-op for callers that need a completion callback but have nothing to run.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
