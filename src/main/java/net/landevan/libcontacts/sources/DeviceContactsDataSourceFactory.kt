package net.landevan.libcontacts.sources

import android.content.ContentResolver

import m.a_2
import m.g_2

import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.operations.ContactDataConverter
import net.landevan.libcontacts.operations.ContactsProcessor

/**
 * Builds DeviceContactsDataSource by resolving each constructor dependency from the container, in
 * the order the constructor declares them.
 */
internal class `DeviceContactsDataSource$$Factory` : a_2<net.landevan.libcontacts.sources.DeviceContactsDataSource> {

    override fun a(): Boolean {
        return false
    }

    /**
     * Returns the container it receives, so every dependency is resolved from that same container.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(container: g_2): net.landevan.libcontacts.sources.DeviceContactsDataSource {
        val factoryContainer = b(container);

        val contentResolver = factoryContainer.a(ContentResolver::class.java);
        val contactsProcessor = factoryContainer.a(ContactsProcessor::class.java);
        val accountInfo = factoryContainer.a(IAccountInfo::class.java);
        val contactDataConverter = factoryContainer.a(ContactDataConverter::class.java);
        val timeProvider = factoryContainer.a(TimeProvider::class.java);
        val batchOperation = factoryContainer.a(BatchOperation::class.java);

        val inst = net.landevan.libcontacts.sources.DeviceContactsDataSource(contentResolver, contactsProcessor, accountInfo, contactDataConverter, timeProvider, batchOperation);

        return inst
    }

    override fun b(): Boolean {
        return false
    }

}
