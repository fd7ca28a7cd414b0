package net.landevan.libpersonal.cache.repository.data

import e.a.e0.g_2
import l.a.a_2

/**
 * Error handler for selectAllDocuments; logs so the failure is not rethrown.
 */
object SelectAllDocumentsFailure : g_2<Throwable> {
    override fun c(throwable: Throwable?) {
        a_2.b(throwable, "Selection failed to complete")
    }
}
