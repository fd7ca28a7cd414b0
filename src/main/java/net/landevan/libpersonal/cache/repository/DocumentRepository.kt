/*
 * Declares the document repository contract, which adds two document availability queries to the
 * generic repository, plus a property shortcut for the local query.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Single
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.domain.available.AvailableDocuments
import net.landevan.libpersonal.data.domain.available.AvailableLocalDocuments

interface DocumentRepository : Repository<RemoteDocumentEntity, LocalDocumentEntity> {
    fun getAvailableLocalDocuments(): Single<AvailableLocalDocuments>
    /**
     * refresh and deviceId are passed on to the implementation's data source unchanged.
     */
    fun getAvailableDocuments(refresh: Boolean, deviceId: String): Single<AvailableDocuments>
}

/**
 * getAvailableLocalDocuments() in property form.
 */
val DocumentRepository.availableLocalDocuments: Single<AvailableLocalDocuments>
    get() = getAvailableLocalDocuments()
