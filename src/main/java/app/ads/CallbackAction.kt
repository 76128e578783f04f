/*
 * Wraps a no-argument callback as a function object that just invokes it.
 */
package app.ads

class CallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
