/*
 * Declares the restore feature's contract: loading what one device or every device has available
 * as a stream of loading, data or error states, editing the conversation selection through
 * Selection.Entry option codes, and running the contacts and SMS restore as a Completable.
 */
package net.landevan.libpersonal.features.restore

import io.reactivex.Completable
import io.reactivex.Observable
import net.landevan.libcommon.state.Lce
import net.landevan.libpersonal.data.model.DeviceRestoreModel

interface DeviceRestoreUseCase {
    fun clear()
    fun load(all: Boolean, deviceId: String): Observable<Lce<DeviceRestoreModel>>
    fun restoreContactsAndSms(contacts: Boolean, messages: Boolean): Completable
    fun hasConversations(): Boolean
    fun loadConversations(all: Boolean)
    fun applyOptionToDevice(@Selection.Entry option: Int, deviceId: String)
    fun applyOption(@Selection.Entry option: Int)
    fun getConversationCount(): Int

    /**
     * restoreContactsAndSms under the name the restore screen uses.
     */
    fun restore(contacts: Boolean, messages: Boolean): Completable = restoreContactsAndSms(contacts, messages)
}

/**
 * getConversationCount() in property form.
 */
val DeviceRestoreUseCase.conversationCount: Int
    get() = getConversationCount()
