/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed, or fails
 * to show, then and on every later try, after AdFill.failNextShow().
 */
package w2

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.e_2
import m2.AdFill
import m2.d_2
import m2.h_2

/** Interstitial ad: b sets its full-screen callback, d shows it; a (static) loads one. */
class a_2 {
    private var callback: h_2? = null

    fun b(callback: h_2) {
        this.callback = callback
    }

    fun d(activity: Activity) = AdFill.show("interstitial", callback, this)

    companion object {
        fun a(context: Context, adUnitId: String, request: d_2, callback: b_2) =
            AdFill.load({ callback.b(a_2()) }, { callback.a(e_2(3, "No fill")) })
    }
}

/** Interstitial load callback: a failed, b loaded. */
abstract class b_2 {
    open fun a(adError: e_2) {}
    open fun b(ad: a_2) {}
}
