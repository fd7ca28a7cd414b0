/*
 * Supplies ConversationInteractor to Toothpick: createInstance resolves SmsRepository and
 * FeatureSupport from the scope it is given and passes them to the constructor. It reports neither
 * a singleton nor a scope annotation.
 */
package net.landevan.cloud.ui.backup.sms

import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.sms.SmsRepository
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.sms.ConversationInteractor
 */
class `ConversationInteractor$$Factory` : Factory<ConversationInteractor> {

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): ConversationInteractor {
    // getTargetScope returns the scope unchanged, so dependencies come from whichever scope made
    // the request.
    val targetScope = getTargetScope(scope)
    val smsRepository = targetScope.getInstance(SmsRepository::class.java)
    val featureSupport = targetScope.getInstance(FeatureSupport::class.java)
    return ConversationInteractor(smsRepository, featureSupport)
  }
}
