/*
 * Carries one notification update as an immutable value: progress against max, the texts, a
 * notification code and display flags. The nested Builder collects these values through chainable
 * setters, each of which returns the same builder. build copies the current values into a new
 * event, so one builder can produce several events as its fields change.
 */
package net.landevan.libpersonal.messaging.notifications

data class NotificationEvent(val progress: Long, val max: Long, val autoHide: Boolean, val subtitle: String,val title: String, val ticker: String, val contentInfo: String, @Notifications.Code val notificationCode: Int, val showStatus: Boolean, val cancellable: Boolean) {

    class Builder {
        private var progress: Long = 0
        private var max: Long = 0
        private var autoHide: Boolean = false
        /**
         * title and subtitle have no default, so build throws UninitializedPropertyAccessException
         * unless both setters were called first.
         */
        private lateinit var subtitle: String
        private lateinit var title: String
        /**
         * Unlike title and subtitle, these texts fall back to an empty string, and the numeric
         * fields fall back to 0.
         */
        private var ticker: String = ""
        private var contentInfo: String = ""
        /**
         * Events use code 88 unless setNotificationCode is called.
         */
        @Notifications.Code private var notificationCode: Int = 88
        private var showStatus: Boolean = false
        private var cancellable: Boolean = false

        fun setMax(max: Long): Builder {
            this.max = max
            return this
        }

        fun setProgress(progress: Long) : Builder {
            this.progress = progress
            return this
        }

        fun setTicker(ticker: String): Builder {
            this.ticker = ticker
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setAutoHide(autoHide: Boolean): Builder {
            this.autoHide = autoHide
            return this
        }

        fun setSubtitle(subtitle: String): Builder {
            this.subtitle = subtitle
            return this
        }

        fun setShowStatus(showStatus: Boolean): Builder {
            this.showStatus = showStatus
            return this
        }

        fun setContentInfo(contentInfo: String): Builder {
            this.contentInfo = contentInfo
            return this
        }

        fun setCancellable(cancellable: Boolean): Builder {
            this.cancellable = cancellable
            return this
        }

        fun setNotificationCode(@Notifications.Code notificationCode: Int): Builder {
            this.notificationCode = notificationCode
            return this
        }

        fun build(): NotificationEvent {
            return NotificationEvent(progress, max, autoHide, subtitle, title, ticker, contentInfo, notificationCode, showStatus, cancellable)
        }
    }

    companion object {

        /**
         * Gives a fresh builder with every field at its default, the same as calling the Builder
         * constructor.
         */
        fun builder(): Builder {
            return Builder()
        }
    }
}
