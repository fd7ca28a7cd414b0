/*
 * Collects ContentProviderOperations and applies them in one applyBatch call against the contacts
 * provider authority, returning the URIs of the results. The operations list is the only state.
 * addOperation fills it, and execute sends it and then clears it whether the batch succeeded or
 * failed, so the same instance can build the next batch. The nested Factory lets toothpick build
 * an instance with the ContentResolver taken from the given scope.
 */
package net.landevan.libcontacts.operations

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.OperationApplicationException
import android.net.Uri
import android.os.RemoteException
import android.provider.ContactsContract

import javax.inject.Inject

import timber.log.Timber

/**
 * Batched [ContentProviderOperation] allowing [ContentProviderResult] retrieval.
 */
class BatchOperation @Inject constructor(private val resolver: ContentResolver) {

    /**
     * Pending operations, in the order they were added; only execute empties this list.
     */
    private val operations: ArrayList<ContentProviderOperation> = ArrayList()


    // -- API ------------------------------------------------------------------------------------

    fun addOperation(cpo: ContentProviderOperation) {
        operations.add(cpo)
    }

    fun getOperationCount() = operations.size


    /**
     * Execute all stored operations in our batch list and return the uris of their results.
     */
    fun execute(): List<Uri> {
        val resultUris = mutableListOf<Uri>()

        // An empty batch returns an empty list without calling the resolver.
        if (operations.size == 0) return resultUris

        try {
            // Results without a uri are dropped, so the returned list can be shorter than the
            // batch.
            val results = resolver.applyBatch(ContactsContract.AUTHORITY, operations)
            if (results.isNotEmpty()) {
                results.mapNotNull { it.uri }.forEach { uri ->
                    resultUris.add(uri)
                }
            }
        } catch (e: OperationApplicationException) {
            // A failed batch is only logged and returns an empty list; the operations are still
            // cleared below.
            Timber.e(e, "storing contact data failed")
        } catch (e: RemoteException) {
            Timber.e(e, "storing contact data failed")
        }

        // Logged before the clear, so the count is the size of the batch just sent.
        Timber.d("executing ${getOperationCount()} operations")

        // Clear all executed operations from the list.
        operations.clear()

        return resultUris
    }


    // -- Classes --------------------------------------------------------------------------------


    class Factory :
        toothpick.Factory<BatchOperation> {

        override fun hasProvidesSingletonInScopeAnnotation() = false
        override fun hasScopeAnnotation() = false
        override fun getTargetScope(injector: toothpick.Scope) = injector
        override fun createInstance(injector: toothpick.Scope): BatchOperation {
            val resolver: ContentResolver = getTargetScope(injector).getInstance(ContentResolver::class.java)
            return BatchOperation(resolver)
        }
    }
}
