/*
 * Builds a FileDeleteInteractor for Toothpick from the root of whatever scope it is given. All
 * four dependencies (removal strategy, quota repository, delete repository and schedulers) are
 * resolved there, not in a child scope.
 */
package net.landevan.libpersonal.features.content.delete

import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.reactive.AppRxSchedulers
import toothpick.Factory
import toothpick.Scope

class `FileDeleteInteractor$$Factory` : Factory<FileDeleteInteractor> {

    /**
     * A null container fails here through the !! operator before any dependency is looked up.
     */
    override fun getTargetScope(container: Scope?): Scope? = container!!.rootScope

    override fun createInstance(container: Scope?): FileDeleteInteractor? = getTargetScope(container)!!.run {
        FileDeleteInteractor(
                getInstance(RemoveFiles::class.java),
                getInstance(QuotaRepository::class.java),
                getInstance(DeleteRepository::class.java),
                getInstance(AppRxSchedulers::class.java))
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
