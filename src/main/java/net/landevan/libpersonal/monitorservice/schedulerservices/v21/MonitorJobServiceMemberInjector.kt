/*
 * Fills the two injected fields of a MonitorJobService by looking up each type in the given
 * Toothpick scope; subclass injectors call this first so the base fields are set.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v21

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `MonitorJobService$$MemberInjector` : MemberInjector<MonitorJobService> {

  override fun inject(objectToInject: MonitorJobService, container: Scope) {
    objectToInject.storageUtilities = container.getInstance(DBStorageUtilities::class.java)
    objectToInject.preferenceManager = container.getInstance(CloudPreferenceManager::class.java)
  }

}
