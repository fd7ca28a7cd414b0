/*
 * Keeps the last backup moment as epoch milliseconds in secure preferences and formats it for
 * display. Each update or reset writes the value and then calls every registered listener.
 * Listeners sit in a map keyed weakly by sender.
 */
package net.landevan.libpersonal.features.autobackup

import com.securepreferences.SecurePreferences
import org.threeten.bp.Instant
import java.util.WeakHashMap
import javax.inject.Inject
import net.landevan.libcommon.dates.DateProvider

class LastBackupStoreImpl @Inject constructor(private val preferences: SecurePreferences, private val dateProvider: DateProvider) :
        LastBackupStore {
    private val listeners = WeakHashMap<Any, LastBackupStore.LastBackupChangeListener>()

    override fun resetLastBackup() {
        // Zero is the value for never backed up, so getLastBackup then returns "n/a".
        saveLastBackupTime(0)
        notifyListeners()
    }

    override fun updateLastBackup() {
        val now = Instant.now().toEpochMilli()
        saveLastBackupTime(now)
        notifyListeners()
    }

    private fun notifyListeners() {
        for (listener in listeners.values) {
            listener.onLastBackupChanged()
        }
    }

    override fun getLastBackup(): String {
        val lastBackupTime = preferences.getLong("client.lastbackup", 0)
        return if (lastBackupTime > 0) {
            // The stored milliseconds are divided by 1000 before formatting, so 1500000000000
            // becomes 1500000000.
            dateProvider.formatTime(lastBackupTime / 1000)
        } else "n/a"
    }

    private fun saveLastBackupTime(time: Long) {
        preferences.edit().apply {
            putLong("client.lastbackup", time)
            apply()
        }
    }

    override fun addListener(sender: Any, lastBackupChangeListener: LastBackupStore.LastBackupChangeListener) {
        listeners[sender] = lastBackupChangeListener
    }

    override fun removeListener(sender: Any) {
        listeners.remove(sender)
    }
}
