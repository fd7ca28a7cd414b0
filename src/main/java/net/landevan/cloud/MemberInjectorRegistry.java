/*
 * Resolves Toothpick member injectors for this app's classes by class name. The constructor
 * attaches two child registries and fills a name-to-index map. findInjector turns a class into an
 * index and then, through a switch, into a new injector, and getMemberInjector falls back to the
 * children when this registry has no entry. Map keys and switch cases must stay paired, so index 4
 * names CloudService in both registerInjectors and getFromGroup0. Nothing is cached: each lookup
 * of a known class builds a new injector object.
 */
package net.landevan.cloud;

import java.util.HashMap;
import java.util.Map;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

/**
 * Extends Toothpick's abstract registry, which holds the child list that addChildRegistry fills
 * and getMemberInjectorInChildrenRegistries searches.
 */
public final class MemberInjectorRegistry extends AbstractMemberInjectorRegistry
{

  /**
   * Fully qualified class name to case number in the getFromGroup0 switch. It is written here only
   * by registerInjectors and read by findInjector; keys must equal Class.getName() output exactly.
   */
  public final Map<String,Integer> indexByClassName = new HashMap<String, Integer>();

  /**
   * Builds the whole lookup chain, children first and then this registry's own table, so the
   * registry is ready as soon as the constructor returns.
   */
  public MemberInjectorRegistry()
  {
    // Two child registries from other modules; a class absent from this registry's map is looked
    // up among them instead.
    addChildRegistry(new net.landevan.libpersonal.MemberInjectorRegistry());
    addChildRegistry(new net.landevan.appcommon.MemberInjectorRegistry());
    // Without this call the map stays empty and every lookup goes straight to the children.
    registerInjectors();
  }

  /**
   * Returns a new injector for an index from 0 to 49, and null for any other value. The unchecked
   * cast holds only while each case's class matches the name the map gives the same index, since
   * the caller's T comes from that name.
   */
  @SuppressWarnings("unchecked")
  private final <T> MemberInjector<T> getFromGroup0(int index)
  {
    switch(index)
    {
      // Index 0 builds the injector for RegistrationIntentService, the first name registered.
      case 0:
        return (MemberInjector<T>) new net.landevan.cloud.configuration.gcm.RegistrationIntentService$$MemberInjector();
      case 1:
        return (MemberInjector<T>) new net.landevan.cloud.locate.ReportLocationService$$MemberInjector();
      case 2:
        return (MemberInjector<T>) new net.landevan.cloud.receivers.AutoStartBroadcastReceiver$$MemberInjector();
      case 3:
        return (MemberInjector<T>) new net.landevan.cloud.receivers.OnUpgradeReceiver$$MemberInjector();
      case 4:
        return (MemberInjector<T>) new net.landevan.cloud.service.CloudService$$MemberInjector();
      case 5:
        return (MemberInjector<T>) new net.landevan.cloud.ui.backup.DeviceBackupActivity$$MemberInjector();
      case 6:
        return (MemberInjector<T>) new net.landevan.cloud.ui.backup.documents.DocumentSelectActivity$$MemberInjector();
      case 7:
        return (MemberInjector<T>) new net.landevan.cloud.ui.backup.music.MusicSelectActivity$$MemberInjector();
      case 8:
        return (MemberInjector<T>) new net.landevan.cloud.ui.backup.photo.PhotoSelectActivity$$MemberInjector();
      case 9:
        return (MemberInjector<T>) new net.landevan.cloud.ui.backup.sms.SmsBackupActivity$$MemberInjector();
      case 10:
        return (MemberInjector<T>) new net.landevan.cloud.ui.backup.video.VideoSelectActivity$$MemberInjector();
      case 11:
        return (MemberInjector<T>) new net.landevan.cloud.ui.base.BaseNavigationActivity$$MemberInjector();
      case 12:
        return (MemberInjector<T>) new net.landevan.cloud.ui.collections.CollectionsActivity$$MemberInjector();
      case 13:
        return (MemberInjector<T>) new net.landevan.cloud.ui.collections.add_dialog.CollectionAddDialog$$MemberInjector();
      case 14:
        return (MemberInjector<T>) new net.landevan.cloud.ui.collections.details.CollectionDetailsActivity$$MemberInjector();
      case 15:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.BaseGridActivity$$MemberInjector();
      case 16:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.contacts.SavedContactsActivity$$MemberInjector();
      case 17:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.document.DocumentGridActivity$$MemberInjector();
      case 18:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.filter.GridFilterActivity$$MemberInjector();
      case 19:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.music.MusicGridActivity$$MemberInjector();
      case 20:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.photo.PhotoGridActivity$$MemberInjector();
      case 21:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.video.VideoGridActivity$$MemberInjector();
      case 22:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.video_player.LocalVideoPlayerActivity$$MemberInjector();
      case 23:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.video_player.PlaybackSpeedDialogFragment$$MemberInjector();
      case 24:
        return (MemberInjector<T>) new net.landevan.cloud.ui.content.video_player.VideoPlayerActivity$$MemberInjector();
      case 25:
        return (MemberInjector<T>) new net.landevan.cloud.ui.dash.DashboardActivity$$MemberInjector();
      case 26:
        return (MemberInjector<T>) new net.landevan.cloud.ui.gallery.GalleryActivity$$MemberInjector();
      case 27:
        return (MemberInjector<T>) new net.landevan.cloud.ui.gallery.LocalGalleryActivity$$MemberInjector();
      case 28:
        return (MemberInjector<T>) new net.landevan.cloud.ui.login.oauth.OAuthLoginActivity$$MemberInjector();
      case 29:
        return (MemberInjector<T>) new net.landevan.cloud.ui.login.password.LoginActivity$$MemberInjector();
      case 30:
        return (MemberInjector<T>) new net.landevan.cloud.ui.login.password_reset.PasswordResetFinalActivity$$MemberInjector();
      case 31:
        return (MemberInjector<T>) new net.landevan.cloud.ui.login.password_reset.PasswordResetInitialActivity$$MemberInjector();
      case 32:
        return (MemberInjector<T>) new net.landevan.cloud.ui.preferences.CloudPreferenceFragment$$MemberInjector();
      case 33:
        return (MemberInjector<T>) new net.landevan.cloud.ui.preferences.includefolders.IncludeContentActivity$$MemberInjector();
      case 34:
        return (MemberInjector<T>) new net.landevan.cloud.ui.preferences.password_change.PasswordChangeActivity$$MemberInjector();
      case 35:
        return (MemberInjector<T>) new net.landevan.cloud.ui.queue.QueueActivity$$MemberInjector();
      case 36:
        return (MemberInjector<T>) new net.landevan.cloud.ui.queue.download.DownloadQueueFragment$$MemberInjector();
      case 37:
        return (MemberInjector<T>) new net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsActivity$$MemberInjector();
      case 38:
        return (MemberInjector<T>) new net.landevan.cloud.ui.queue.upload.UploadQueueFragment$$MemberInjector();
      case 39:
        return (MemberInjector<T>) new net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsActivity$$MemberInjector();
      case 40:
        return (MemberInjector<T>) new net.landevan.cloud.ui.restore.RestoreActivity$$MemberInjector();
      case 41:
        return (MemberInjector<T>) new net.landevan.cloud.ui.restore.device.DeviceRestoreActivity$$MemberInjector();
      case 42:
        return (MemberInjector<T>) new net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionActivity$$MemberInjector();
      case 43:
        return (MemberInjector<T>) new net.landevan.cloud.ui.restore.device.sms.SmsRestoreActivity$$MemberInjector();
      case 44:
        return (MemberInjector<T>) new net.landevan.cloud.ui.splash.SplashActivity$$MemberInjector();
      case 45:
        return (MemberInjector<T>) new net.landevan.cloud.ui.trash.TrashActivity$$MemberInjector();
      case 46:
        return (MemberInjector<T>) new net.landevan.cloud.ui.wizard.WizardActivity$$MemberInjector();
      case 47:
        return (MemberInjector<T>) new net.landevan.cloud.ui.wizard.ui.BackupContactsFragment$$MemberInjector();
      case 48:
        return (MemberInjector<T>) new net.landevan.cloud.ui.wizard.wizard.ui.AutoBackupFragment$$MemberInjector();
      case 49:
        return (MemberInjector<T>) new net.landevan.cloud.ui.wizard.wizard.ui.BackupPreferencesFragment$$MemberInjector();
      // findInjector never passes an index outside 0 to 49, since every map value lies in that
      // range. A map entry added without a matching case would get null here, and
      // getMemberInjector would then search the children for it.
      default:
        return null;
    }
  }

  /**
   * Public, so calling it again just rewrites the same fifty entries, since put replaces an
   * existing key's value.
   */
  public final void registerInjectors()
  {
    // Each value is the getFromGroup0 case that builds that class's injector. A new class needs
    // both an entry here and a case there with the same number, below 200.
    indexByClassName.put("net.landevan.cloud.configuration.gcm.RegistrationIntentService",0);
    indexByClassName.put("net.landevan.cloud.locate.ReportLocationService",1);
    indexByClassName.put("net.landevan.cloud.receivers.AutoStartBroadcastReceiver",2);
    indexByClassName.put("net.landevan.cloud.receivers.OnUpgradeReceiver",3);
    indexByClassName.put("net.landevan.cloud.service.CloudService",4);
    indexByClassName.put("net.landevan.cloud.ui.backup.DeviceBackupActivity",5);
    indexByClassName.put("net.landevan.cloud.ui.backup.documents.DocumentSelectActivity",6);
    indexByClassName.put("net.landevan.cloud.ui.backup.music.MusicSelectActivity",7);
    indexByClassName.put("net.landevan.cloud.ui.backup.photo.PhotoSelectActivity",8);
    indexByClassName.put("net.landevan.cloud.ui.backup.sms.SmsBackupActivity",9);
    indexByClassName.put("net.landevan.cloud.ui.backup.video.VideoSelectActivity",10);
    indexByClassName.put("net.landevan.cloud.ui.base.BaseNavigationActivity",11);
    indexByClassName.put("net.landevan.cloud.ui.collections.CollectionsActivity",12);
    indexByClassName.put("net.landevan.cloud.ui.collections.add_dialog.CollectionAddDialog",13);
    indexByClassName.put("net.landevan.cloud.ui.collections.details.CollectionDetailsActivity",14);
    indexByClassName.put("net.landevan.cloud.ui.content.BaseGridActivity",15);
    indexByClassName.put("net.landevan.cloud.ui.content.contacts.SavedContactsActivity",16);
    indexByClassName.put("net.landevan.cloud.ui.content.document.DocumentGridActivity",17);
    indexByClassName.put("net.landevan.cloud.ui.content.filter.GridFilterActivity",18);
    indexByClassName.put("net.landevan.cloud.ui.content.music.MusicGridActivity",19);
    indexByClassName.put("net.landevan.cloud.ui.content.photo.PhotoGridActivity",20);
    indexByClassName.put("net.landevan.cloud.ui.content.video.VideoGridActivity",21);
    indexByClassName.put("net.landevan.cloud.ui.content.video_player.LocalVideoPlayerActivity",22);
    indexByClassName.put("net.landevan.cloud.ui.content.video_player.PlaybackSpeedDialogFragment",23);
    indexByClassName.put("net.landevan.cloud.ui.content.video_player.VideoPlayerActivity",24);
    indexByClassName.put("net.landevan.cloud.ui.dash.DashboardActivity",25);
    indexByClassName.put("net.landevan.cloud.ui.gallery.GalleryActivity",26);
    indexByClassName.put("net.landevan.cloud.ui.gallery.LocalGalleryActivity",27);
    indexByClassName.put("net.landevan.cloud.ui.login.oauth.OAuthLoginActivity",28);
    indexByClassName.put("net.landevan.cloud.ui.login.password.LoginActivity",29);
    indexByClassName.put("net.landevan.cloud.ui.login.password_reset.PasswordResetFinalActivity",30);
    indexByClassName.put("net.landevan.cloud.ui.login.password_reset.PasswordResetInitialActivity",31);
    indexByClassName.put("net.landevan.cloud.ui.preferences.CloudPreferenceFragment",32);
    indexByClassName.put("net.landevan.cloud.ui.preferences.includefolders.IncludeContentActivity",33);
    indexByClassName.put("net.landevan.cloud.ui.preferences.password_change.PasswordChangeActivity",34);
    indexByClassName.put("net.landevan.cloud.ui.queue.QueueActivity",35);
    indexByClassName.put("net.landevan.cloud.ui.queue.download.DownloadQueueFragment",36);
    indexByClassName.put("net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsActivity",37);
    indexByClassName.put("net.landevan.cloud.ui.queue.upload.UploadQueueFragment",38);
    indexByClassName.put("net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsActivity",39);
    indexByClassName.put("net.landevan.cloud.ui.restore.RestoreActivity",40);
    indexByClassName.put("net.landevan.cloud.ui.restore.device.DeviceRestoreActivity",41);
    indexByClassName.put("net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionActivity",42);
    indexByClassName.put("net.landevan.cloud.ui.restore.device.sms.SmsRestoreActivity",43);
    indexByClassName.put("net.landevan.cloud.ui.splash.SplashActivity",44);
    indexByClassName.put("net.landevan.cloud.ui.trash.TrashActivity",45);
    indexByClassName.put("net.landevan.cloud.ui.wizard.WizardActivity",46);
    indexByClassName.put("net.landevan.cloud.ui.wizard.ui.BackupContactsFragment",47);
    indexByClassName.put("net.landevan.cloud.ui.wizard.wizard.ui.AutoBackupFragment",48);
    // 49 is the highest index, so every entry falls in group 0 under the 200-per-group split that
    // findInjector applies.
    indexByClassName.put("net.landevan.cloud.ui.wizard.wizard.ui.BackupPreferencesFragment",49);
  }

  // Injectors are grouped by 200 per getter method; only group 0 exists here.
  public final <T> MemberInjector<T> findInjector(Class<T> type)
  {
    // type must be non-null, since getName is called on it; the binary name is the key, so a
    // nested class would need its $-separated name in the map.
    Integer index=indexByClassName.get(type.getName());
    // A class not registered here gives null, which getMemberInjector takes as the cue to ask the
    // child registries.
    if(index==null)
      return null;
    // Integer division by 200: indexes 0 to 199 give group 0, e.g. 49 / 200 = 0.
    final int groupIndex=index/200;
    // Used unchanged as the switch case, because within group 0 the index and its position in the
    // group are the same number.
    final int localIndex=index;
    // An index of 200 or more has no getter in this registry and is reported as not found.
    if(groupIndex!=0)
      return null;
    return getFromGroup0(localIndex);
  }

  /**
   * Toothpick's entry point for this registry: it answers from its own table first and consults
   * child registries only on a miss.
   */
  @Override
  public <T> MemberInjector<T> getMemberInjector(Class<T> type)
  {
    final MemberInjector<T> MemberInjector=findInjector(type);
    if(MemberInjector==null)
    {
      // Delegates to the inherited search over the registries added in the constructor and returns
      // its result, possibly null, as is.
      return getMemberInjectorInChildrenRegistries(type);
    }
    else
    {
      return MemberInjector;
    }
  }
}
