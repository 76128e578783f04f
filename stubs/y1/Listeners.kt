/*
 * Stand-in for the download library, which can't be had here: the members the app calls. It
 * really downloads over HTTP on a worker thread and reports progress and the end on the main thread.
 */
package y1

/** A download error. */
class a_2(val cause: Throwable)

/** Download end: a done, b failed. */
interface b_2 {
    fun a()
    fun b(result: a_2?)
}
