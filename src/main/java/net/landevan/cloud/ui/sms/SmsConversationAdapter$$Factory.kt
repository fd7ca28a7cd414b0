/*
 * Creates a new SmsConversationAdapter on every request. The scope it is asked with must provide a
 * LayoutInflater, and nothing is kept for reuse.
 */
package net.landevan.cloud.ui.sms

import android.view.LayoutInflater
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.sms.SmsConversationAdapter; the inflater comes from the
 * activity's scope.
 */
class `SmsConversationAdapter$$Factory` : Factory<SmsConversationAdapter> {

    override fun createInstance(scope: Scope): SmsConversationAdapter {
        val targetScope = getTargetScope(scope)
        return SmsConversationAdapter(targetScope.getInstance(LayoutInflater::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
