/*
 * Looks up Toothpick member injectors by class: a class's fully qualified name maps to a small
 * integer index, and that index maps to a newly built MemberInjector for the class. The
 * constructor first adds four child registries and then fills the index map, so lookups only work
 * once construction has finished. getMemberInjector is the entry point. It calls
 * getInjectorForClass, which turns the name into an index and sends it by group to the switch in
 * getInjectorFromGroup. When this registry has no entry, the child registries are searched
 * instead. The map in registerIndices and the switch cases must agree number for number, or a
 * class gets another class's injector or none.
 */
package net.landevan.libpersonal;

import app.jobqueue.firebase.h_2;

import java.util.HashMap;
import java.util.Map;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

@SuppressWarnings("unchecked")
public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry {
  /**
   * Keys must equal Class.getName() exactly, because that is the only form getInjectorForClass
   * looks up. The values are the case numbers used in getInjectorFromGroup.
   */
  public final Map<String, Integer> indexByClassName = new HashMap<>();

  /**
   * The children are only reached through getMemberInjectorInChildrenRegistries after this
   * registry's own lookup misses. Filling the map last means the children are attached before any
   * own entries exist.
   */
  public MemberInjectorRegistry() {
    this.addChildRegistry(new net.landevan.libapi.MemberInjectorRegistry());
    this.addChildRegistry(new net.landevan.libcontacts.MemberInjectorRegistry());
    this.addChildRegistry(new net.landevan.libsms.MemberInjectorRegistry());
    this.addChildRegistry(new h_2());
    this.registerIndices();
  }

  /**
   * The offset is 0 because group 0 starts at index 0. Each call builds a new injector instance,
   * and nothing is cached. An index outside 0 to 31 falls through the switch and returns null. For
   * example, index 12 builds the FrameworkTransferJobScheduler injector.
   */
  private <T> MemberInjector<T> getInjectorFromGroup(int index) {
    int localIndex = index - 0;
    switch (localIndex) {

      case 0:
        return (MemberInjector<T>) new net.landevan.libpersonal.features.audioplayback.AudioIntentReceiver$$MemberInjector();

      case 1:
        return (MemberInjector<T>) new net.landevan.libpersonal.features.audioplayback.AudioService$$MemberInjector();

      case 2:
        return (MemberInjector<T>) new net.landevan.libpersonal.features.autobackup.CheckOnStartJobService$$MemberInjector();

      case 3:
        return (MemberInjector<T>) new net.landevan.libpersonal.features.autobackup.v21.CheckOnStartJobService$$MemberInjector();

      case 4:
        return (MemberInjector<T>) new net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncService$$MemberInjector();

      case 5:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.ContactBackupJob$$MemberInjector();

      case 6:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.ContactRestoreJob$$MemberInjector();

      case 7:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.DownloadJob$$MemberInjector();

      case 8:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.PendingQueueCheckingJobService$$MemberInjector();

      case 9:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.SmsBackupJob$$MemberInjector();

      case 10:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.SmsRestoreJob$$MemberInjector();

      case 11:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.UploadJob$$MemberInjector();

      case 12:
        return (MemberInjector<T>) new net.landevan.libpersonal.jobs.scheduler.FrameworkTransferJobScheduler$$MemberInjector();

      case 13:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.CacheSyncJobService$$MemberInjector();

      case 14:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.CacheSyncService$$MemberInjector();

      case 15:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.AudioMonitorJobService$$MemberInjector();

      case 16:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.ContactMonitorJobService$$MemberInjector();

      case 17:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.DocumentMonitorJobService$$MemberInjector();

      case 18:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService$$MemberInjector();

      case 19:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService$$MemberInjector();

      case 20:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.PhotoMonitorJobService$$MemberInjector();

      case 21:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.VideoMonitorJobService$$MemberInjector();

      case 22:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService$$MemberInjector();

      case 23:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService$$MemberInjector();

      case 24:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.AudioMonitorJobService$$MemberInjector();

      case 25:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.ContactMonitorJobService$$MemberInjector();

      case 26:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.DocumentMonitorJobService$$MemberInjector();

      case 27:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.PhotoMonitorJobService$$MemberInjector();

      case 28:
        return (MemberInjector<T>) new net.landevan.libpersonal.monitorservice.schedulerservices.v24.VideoMonitorJobService$$MemberInjector();

      case 29:
        return (MemberInjector<T>) new net.landevan.libpersonal.network.NetworkStateMonitor$$MemberInjector();

      case 30:
        return (MemberInjector<T>) new net.landevan.libpersonal.network.session.PingService$$MemberInjector();

      case 31:
        return (MemberInjector<T>) new net.landevan.libpersonal.network.session.v21.PingService$$MemberInjector();

    }
    // Reached only for an index with no case, which getMemberInjector then treats as a miss and
    // passes on to the child registries.
    return null;
  }

  /**
   * Adding a class needs a put here and a matching case in getInjectorFromGroup with the same
   * number. Calling this again only overwrites identical entries.
   */
  public final void registerIndices() {
    indexByClassName.put("net.landevan.libpersonal.features.audioplayback.AudioIntentReceiver", 0);
    indexByClassName.put("net.landevan.libpersonal.features.audioplayback.AudioService", 1);
    indexByClassName.put("net.landevan.libpersonal.features.autobackup.CheckOnStartJobService", 2);
    indexByClassName.put("net.landevan.libpersonal.features.autobackup.v21.CheckOnStartJobService", 3);
    indexByClassName.put("net.landevan.libpersonal.features.contacts.contactlist.sync.ContactInfoSyncService", 4);
    indexByClassName.put("net.landevan.libpersonal.jobs.ContactBackupJob", 5);
    indexByClassName.put("net.landevan.libpersonal.jobs.ContactRestoreJob", 6);
    indexByClassName.put("net.landevan.libpersonal.jobs.DownloadJob", 7);
    indexByClassName.put("net.landevan.libpersonal.jobs.PendingQueueCheckingJobService", 8);
    indexByClassName.put("net.landevan.libpersonal.jobs.SmsBackupJob", 9);
    indexByClassName.put("net.landevan.libpersonal.jobs.SmsRestoreJob", 10);
    indexByClassName.put("net.landevan.libpersonal.jobs.UploadJob", 11);
    indexByClassName.put("net.landevan.libpersonal.jobs.scheduler.FrameworkTransferJobScheduler", 12);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.CacheSyncJobService", 13);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.CacheSyncService", 14);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.AudioMonitorJobService", 15);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.ContactMonitorJobService", 16);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.DocumentMonitorJobService", 17);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService", 18);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.PeriodicCheckJobService", 19);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.PhotoMonitorJobService", 20);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.VideoMonitorJobService", 21);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService", 22);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService", 23);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.AudioMonitorJobService", 24);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.ContactMonitorJobService", 25);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.DocumentMonitorJobService", 26);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.PhotoMonitorJobService", 27);
    indexByClassName.put("net.landevan.libpersonal.monitorservice.schedulerservices.v24.VideoMonitorJobService", 28);
    indexByClassName.put("net.landevan.libpersonal.network.NetworkStateMonitor", 29);
    indexByClassName.put("net.landevan.libpersonal.network.session.PingService", 30);
    indexByClassName.put("net.landevan.libpersonal.network.session.v21.PingService", 31);
  }

  /**
   * Worked path: AudioService maps to 1, 1 / 200 = 0 selects group 0, and case 1 returns its
   * injector. A class that is not in the map returns null. A null klass throws at getName.
   */
  public final <T> MemberInjector<T> getInjectorForClass(Class<T> klass) {
    Integer index = indexByClassName.get(klass.getName());
    if (index == null) {
      return null;
    }
    // Indices are split into groups of 200; only group 0 exists here.
    int groupNumber = index / 200;
    switch (groupNumber) {
      case 0: return (MemberInjector<T>) getInjectorFromGroup(index);
    }
    // Any index of 200 or more lands here and returns null, because only group 0 has a case.
    return null;
  }

  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> klass) {
    // This registry is checked first, so a class known both here and in a child resolves to the
    // injector built here.
    MemberInjector<T> injector = getInjectorForClass(klass);
    if (injector == null) {
      return getMemberInjectorInChildrenRegistries(klass);
    }
    return injector;
  }
}
