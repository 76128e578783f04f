package bwd.zombies

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, the README's start command (not part of the test run): the launcher activity
 * under Robolectric with the stand-ins, until the catalogue has shown. It prints the texts of each
 * screen it reaches and saves a picture of each in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : HostTest() {
    @Test
    fun start() {
        host.start()
        show("splash")
        host.waitForCatalogue()
        // Picasso's images arrive from the content server on its own threads.
        repeat(10) { host.settle(); Thread.sleep(100) }
        show("catalogue")
    }

    /** The texts a view shows, in layout order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(screen: String) {
        val root = host.activity.window.decorView
        println("[$screen] " + texts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$screen.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$screen] picture: $file")
    }
}
