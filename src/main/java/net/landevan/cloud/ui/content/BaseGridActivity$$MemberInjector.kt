/*
 * Toothpick member injector for BaseGridActivity: it calls the parent activity's injector, then
 * sets the task-status model and the date provider from the same scope.
 */
package net.landevan.cloud.ui.content

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class `BaseGridActivity$$MemberInjector` : MemberInjector<BaseGridActivity<*>> {

  var superInjector: MemberInjector<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()

  override fun inject(instance: BaseGridActivity<*>, container: Scope) {
    // The parent injector runs first, so the base activity's members are set before these two
    // fields.
    superInjector.inject(instance, container)
    instance.statusState = container.getInstance(TransferTaskStatusModel::class.java)
    instance.dateProvider = container.getInstance(DateProvider::class.java)
  }
}
