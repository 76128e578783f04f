/*
 * Combines MainCoroutineDispatcher with Delay for dispatchers that also schedule delays.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
