/*
 * Builds DeviceContactsDataSource for the Toothpick dependency injection framework. createInstance
 * fetches each of the six constructor dependencies from the given scope and passes them to the
 * constructor in order. The factory reports no scope or singleton annotation, so the scope it
 * receives is the one it uses, and each call returns a new instance.
 */
package net.landevan.libcontacts.sources

import android.content.ContentResolver

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.operations.ContactDataConverter
import net.landevan.libcontacts.operations.ContactsProcessor

internal class `DeviceContactsDataSource$$Factory` : Factory<net.landevan.libcontacts.sources.DeviceContactsDataSource> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the scope unchanged, because the class is not bound to any particular scope.
     */
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    /**
     * The order of the constructor arguments must match DeviceContactsDataSource's constructor.
     */
    override fun createInstance(container: Scope): net.landevan.libcontacts.sources.DeviceContactsDataSource {
        val factoryContainer = getTargetScope(container);

        val contentResolver = factoryContainer.getInstance(ContentResolver::class.java);
        val contactsProcessor = factoryContainer.getInstance(ContactsProcessor::class.java);
        val accountInfo = factoryContainer.getInstance(IAccountInfo::class.java);
        val contactDataConverter = factoryContainer.getInstance(ContactDataConverter::class.java);
        val timeProvider = factoryContainer.getInstance(TimeProvider::class.java);
        val batchOperation = factoryContainer.getInstance(BatchOperation::class.java);

        val inst = net.landevan.libcontacts.sources.DeviceContactsDataSource(contentResolver, contactsProcessor, accountInfo, contactDataConverter, timeProvider, batchOperation);

        return inst
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
