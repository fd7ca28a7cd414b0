/*
 * Defines analytics events as a sealed hierarchy that shares one key-to-value attribute map,
 * filled by chainable put calls that each return the same event. Subclasses prefix their own
 * header fields to the map's text in toString.
 */
package net.landevan.libcommon.analytics

sealed class AnalyticsEvent {
    protected val attributes = HashMap<String, Any>()

    /**
     * Booleans are stored as the text true or false, while numbers keep their Number type; reusing
     * a key overwrites the earlier value.
     */
    fun putBoolean(key: String, data: Boolean) = apply { attributes[key] = data.toString() }

    fun putNumber(key: String, value: Number) = apply { attributes[key] = value }

    fun putString(key: String, value: String) = apply { attributes[key] = value }

    override fun toString(): String = attributes.toString()

    class AnalyticsContentViewEvent() : AnalyticsEvent() {
        private var name: String = ""
        private var type: String = ""
        private var detail: String = ""

        fun withName(name: String) = apply {
            this.name = name
        }

        fun withType(type: String) = apply {
            this.type = type
        }

        override fun toString() = "$name [$type ($detail)] -> ${super.toString()}"
    }

    class AnalyticsLoginEvent() : AnalyticsEvent() {
        private var success: Boolean = false
        private var account: String = ""

        override fun toString(): String {
            return "$account [success: $success] -> ${super.toString()}"
        }
    }

    class CustomAnalyticsEvent(val eventName: String) : AnalyticsEvent() {
        override fun toString() = "$eventName -> ${super.toString()}"
    }
}
