/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed.
 */
package com.google.android.gms.common.internal

/** Argument checks. */
object h_2 {
    fun <T> f(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
