/*
 * Keeps a process-wide registry of analytics providers and sends each tracked event to all of them
 * through an internal dispatching provider. Registration copies the list into a volatile array
 * under a lock, so track reads a stable snapshot without locking. Events tracked before any
 * provider is added reach none. Everything goes through the companion object, because constructing
 * the class throws.
 */
package net.landevan.libcommon.analytics

import timber.log.Timber

class AnalyticsManager {
    init {
        throw AssertionError("No instances.")
    }

    abstract class AnalyticsProvider {
        abstract fun onEvent(event: AnalyticsEvent)
    }

    class DebugAnalyticsProvider : AnalyticsProvider() {
        override fun onEvent(event: AnalyticsEvent) {
            Timber.v("Received Analytics Event: $event")
        }
    }

    companion object {
        private val EMPTY_PROVIDERS = emptyArray<AnalyticsProvider>()

        private val providers = mutableListOf<AnalyticsProvider>()

        // Snapshot of the registered providers, replaced on every registration
        @Volatile
        internal var providersAsArray = EMPTY_PROVIDERS

        // Forwards each event to every registered provider
        private val BASE_PROVIDER = object : AnalyticsProvider() {
            override fun onEvent(event: AnalyticsEvent) {
                for (provider in providersAsArray.filterNotNull()) {
                    provider.onEvent(event)
                }
            }
        }

        fun track(event: AnalyticsEvent) {
            BASE_PROVIDER.onEvent(event)
        }

        fun addProvider(analyticsProvider: AnalyticsProvider) {
            // Stops the dispatcher from being registered, which would make every track call
            // recurse into itself.
            require(analyticsProvider !== BASE_PROVIDER) { "Cannot add the provider into itself." }
            synchronized(providers) {
                providers.add(analyticsProvider)
                providersAsArray = providers.toTypedArray()
            }
        }
    }
}
