package bwd.zombies

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = Host()

    @After
    fun stop() = host.stop()

    @Test
    fun appStartsOnTheSplash() {
        host.start()
        assertEquals(R.id.splashFragment, host.destination)
        assertTrue(host.activity.findViewById<android.view.View>(R.id.imageViewLogo).isShown)
    }
}
