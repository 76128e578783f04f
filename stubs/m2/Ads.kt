/*
 * Stand-in for the ads SDK, which can't be had here (ad services are not rebuilt): the classes
 * and members the app calls, under the names it calls, doing just enough for its code to run.
 * Loads answer on the main thread and fill unless a test has called AdFill.failNextLoad(); a
 * banner is a plain box of its size; a full-screen ad reports shown, then dismissed; after
 * AdFill.failNextShow() the next one fails to show, then and on every later try.
 */
package m2

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import kotlin.math.roundToInt

/** How the stand-in answers loads and shows. */
object AdFill {
    private val main = Handler(Looper.getMainLooper())
    private var failNext = false
    private var failNextShow = false
    private val broken = mutableSetOf<Any>()

    /** The kinds of full-screen ads shown so far, in order. */
    val shown = mutableListOf<String>()

    /** Makes the next load answer with a failure. */
    fun failNextLoad() {
        failNext = true
    }

    /** Makes the next full-screen ad shown fail to show, that time and every later time. */
    fun failNextShow() {
        failNextShow = true
    }

    fun load(onFill: () -> Unit, onFail: () -> Unit) {
        val fill = !failNext
        failNext = false
        main.post { if (fill) onFill() else onFail() }
    }

    fun show(kind: String, callback: h_2?, ad: Any? = null) {
        if (failNextShow || ad in broken) {
            failNextShow = false
            ad?.let { broken += it }
            main.post { callback?.b(com.google.android.gms.ads.a_2(0, "show failed")) }
            return
        }
        shown += kind
        main.post {
            callback?.c()
            callback?.a()
        }
    }
}

/** Ad size in dp. */
class e_2(val width: Int, val height: Int) {
    var d_4 = false

    companion object {
        val q = e_2(320, 50)
    }
}

/** Banner view: on load it becomes a plain box of its size. */
class g_2(context: Context) : FrameLayout(context) {
    private var size: e_2? = null
    var adUnitId: String? = null

    fun setAdSize(size: e_2) {
        this.size = size
    }

    fun loadAd(request: d_2) {
        val density = resources.displayMetrics.density
        layoutParams = LayoutParams((size!!.width * density).roundToInt(), (size!!.height * density).roundToInt())
        setBackgroundColor(Color.LTGRAY)
    }
}

/** Ad request, built from its builder a_2; a is what the loaders are handed. */
class d_2(builder: a_2) {
    val a = builder

    class a_2
}

/** Full-screen callback: a dismissed, b failed to show, c shown. */
open class h_2 {
    open fun a() {}
    open fun b(adError: com.google.android.gms.ads.a_2) {}
    open fun c() {}
}
