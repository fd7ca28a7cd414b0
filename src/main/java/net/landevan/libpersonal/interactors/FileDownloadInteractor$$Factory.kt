/*
 * Toothpick factory that builds FileDownloadInteractor from six dependencies, among them the
 * application, an OkHttp client and the session.
 */
package net.landevan.libpersonal.interactors

import android.app.Application
import net.landevan.ccm.crypt_utils.EncryptionDecryptionHelper
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.android.MediaScannerHelper
import net.landevan.libpersonal.data.model.IScriptRepository
import okhttp3.OkHttpClient
import toothpick.Factory
import toothpick.Scope

/** Singleton factory: the root scope, one instance for the app (@Singleton), its constructor arguments from that scope. */
class `FileDownloadInteractor$$Factory` : Factory<FileDownloadInteractor> {
    /**
     * The arguments come from the scope getTargetScope returns, so bindings made only in a child
     * scope are never used here.
     */
    override fun createInstance(scope: Scope) = getTargetScope(scope).let { s -> FileDownloadInteractor(
            s.getInstance(Application::class.java),
            s.getInstance(OkHttpClient::class.java),
            s.getInstance(EncryptionDecryptionHelper::class.java),
            s.getInstance(IScriptRepository::class.java),
            s.getInstance(ISessionModel::class.java),
            s.getInstance(MediaScannerHelper::class.java)) }
    /**
     * The root scope is used whichever scope asks, even a child scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope
    override fun hasScopeAnnotation(): Boolean = true
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
