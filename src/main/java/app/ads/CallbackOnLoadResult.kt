/*
 * Adapts a no-argument callback to a load-result listener, calling it whether the load succeeded
 * or failed.
 */
package app.ads

class CallbackOnLoadResult(
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(ignoredParameter: Boolean) {
        callback()
    }
}
