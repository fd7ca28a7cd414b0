package net.landevan.cloud.ui.content

import m.f_2
import m.g_2

import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class `BaseGridActivity$$MemberInjector` : f_2<BaseGridActivity<*>> {

  var superInjector: f_2<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()

  /**
   * The parent members are injected first, then the two fields declared by this class.
   */
  override fun a(instance: BaseGridActivity<*>, container: g_2) {
    superInjector.a(instance, container)
    instance.statusState = container.a(TransferTaskStatusModel::class.java)
    instance.dateProvider = container.a(DateProvider::class.java)
  }
}
