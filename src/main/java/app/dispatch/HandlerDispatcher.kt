/*
 * Runs coroutines on an Android Handler as a kotlinx-coroutines Main dispatcher. dispatch posts
 * blocks to the handler, delays use postDelayed and are removed on cancellation, and the immediate
 * variant skips dispatch when already on the handler's looper.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * postDelayed adds the delay to the current uptime, so this cap keeps that sum from overflowing
 * Long.
 */
private const val MAX_DELAY = Long.MAX_VALUE / 2

/**
 * Dispatches execution onto the [Handler]
 */
class HandlerDispatcher(
    val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainDispatcherBase() {
    /**
     * An immediate dispatcher is its own immediate; otherwise a twin on the same handler and name
     * with invokeImmediately true is built.
     */
    override val immediate: HandlerDispatcher = if (invokeImmediately) this else
        HandlerDispatcher(handler, name, true)


    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable {
            // The runnable already runs on the handler's thread, so the continuation resumes
            // directly without a second dispatch.
            with(continuation) { resumeUndispatched(Unit) }
        }
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A non-immediate dispatcher always dispatches; an immediate one dispatches only when
        // called off the handler's looper.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }


    /**
     * Equal on the same handler and mode, so a switch between this dispatcher and its immediate
     * twin still counts as a change.
     */
    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler === handler && other.invokeImmediately == invokeImmediately

    /**
     * Hashes only the handler's identity, which stays consistent with equals because equal
     * dispatchers share the same handler.
     */
    override fun hashCode(): Int = System.identityHashCode(handler)

    @OptIn(InternalCoroutinesApi::class)
    override fun toString(): String = buildString {
        // Non-null only when this is the installed Main dispatcher or its immediate; otherwise the
        // name or the handler's text is used.
        val mainName = this@HandlerDispatcher.toStringInternalImpl()
        if (mainName != null) {
            append(mainName)
        } else {
            append(name ?: handler.toString())
            if (this@HandlerDispatcher.invokeImmediately) append(".immediate")
        }
    }
}
