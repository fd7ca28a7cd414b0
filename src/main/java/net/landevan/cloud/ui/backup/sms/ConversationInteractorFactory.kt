package net.landevan.cloud.ui.backup.sms

import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.sms.SmsRepository
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.backup.sms.ConversationInteractor
 */
class `ConversationInteractor$$Factory` : Factory<ConversationInteractor> {

  override fun a(): Boolean {
    return false
  }

  override fun b(): Boolean {
    return false
  }

  override fun b(scope: Scope): Scope {
    return scope
  }

  /**
   * Both dependencies are resolved from the given scope. b returns that scope unchanged, so
   * nothing is looked up in any other scope.
   */
  override fun a(scope: Scope): ConversationInteractor {
    val targetScope = b(scope)
    val smsRepository = targetScope.a(SmsRepository::class.java)
    val featureSupport = targetScope.a(FeatureSupport::class.java)
    return ConversationInteractor(smsRepository, featureSupport)
  }
}
