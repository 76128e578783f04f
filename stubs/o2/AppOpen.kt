/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed, or fails
 * to show, then and on every later try, after AdFill.failNextShow().
 */
package o2

import android.app.Activity
import com.google.android.gms.ads.e_2
import m2.AdFill
import m2.h_2

/** App-open ad: a sets its full-screen callback, b shows it. */
class a_2 {
    private var callback: h_2? = null

    fun a(callback: h_2) {
        this.callback = callback
    }

    fun b(activity: Activity) = AdFill.show("app-open", callback, this)

    /** App-open load callback: a failed, b loaded. */
    abstract class a_3 {
        open fun a(adError: e_2) {}
        open fun b(ad: a_2) {}
    }
}
