package bwd.zombies

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import contentserver.ContentServer
import dev.teldelix.mation.view.MainActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the host does for the app here: the content-server stand-in with the app's https requests
 * routed to it, the library content providers Android starts before the app, the launcher
 * activity, and the main looper run until a condition holds.
 */
class Host {
    val server = ContentServer(File("stubs/content")).also { ContentServer.routeHttps(it) }
    lateinit var controller: ActivityController<MainActivity>
    val activity get() = controller.get()

    fun start(): Host {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "bwd.zombies.androidx-startup")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "bwd.zombies.com.squareup.picasso")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return this
    }

    fun stop() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.stop()
    }

    /** Runs the main looper, with real time passing for the app's worker threads, until done. */
    fun until(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val navController get() = navHost.navController
    val destination get() = navController.currentDestination!!.id
    val fragment: Fragment get() = navHost.childFragmentManager.fragments.last()

    /** Starts the app and waits until the catalogue lists its packs. */
    fun startToCatalogue(): Host {
        start()
        until("the catalogue") { destination == R.id.catalogFragment && fragment.view?.findViewById<View>(R.id.recyclerViewCatalog)?.isShown == true }
        return this
    }

    companion object {
        /** The texts a view shows, in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
