/*
 * Resolves toothpick factories for this module's injectable classes by fully qualified class name,
 * and hands any other class on to two included child registries. The constructor registers the
 * children and then fills classIndexByName, which maps each name to a dense index from 0 to 147.
 * getFactory asks lookupFactory first. lookupFactory turns the Class into its name, the name into
 * an index, and the index into a fresh factory through createFactory's switch. The map and the
 * switch are two halves of one table and must carry the same number for the same name; a null from
 * this module's own lookup is the only thing that sends a request to the children.
 */
package net.landevan.cloud;

import java.util.HashMap;
import java.util.Map;

import toothpick.registries.factory.AbstractFactoryRegistry;

/**
 * Final, so the lookup path cannot be overridden. The parent class supplies addChildRegistry and
 * getFactoryInChildrenRegistries, which the constructor and getFactory use. Each instance owns its
 * own name index and its own two child registries, both built fresh in the constructor.
 */
public final class FactoryRegistry extends AbstractFactoryRegistry {

    /**
     * Name-to-index table read by lookupFactory, keyed by the string Class.getName returns. It is
     * filled by populateClassIndex during construction and only read after that by the code here.
     * It is public and mutable. A name put into it from outside with a value in 0 to 147 is served
     * the factory at that index, while a value from 148 to 199 passes the range check and reaches
     * the switch default, giving null.
     */
    public final Map<String, Integer> classIndexByName = new HashMap<>();

    /**
     * populateClassIndex has to finish before the first getFactory call, which is why the
     * constructor runs it rather than leaving it to callers.
     */
    public FactoryRegistry() {
        // Add includes
        addChildRegistry(new net.landevan.libpersonal.FactoryRegistry());
        // The two includes give getFactory somewhere to send a class that this module does not
        // list. A class listed here is always answered here, because createFactory builds a
        // non-null factory for every index from 0 to 147, so such a class never reaches the
        // children.
        addChildRegistry(new net.landevan.appcommon.FactoryRegistry());
        // Without this call the map stays empty. Every lookupFactory call would then return null,
        // and every type, including this module's own, would be sought only in the child
        // registries.
        populateClassIndex();
    }

    /**
     * Maps a dense index to a newly built factory for one class in this module. The numbers here
     * must match populateClassIndex exactly: the map turns a class name into an index and this
     * switch turns the index back into a factory, so a shifted or swapped number hands back a
     * factory for the wrong class. The cast to toothpick.Factory<T> is unchecked. A mismatch therefore fails
     * only later, when the factory's product is used as T. Every call builds a new factory object,
     * and no instance is kept here.
     */
    private <T> toothpick.Factory<T> createFactory(int resId) {
        // Dispatch on the index taken from classIndexByName. The cases cover 0 to 147 with no
        // gaps, so every value that populateClassIndex stores reaches a case that constructs a
        // factory.
        switch (resId) {
            // Placing default first does not change matching, since Java selects a case by its
            // value wherever it sits. Default runs only for values outside 0 to 147, such as 150,
            // and its null goes back through lookupFactory to getFactory, which treats it as a
            // miss and asks the child registries.
            default: return null;
            // Indices 0 to 10 hold the classes under net.landevan.cloud.configuration and its
            // subpackages. Like every case, it builds the $$Factory class named after the class
            // whose name maps to the same number.
            case 0: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.Configuration$$Factory();
            case 1: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.FeatureSupportImpl$$Factory();
            case 2: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.di.providers.AccountInfoProvider$$Factory();
            case 3: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.di.providers.CacheFileProvider$$Factory();
            case 4: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.di.providers.SecurePreferenceProvider$$Factory();
            case 5: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.gcm.PushPreferenceManager$$Factory();
            case 6: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.gcm.RegistrationIntentService$$Factory();
            case 7: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.resources.AudioServiceResourceProviderImpl$$Factory();
            case 8: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.resources.ChannelNameProviderImpl$$Factory();
            case 9: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.resources.ResourceProvider$$Factory();
            case 10: return (toothpick.Factory<T>) new net.landevan.cloud.configuration.resources.SmsSenderProviderImpl$$Factory();
            // Indices 11 and 12 are the customizations classes. Index 13 is the only entry from
            // the interactors package.
            case 11: return (toothpick.Factory<T>) new net.landevan.cloud.customizations.LoginCustomizer$$Factory();
            case 12: return (toothpick.Factory<T>) new net.landevan.cloud.customizations.SupportedLoginImpl$$Factory();
            case 13: return (toothpick.Factory<T>) new net.landevan.cloud.interactors.ExternalPlayAudioInteractor$$Factory();
            // Indices 14 to 24 span the locate, messaging, preferences, receivers and service
            // packages, in that order.
            case 14: return (toothpick.Factory<T>) new net.landevan.cloud.locate.CloudLocationManager$$Factory();
            case 15: return (toothpick.Factory<T>) new net.landevan.cloud.locate.ReportLocationService$$Factory();
            case 16: return (toothpick.Factory<T>) new net.landevan.cloud.messaging.NotificationService$$Factory();
            case 17: return (toothpick.Factory<T>) new net.landevan.cloud.preferences.CloudPreferenceManagerImpl$$Factory();
            case 18: return (toothpick.Factory<T>) new net.landevan.cloud.preferences.PreferenceKeyProvider$$Factory();
            case 19: return (toothpick.Factory<T>) new net.landevan.cloud.receivers.AutoStartBroadcastReceiver$$Factory();
            case 20: return (toothpick.Factory<T>) new net.landevan.cloud.receivers.OnUpgradeReceiver$$Factory();
            case 21: return (toothpick.Factory<T>) new net.landevan.cloud.service.CloudService$$Factory();
            case 22: return (toothpick.Factory<T>) new net.landevan.cloud.service.ServiceStarter$$Factory();
            case 23: return (toothpick.Factory<T>) new net.landevan.cloud.service.SessionManager$$Factory();
            case 24: return (toothpick.Factory<T>) new net.landevan.cloud.service.StopServicesOnLogoutUseCaseImpl$$Factory();
            // Index 25 is the only class directly in net.landevan.cloud.ui. It comes before every
            // ui subpackage, and the map gives it the same 25.
            case 25: return (toothpick.Factory<T>) new net.landevan.cloud.ui.DateProviderImpl$$Factory();
            // Indices 26 to 43 cover ui.backup and its documents, music, photo, sms and video
            // subpackages.
            case 26: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.DeviceBackupActivity$$Factory();
            case 27: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.DeviceBackupAdapter$$Factory();
            case 28: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.DeviceBackupPresenterImpl$$Factory();
            case 29: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.documents.DocumentSelectActivity$$Factory();
            case 30: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.documents.DocumentSelectAdapter$$Factory();
            case 31: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.documents.DocumentSelectPresenterImpl$$Factory();
            case 32: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.music.MusicSelectActivity$$Factory();
            case 33: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.music.MusicSelectAdapter$$Factory();
            case 34: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.music.MusicSelectPresenterImpl$$Factory();
            case 35: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.photo.PhotoSelectActivity$$Factory();
            case 36: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.photo.PhotoSelectAdapter$$Factory();
            case 37: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.photo.PhotoSelectPresenterImpl$$Factory();
            case 38: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.sms.ConversationInteractor$$Factory();
            case 39: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.sms.SmsBackupActivity$$Factory();
            case 40: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.sms.SmsBackupPresenter$$Factory();
            case 41: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.video.VideoSelectActivity$$Factory();
            case 42: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.video.VideoSelectAdapter$$Factory();
            case 43: return (toothpick.Factory<T>) new net.landevan.cloud.ui.backup.video.VideoSelectPresenterImpl$$Factory();
            // Indices 44 and 45 are ui.base. Indices 46 to 54 follow for ui.collections and its
            // add_dialog and details subpackages.
            case 44: return (toothpick.Factory<T>) new net.landevan.cloud.ui.base.IncomingFileUseCase$$Factory();
            case 45: return (toothpick.Factory<T>) new net.landevan.cloud.ui.base.NavigationDrawerAdapter$$Factory();
            case 46: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.CollectionAdapter$$Factory();
            case 47: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.CollectionPresenterImpl$$Factory();
            case 48: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.CollectionsActivity$$Factory();
            case 49: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.add_dialog.CollectionAddDialog$$Factory();
            case 50: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.add_dialog.CollectionSelectAdapter$$Factory();
            case 51: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.details.CollectionDetailsActivity$$Factory();
            case 52: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.details.CollectionDetailsAdapter$$Factory();
            case 53: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.details.CollectionDetailsPresenterImpl$$Factory();
            case 54: return (toothpick.Factory<T>) new net.landevan.cloud.ui.collections.details.CollectionDetailsViewModel$$Factory();
            // Indices 55 to 79 are the ui.content subpackages: contacts, document, filter, music,
            // photo, video and video_player.
            case 55: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.contacts.SavedContactsActivity$$Factory();
            case 56: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.contacts.SavedContactsAdapter$$Factory();
            case 57: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.contacts.SavedContactsPresenterImpl$$Factory();
            case 58: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.document.DocumentGridActivity$$Factory();
            case 59: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.document.DocumentGridAdapter$$Factory();
            case 60: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.document.DocumentGridPresenterImpl$$Factory();
            case 61: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.document.DocumentGridViewModel$$Factory();
            case 62: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.filter.GridFilterActivity$$Factory();
            case 63: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.filter.GridFilterPresenterImpl$$Factory();
            case 64: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.music.MusicGridActivity$$Factory();
            case 65: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.music.MusicGridAdapter$$Factory();
            case 66: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.music.MusicGridPresenterImpl$$Factory();
            case 67: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.music.MusicGridViewModel$$Factory();
            case 68: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.photo.PhotoGridActivity$$Factory();
            case 69: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.photo.PhotoGridAdapter$$Factory();
            case 70: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.photo.PhotoGridPresenterImpl$$Factory();
            case 71: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.photo.PhotoGridViewModel$$Factory();
            case 72: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video.VideoGridActivity$$Factory();
            case 73: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video.VideoGridAdapter$$Factory();
            case 74: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video.VideoGridPresenterImpl$$Factory();
            case 75: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video.VideoGridViewModel$$Factory();
            // video_player comes after video because '.' sorts before '_' in ASCII. The same rule
            // puts login.password before login.password_reset.
            case 76: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video_player.LocalVideoPlayerActivity$$Factory();
            case 77: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video_player.PlaybackSpeedDialogFragment$$Factory();
            case 78: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video_player.VideoPlayerActivity$$Factory();
            case 79: return (toothpick.Factory<T>) new net.landevan.cloud.ui.content.video_player.VideoPlayerPresenterImpl$$Factory();
            // Indices 80 to 88 belong to ui.dash, then 89 to 94 to ui.gallery.
            case 80: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashAdapterDataCreator$$Factory();
            case 81: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashAudioAdapter$$Factory();
            case 82: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashVideoAdapter$$Factory();
            case 83: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashboardActivity$$Factory();
            case 84: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashboardAdapter$$Factory();
            case 85: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashboardImageAdapter$$Factory();
            case 86: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashboardModel$$Factory();
            case 87: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.DashboardPresenterImpl$$Factory();
            case 88: return (toothpick.Factory<T>) new net.landevan.cloud.ui.dash.LatestDataLoader$$Factory();
            case 89: return (toothpick.Factory<T>) new net.landevan.cloud.ui.gallery.GalleryActivity$$Factory();
            case 90: return (toothpick.Factory<T>) new net.landevan.cloud.ui.gallery.GalleryPresenterImpl$$Factory();
            case 91: return (toothpick.Factory<T>) new net.landevan.cloud.ui.gallery.LocalGalleryActivity$$Factory();
            case 92: return (toothpick.Factory<T>) new net.landevan.cloud.ui.gallery.OnlinePagerAdapter$$Factory();
            case 93: return (toothpick.Factory<T>) new net.landevan.cloud.ui.gallery.PhotoDataModel$$Factory();
            case 94: return (toothpick.Factory<T>) new net.landevan.cloud.ui.gallery.PhotoGalleryPagerAdapter$$Factory();
            // Indices 95 to 103 are the ui.login subpackages oauth, password and password_reset.
            case 95: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.oauth.GetDefaultLanguageInteractor$$Factory();
            case 96: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.oauth.OAuthLoginActivity$$Factory();
            case 97: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.oauth.OAuthLoginPresenterImpl$$Factory();
            case 98: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.password.LoginActivity$$Factory();
            case 99: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.password.LoginPresenterImpl$$Factory();
            case 100: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.password_reset.PasswordResetFinalActivity$$Factory();
            case 101: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.password_reset.PasswordResetFinalPresenterImpl$$Factory();
            case 102: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.password_reset.PasswordResetInitialActivity$$Factory();
            case 103: return (toothpick.Factory<T>) new net.landevan.cloud.ui.login.password_reset.PasswordResetInitialPresenterImpl$$Factory();
            // Indices 104 to 109 belong to ui.preferences and its includefolders and
            // password_change subpackages.
            case 104: return (toothpick.Factory<T>) new net.landevan.cloud.ui.preferences.CloudPreferenceFragment$$Factory();
            case 105: return (toothpick.Factory<T>) new net.landevan.cloud.ui.preferences.CustomPreferenceScreenProviderImpl$$Factory();
            case 106: return (toothpick.Factory<T>) new net.landevan.cloud.ui.preferences.includefolders.IncludeContentActivity$$Factory();
            case 107: return (toothpick.Factory<T>) new net.landevan.cloud.ui.preferences.includefolders.IncludeContentPresenterImpl$$Factory();
            case 108: return (toothpick.Factory<T>) new net.landevan.cloud.ui.preferences.password_change.PasswordChangeActivity$$Factory();
            case 109: return (toothpick.Factory<T>) new net.landevan.cloud.ui.preferences.password_change.PasswordChangePresenterImpl$$Factory();
            // Indices 110 to 122 are ui.queue with its download and upload subpackages, each of
            // which has its own complete subpackage.
            case 110: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.QueueActivity$$Factory();
            case 111: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.QueuePresenterImpl$$Factory();
            case 112: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.download.DownloadQueueAdapter$$Factory();
            case 113: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.download.DownloadQueueFragment$$Factory();
            case 114: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.download.DownloadQueuePresenterImpl$$Factory();
            case 115: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.download.RemotePathProvider$$Factory();
            case 116: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsActivity$$Factory();
            case 117: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsPresenterImpl$$Factory();
            case 118: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.upload.UploadQueueAdapter$$Factory();
            case 119: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.upload.UploadQueueFragment$$Factory();
            case 120: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.upload.UploadQueuePresenterImpl$$Factory();
            case 121: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsActivity$$Factory();
            case 122: return (toothpick.Factory<T>) new net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsPresenterImpl$$Factory();
            // Indices 123 to 133 are ui.restore and ui.restore.device, with the device package's
            // content and sms subpackages. Indices 134 to 139 then cover ui.sms, ui.splash and
            // ui.trash.
            case 123: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.RestoreActivity$$Factory();
            case 124: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.RestoreAdapter$$Factory();
            case 125: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.RestorePresenterImpl$$Factory();
            case 126: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.DeviceRestoreActivity$$Factory();
            case 127: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.DeviceRestoreAdapter$$Factory();
            case 128: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.DeviceRestorePresenterImpl$$Factory();
            case 129: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionActivity$$Factory();
            case 130: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionAdapter$$Factory();
            case 131: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionPresenterImpl$$Factory();
            case 132: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.sms.SmsRestoreActivity$$Factory();
            case 133: return (toothpick.Factory<T>) new net.landevan.cloud.ui.restore.device.sms.SmsRestorePresenter$$Factory();
            case 134: return (toothpick.Factory<T>) new net.landevan.cloud.ui.sms.SmsConversationAdapter$$Factory();
            case 135: return (toothpick.Factory<T>) new net.landevan.cloud.ui.splash.SplashActivity$$Factory();
            case 136: return (toothpick.Factory<T>) new net.landevan.cloud.ui.splash.SplashCustomization$$Factory();
            case 137: return (toothpick.Factory<T>) new net.landevan.cloud.ui.trash.TrashActivity$$Factory();
            case 138: return (toothpick.Factory<T>) new net.landevan.cloud.ui.trash.TrashAdapter$$Factory();
            case 139: return (toothpick.Factory<T>) new net.landevan.cloud.ui.trash.TrashPresenterImpl$$Factory();
            // Indices 140 to 143 are ui.wizard and its two deeper subpackages.
            case 140: return (toothpick.Factory<T>) new net.landevan.cloud.ui.wizard.WizardActivity$$Factory();
            case 141: return (toothpick.Factory<T>) new net.landevan.cloud.ui.wizard.ui.BackupContactsFragment$$Factory();
            case 142: return (toothpick.Factory<T>) new net.landevan.cloud.ui.wizard.wizard.ui.AutoBackupFragment$$Factory();
            case 143: return (toothpick.Factory<T>) new net.landevan.cloud.ui.wizard.wizard.ui.BackupPreferencesFragment$$Factory();
            // Indices 144 to 147 are net.landevan.cloud.utils, which sorts after ui because 't'
            // follows 'i'.
            case 144: return (toothpick.Factory<T>) new net.landevan.cloud.utils.AppResourceProviderImpl$$Factory();
            case 145: return (toothpick.Factory<T>) new net.landevan.cloud.utils.CloudAppEndpoint$$Factory();
            case 146: return (toothpick.Factory<T>) new net.landevan.cloud.utils.NotificationEventSenderImpl$$Factory();
            // Highest index. A class added after it would take 148, both here and in
            // populateClassIndex, and 148 still passes the range check in lookupFactory.
            case 147: return (toothpick.Factory<T>) new net.landevan.cloud.utils.PermissionManagerImpl$$Factory();
        }
    }

    /**
     * Fills the name index that lookupFactory reads. The names go in ASCII order of their fully
     * qualified names, and each gets its position in that order. Slotting a new class into that
     * order therefore shifts every later number, and the switch in createFactory must shift with
     * it. Each key appears once. Calling this method again only rewrites the same pairs, since
     * HashMap.put replaces the value of an existing key. The constructor already calls it.
     */
    public final void populateClassIndex() {
        // Keys are binary names as Class.getName produces them. For a nested class that name has
        // '$' before the inner class name, so a dotted spelling of a nested class would never
        // match.
        classIndexByName.put("net.landevan.cloud.configuration.Configuration", 0);
        classIndexByName.put("net.landevan.cloud.configuration.FeatureSupportImpl", 1);
        classIndexByName.put("net.landevan.cloud.configuration.di.providers.AccountInfoProvider", 2);
        classIndexByName.put("net.landevan.cloud.configuration.di.providers.CacheFileProvider", 3);
        classIndexByName.put("net.landevan.cloud.configuration.di.providers.SecurePreferenceProvider", 4);
        classIndexByName.put("net.landevan.cloud.configuration.gcm.PushPreferenceManager", 5);
        classIndexByName.put("net.landevan.cloud.configuration.gcm.RegistrationIntentService", 6);
        classIndexByName.put("net.landevan.cloud.configuration.resources.AudioServiceResourceProviderImpl", 7);
        classIndexByName.put("net.landevan.cloud.configuration.resources.ChannelNameProviderImpl", 8);
        classIndexByName.put("net.landevan.cloud.configuration.resources.ResourceProvider", 9);
        classIndexByName.put("net.landevan.cloud.configuration.resources.SmsSenderProviderImpl", 10);
        classIndexByName.put("net.landevan.cloud.customizations.LoginCustomizer", 11);
        classIndexByName.put("net.landevan.cloud.customizations.SupportedLoginImpl", 12);
        classIndexByName.put("net.landevan.cloud.interactors.ExternalPlayAudioInteractor", 13);
        classIndexByName.put("net.landevan.cloud.locate.CloudLocationManager", 14);
        classIndexByName.put("net.landevan.cloud.locate.ReportLocationService", 15);
        classIndexByName.put("net.landevan.cloud.messaging.NotificationService", 16);
        classIndexByName.put("net.landevan.cloud.preferences.CloudPreferenceManagerImpl", 17);
        classIndexByName.put("net.landevan.cloud.preferences.PreferenceKeyProvider", 18);
        classIndexByName.put("net.landevan.cloud.receivers.AutoStartBroadcastReceiver", 19);
        classIndexByName.put("net.landevan.cloud.receivers.OnUpgradeReceiver", 20);
        classIndexByName.put("net.landevan.cloud.service.CloudService", 21);
        classIndexByName.put("net.landevan.cloud.service.ServiceStarter", 22);
        classIndexByName.put("net.landevan.cloud.service.SessionManager", 23);
        classIndexByName.put("net.landevan.cloud.service.StopServicesOnLogoutUseCaseImpl", 24);
        // The ordering in action: ui.DateProviderImpl comes before ui.backup because uppercase
        // letters sort before lowercase ones in ASCII. For the same reason,
        // collections.CollectionsActivity precedes collections.add_dialog.
        classIndexByName.put("net.landevan.cloud.ui.DateProviderImpl", 25);
        classIndexByName.put("net.landevan.cloud.ui.backup.DeviceBackupActivity", 26);
        classIndexByName.put("net.landevan.cloud.ui.backup.DeviceBackupAdapter", 27);
        classIndexByName.put("net.landevan.cloud.ui.backup.DeviceBackupPresenterImpl", 28);
        classIndexByName.put("net.landevan.cloud.ui.backup.documents.DocumentSelectActivity", 29);
        classIndexByName.put("net.landevan.cloud.ui.backup.documents.DocumentSelectAdapter", 30);
        classIndexByName.put("net.landevan.cloud.ui.backup.documents.DocumentSelectPresenterImpl", 31);
        classIndexByName.put("net.landevan.cloud.ui.backup.music.MusicSelectActivity", 32);
        classIndexByName.put("net.landevan.cloud.ui.backup.music.MusicSelectAdapter", 33);
        classIndexByName.put("net.landevan.cloud.ui.backup.music.MusicSelectPresenterImpl", 34);
        classIndexByName.put("net.landevan.cloud.ui.backup.photo.PhotoSelectActivity", 35);
        classIndexByName.put("net.landevan.cloud.ui.backup.photo.PhotoSelectAdapter", 36);
        classIndexByName.put("net.landevan.cloud.ui.backup.photo.PhotoSelectPresenterImpl", 37);
        classIndexByName.put("net.landevan.cloud.ui.backup.sms.ConversationInteractor", 38);
        classIndexByName.put("net.landevan.cloud.ui.backup.sms.SmsBackupActivity", 39);
        classIndexByName.put("net.landevan.cloud.ui.backup.sms.SmsBackupPresenter", 40);
        classIndexByName.put("net.landevan.cloud.ui.backup.video.VideoSelectActivity", 41);
        classIndexByName.put("net.landevan.cloud.ui.backup.video.VideoSelectAdapter", 42);
        classIndexByName.put("net.landevan.cloud.ui.backup.video.VideoSelectPresenterImpl", 43);
        classIndexByName.put("net.landevan.cloud.ui.base.IncomingFileUseCase", 44);
        classIndexByName.put("net.landevan.cloud.ui.base.NavigationDrawerAdapter", 45);
        classIndexByName.put("net.landevan.cloud.ui.collections.CollectionAdapter", 46);
        classIndexByName.put("net.landevan.cloud.ui.collections.CollectionPresenterImpl", 47);
        classIndexByName.put("net.landevan.cloud.ui.collections.CollectionsActivity", 48);
        classIndexByName.put("net.landevan.cloud.ui.collections.add_dialog.CollectionAddDialog", 49);
        classIndexByName.put("net.landevan.cloud.ui.collections.add_dialog.CollectionSelectAdapter", 50);
        classIndexByName.put("net.landevan.cloud.ui.collections.details.CollectionDetailsActivity", 51);
        classIndexByName.put("net.landevan.cloud.ui.collections.details.CollectionDetailsAdapter", 52);
        classIndexByName.put("net.landevan.cloud.ui.collections.details.CollectionDetailsPresenterImpl", 53);
        classIndexByName.put("net.landevan.cloud.ui.collections.details.CollectionDetailsViewModel", 54);
        classIndexByName.put("net.landevan.cloud.ui.content.contacts.SavedContactsActivity", 55);
        classIndexByName.put("net.landevan.cloud.ui.content.contacts.SavedContactsAdapter", 56);
        classIndexByName.put("net.landevan.cloud.ui.content.contacts.SavedContactsPresenterImpl", 57);
        classIndexByName.put("net.landevan.cloud.ui.content.document.DocumentGridActivity", 58);
        classIndexByName.put("net.landevan.cloud.ui.content.document.DocumentGridAdapter", 59);
        classIndexByName.put("net.landevan.cloud.ui.content.document.DocumentGridPresenterImpl", 60);
        classIndexByName.put("net.landevan.cloud.ui.content.document.DocumentGridViewModel", 61);
        classIndexByName.put("net.landevan.cloud.ui.content.filter.GridFilterActivity", 62);
        classIndexByName.put("net.landevan.cloud.ui.content.filter.GridFilterPresenterImpl", 63);
        classIndexByName.put("net.landevan.cloud.ui.content.music.MusicGridActivity", 64);
        classIndexByName.put("net.landevan.cloud.ui.content.music.MusicGridAdapter", 65);
        classIndexByName.put("net.landevan.cloud.ui.content.music.MusicGridPresenterImpl", 66);
        classIndexByName.put("net.landevan.cloud.ui.content.music.MusicGridViewModel", 67);
        classIndexByName.put("net.landevan.cloud.ui.content.photo.PhotoGridActivity", 68);
        // Worked case of the pairing rule. If this put said 70 while case 69 still built
        // PhotoGridAdapter$$Factory, a request for PhotoGridAdapter would get a
        // PhotoGridPresenterImpl$$Factory. Because of the unchecked cast, that would fail only
        // when the product is used as a PhotoGridAdapter.
        classIndexByName.put("net.landevan.cloud.ui.content.photo.PhotoGridAdapter", 69);
        classIndexByName.put("net.landevan.cloud.ui.content.photo.PhotoGridPresenterImpl", 70);
        classIndexByName.put("net.landevan.cloud.ui.content.photo.PhotoGridViewModel", 71);
        classIndexByName.put("net.landevan.cloud.ui.content.video.VideoGridActivity", 72);
        classIndexByName.put("net.landevan.cloud.ui.content.video.VideoGridAdapter", 73);
        classIndexByName.put("net.landevan.cloud.ui.content.video.VideoGridPresenterImpl", 74);
        classIndexByName.put("net.landevan.cloud.ui.content.video.VideoGridViewModel", 75);
        classIndexByName.put("net.landevan.cloud.ui.content.video_player.LocalVideoPlayerActivity", 76);
        classIndexByName.put("net.landevan.cloud.ui.content.video_player.PlaybackSpeedDialogFragment", 77);
        classIndexByName.put("net.landevan.cloud.ui.content.video_player.VideoPlayerActivity", 78);
        classIndexByName.put("net.landevan.cloud.ui.content.video_player.VideoPlayerPresenterImpl", 79);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashAdapterDataCreator", 80);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashAudioAdapter", 81);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashVideoAdapter", 82);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashboardActivity", 83);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashboardAdapter", 84);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashboardImageAdapter", 85);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashboardModel", 86);
        classIndexByName.put("net.landevan.cloud.ui.dash.DashboardPresenterImpl", 87);
        classIndexByName.put("net.landevan.cloud.ui.dash.LatestDataLoader", 88);
        classIndexByName.put("net.landevan.cloud.ui.gallery.GalleryActivity", 89);
        classIndexByName.put("net.landevan.cloud.ui.gallery.GalleryPresenterImpl", 90);
        classIndexByName.put("net.landevan.cloud.ui.gallery.LocalGalleryActivity", 91);
        classIndexByName.put("net.landevan.cloud.ui.gallery.OnlinePagerAdapter", 92);
        classIndexByName.put("net.landevan.cloud.ui.gallery.PhotoDataModel", 93);
        classIndexByName.put("net.landevan.cloud.ui.gallery.PhotoGalleryPagerAdapter", 94);
        classIndexByName.put("net.landevan.cloud.ui.login.oauth.GetDefaultLanguageInteractor", 95);
        classIndexByName.put("net.landevan.cloud.ui.login.oauth.OAuthLoginActivity", 96);
        classIndexByName.put("net.landevan.cloud.ui.login.oauth.OAuthLoginPresenterImpl", 97);
        classIndexByName.put("net.landevan.cloud.ui.login.password.LoginActivity", 98);
        classIndexByName.put("net.landevan.cloud.ui.login.password.LoginPresenterImpl", 99);
        classIndexByName.put("net.landevan.cloud.ui.login.password_reset.PasswordResetFinalActivity", 100);
        classIndexByName.put("net.landevan.cloud.ui.login.password_reset.PasswordResetFinalPresenterImpl", 101);
        classIndexByName.put("net.landevan.cloud.ui.login.password_reset.PasswordResetInitialActivity", 102);
        classIndexByName.put("net.landevan.cloud.ui.login.password_reset.PasswordResetInitialPresenterImpl", 103);
        classIndexByName.put("net.landevan.cloud.ui.preferences.CloudPreferenceFragment", 104);
        classIndexByName.put("net.landevan.cloud.ui.preferences.CustomPreferenceScreenProviderImpl", 105);
        classIndexByName.put("net.landevan.cloud.ui.preferences.includefolders.IncludeContentActivity", 106);
        classIndexByName.put("net.landevan.cloud.ui.preferences.includefolders.IncludeContentPresenterImpl", 107);
        classIndexByName.put("net.landevan.cloud.ui.preferences.password_change.PasswordChangeActivity", 108);
        classIndexByName.put("net.landevan.cloud.ui.preferences.password_change.PasswordChangePresenterImpl", 109);
        classIndexByName.put("net.landevan.cloud.ui.queue.QueueActivity", 110);
        classIndexByName.put("net.landevan.cloud.ui.queue.QueuePresenterImpl", 111);
        classIndexByName.put("net.landevan.cloud.ui.queue.download.DownloadQueueAdapter", 112);
        classIndexByName.put("net.landevan.cloud.ui.queue.download.DownloadQueueFragment", 113);
        classIndexByName.put("net.landevan.cloud.ui.queue.download.DownloadQueuePresenterImpl", 114);
        classIndexByName.put("net.landevan.cloud.ui.queue.download.RemotePathProvider", 115);
        classIndexByName.put("net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsActivity", 116);
        classIndexByName.put("net.landevan.cloud.ui.queue.download.complete.CompleteDownloadsPresenterImpl", 117);
        classIndexByName.put("net.landevan.cloud.ui.queue.upload.UploadQueueAdapter", 118);
        classIndexByName.put("net.landevan.cloud.ui.queue.upload.UploadQueueFragment", 119);
        classIndexByName.put("net.landevan.cloud.ui.queue.upload.UploadQueuePresenterImpl", 120);
        classIndexByName.put("net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsActivity", 121);
        classIndexByName.put("net.landevan.cloud.ui.queue.upload.complete.CompleteUploadsPresenterImpl", 122);
        // Keys must stay unique. A second put of the same name with another number would silently
        // replace the first, and the case for the first number would then be unreachable from this
        // map.
        classIndexByName.put("net.landevan.cloud.ui.restore.RestoreActivity", 123);
        classIndexByName.put("net.landevan.cloud.ui.restore.RestoreAdapter", 124);
        classIndexByName.put("net.landevan.cloud.ui.restore.RestorePresenterImpl", 125);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.DeviceRestoreActivity", 126);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.DeviceRestoreAdapter", 127);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.DeviceRestorePresenterImpl", 128);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionActivity", 129);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionAdapter", 130);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionPresenterImpl", 131);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.sms.SmsRestoreActivity", 132);
        classIndexByName.put("net.landevan.cloud.ui.restore.device.sms.SmsRestorePresenter", 133);
        classIndexByName.put("net.landevan.cloud.ui.sms.SmsConversationAdapter", 134);
        classIndexByName.put("net.landevan.cloud.ui.splash.SplashActivity", 135);
        classIndexByName.put("net.landevan.cloud.ui.splash.SplashCustomization", 136);
        classIndexByName.put("net.landevan.cloud.ui.trash.TrashActivity", 137);
        classIndexByName.put("net.landevan.cloud.ui.trash.TrashAdapter", 138);
        classIndexByName.put("net.landevan.cloud.ui.trash.TrashPresenterImpl", 139);
        classIndexByName.put("net.landevan.cloud.ui.wizard.WizardActivity", 140);
        // wizard.ui sorts before wizard.wizard because 'u' precedes 'w', which is why
        // BackupContactsFragment gets 141 ahead of the two deeper fragments.
        classIndexByName.put("net.landevan.cloud.ui.wizard.ui.BackupContactsFragment", 141);
        classIndexByName.put("net.landevan.cloud.ui.wizard.wizard.ui.AutoBackupFragment", 142);
        classIndexByName.put("net.landevan.cloud.ui.wizard.wizard.ui.BackupPreferencesFragment", 143);
        classIndexByName.put("net.landevan.cloud.utils.AppResourceProviderImpl", 144);
        classIndexByName.put("net.landevan.cloud.utils.CloudAppEndpoint", 145);
        classIndexByName.put("net.landevan.cloud.utils.NotificationEventSenderImpl", 146);
        // Last entry, 147, mirrors the last case of the switch. If the two lists differ in length,
        // either a name reaches the default and gets null, or a case exists that no name reaches.
        classIndexByName.put("net.landevan.cloud.utils.PermissionManagerImpl", 147);
    }

    /**
     * Resolves a factory in two steps, this module's own table first and then the included
     * registries. The module always wins for a class it lists. For example, asking for
     * net.landevan.cloud.ui.trash.TrashActivity maps to 137 and returns a new
     * TrashActivity$$Factory without consulting the children.
     */
    @Override
    public <T> toothpick.Factory<T> getFactory(Class<T> type) {
        // A null here means the type's name is not in the map, or its index failed the range
        // check, or it fell through to the switch default.
        toothpick.Factory<T> factory = lookupFactory(type);
        // fall back to the included registries
        return factory == null ? getFactoryInChildrenRegistries(type) : factory;
    }

    /**
     * Public, so a caller can query this module alone with no fallback to the children. It turns
     * the class into its name, the name into an index, and the index into a factory, and any
     * missing step yields null. Trace: Configuration.class gives the name
     * net.landevan.cloud.configuration.Configuration, which maps to 0; 0 / 200 is 0, so
     * createFactory(0) builds a Configuration$$Factory.
     */
    public final <T> toothpick.Factory<T> lookupFactory(Class<T> type) {
        // A null type throws NullPointerException at getName before the map is read. The Integer
        // is first unboxed at the division below, so the null test must come before it, or a
        // missing name would throw instead of returning null.
        Integer index = classIndexByName.get(type.getName());
        // Name not in this module. getFactory turns this null into a search of the child
        // registries.
        if (index == null) {
            return null;
        }
        // Integer division truncates toward zero, so index / 200 is 0 for any value from -199 to
        // 199 and non-zero outside that range. Every stored value, 0 to 147, passes. A value of
        // 250 would give 1 and return null here, while 160 passes and returns null from the switch
        // default instead.
        if (index / 200 != 0) {
            return null;
        }
        // Reached only with an index whose quotient by 200 is zero. T is inferred from the Class
        // argument, and the unchecked cast inside createFactory is the only thing that ties the
        // returned factory to that type.
        return createFactory(index);
    }
}
