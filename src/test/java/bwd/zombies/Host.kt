package bwd.zombies

import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.ads.AdManager
import com.squareup.picasso.PicassoProvider
import contentserver.ContentServer
import dev.teldelix.mation.view.MainActivity
import dev.teldelix.mation.view.catalog.CatalogFragment
import dev.teldelix.mation.view.details.DetailsFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment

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
        // As on a device, the public Download folder lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        // Each test is a new process: process-wide state that Robolectric keeps starts afresh.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        AdManager.isAdLoading = false
        Robolectric.setupContentProvider(InitializationProvider::class.java, "bwd.zombies.androidx-startup")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "bwd.zombies.com.squareup.picasso")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return this
    }

    fun stop() {
        if (::controller.isInitialized) {
            controller.pause().stop()
            settle()
            controller.destroy()
        }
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
        waitForCatalogue()
        return this
    }

    fun waitForCatalogue() = until("the catalogue") { screen<CatalogFragment>() && view<View>(R.id.recyclerViewCatalog).isShown }

    /** Opens the details of the catalogue's row at position. */
    fun openDetails(position: Int = 0): Host {
        startToCatalogue()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCatalog)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        until("the details") { screen<DetailsFragment>() }
        return this
    }

    /** Runs the main looper a second ahead, for animations and delayed posts. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Whether the screen on top is a T with its view. */
    inline fun <reified T : Fragment> screen() = (fragment as? T)?.view != null

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
}

/** A test that runs the app on the host, stopped after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {
    val host = Host()

    @After
    fun stopHost() = host.stop()
}
