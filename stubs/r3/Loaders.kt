/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed.
 */
package r3

import android.content.Context
import com.google.android.gms.ads.e_2
import com.google.android.gms.internal.ads.la
import com.google.android.gms.internal.ads.s5_2
import m2.d_2

/** Hands the loader's answer to the app-open load callback. */
class kc(private val callback: o2.a_2.a_3, val adUnitId: String) {
    fun a(adError: e_2) = callback.a(adError)
    fun b(ad: o2.a_2) = callback.b(ad)
}

/** Request factory: lf.a.a builds the request a loader takes. */
class lf {
    fun a(context: Context, request: d_2.a_2) = request

    companion object {
        val a = lf()
    }
}

/** App-open ad size. */
class mf {
    companion object {
        fun g() = mf()
    }
}

/** Orientation. */
class rf(val orientation: Int)

/** Builds the app-open loader for one ad unit. */
class uf(api: Any, context: Context, size: mf, private val adUnitId: String, creator: la, format: Int) {
    fun d(context: Context, flag: Boolean): Any? = s5_2(adUnitId)
}

/** Client holder: wf.f.b is the client API. */
class wf {
    val b = Any()

    companion object {
        val f = wf()
    }
}
