/*
 * Returns true only for intermediate progress: 0/100 and 100/100 give false, while 50/100 gives
 * true.
 */
package net.landevan.libpersonal.messaging.notifications

import net.landevan.libcommon.reactive.Throttler

class NotificationEventThrottleConditionImpl : Throttler.ThrottleCondition<NotificationEvent> {
    override fun test(item: NotificationEvent): Boolean {
        return !(item.progress == item.max || item.progress == 0L)
    }
}
