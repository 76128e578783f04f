/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed.
 */
package com.google.android.gms.ads

/** Ad error. */
open class a_2(val code: Int, val message: String)

/** Load error. */
class e_2(code: Int, message: String) : a_2(code, message)
