/*
 * Builds the upload helper for the toothpick injector. Each constructor argument is fetched from
 * the root scope. The HTTP client is looked up by the Upload qualifier's name, so the client bound
 * under that name is the one used. Because hasScopeAnnotation is true and the target scope is the
 * root, the helper is created against the root scope.
 */
package net.landevan.libapi.upload

import com.fasterxml.jackson.databind.ObjectMapper

import toothpick.Scope
import toothpick.Factory

import net.landevan.ccm.CCMEngine
import net.landevan.libapi.responses.RangeChecker
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class `EncryptedUploadHelper$$Factory` : Factory<EncryptedUploadHelper> {
    
    override fun createInstance(c: Scope): EncryptedUploadHelper {
        val c = getTargetScope(c)
        
        return EncryptedUploadHelper(
                c.getInstance(OkHttpClient::class.java, "net.landevan.libcommon.annotations.qualifiers.Upload"),
                c.getInstance(ObjectMapper::class.java),
                c.getInstance(ISessionModel::class.java),
                c.getInstance(Endpoint::class.java),
                c.getInstance(RangeChecker::class.java),
                c.getInstance(CCMEngine::class.java))
    }
    
    override fun hasScopeAnnotation(): Boolean {
        return true
    }
    
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
    
    override fun getTargetScope(c: Scope): Scope {
        return c.rootScope
    }
}
