/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed.
 */
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.e_2
import m2.AdFill
import m2.d_2
import r3.kc
import r3.rf

/** Adapter creator: the stand-in has no mediation adapters. */
class la

/** App-open ad loader: k2 sets the orientation, r3 the load listener, l1 loads. */
class s5_2(val adUnitId: String) {
    private var orientation: rf? = null
    private var listener: kc? = null

    fun k2(orientation: rf) {
        this.orientation = orientation
    }

    fun r3(listener: kc) {
        this.listener = listener
    }

    fun l1(request: d_2.a_2) = AdFill.load({ listener?.b(o2.a_2()) }, { listener?.a(e_2(3, "No fill")) })
}
