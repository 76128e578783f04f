package app.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Registered in META-INF/services, so kotlinx-coroutines serves the app's own main-looper
 * dispatcher as Dispatchers.Main.
 */
class HandlerDispatcherFactory : MainDispatcherFactory {
    override val loadPriority = Int.MAX_VALUE / 2

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
        MainDispatcherLoader.dispatcher!!
}
