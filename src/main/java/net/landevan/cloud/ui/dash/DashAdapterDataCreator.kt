/*
 * Builds the list of cards shown on the dashboard from media presence, backup state and the
 * account's storage quota. The latest property zips the newest photo, video and music results into
 * one DashboardModel and hands their emptiness to buildItems as force flags; buildItems can also
 * be driven by DashData counts. Each card comes from a getter that builds a fresh DashItem on
 * every access, so values such as the last backup text are read at build time. The storage card is
 * made by createStorageItem, which reads the quota again to set its warning flag.
 */
package net.landevan.cloud.ui.dash

import android.app.Application
import android.content.res.Resources
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.text.DecimalFormat
import javax.inject.Inject
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.data.domain.DashData
import net.landevan.libpersonal.data.domain.DashItem
import net.landevan.libpersonal.features.autobackup.LastBackupStore
import net.landevan.libpersonal.features.dash.DashDataModel
import net.landevan.libpersonal.features.dash.DashboardModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class DashAdapterDataCreator @Inject constructor(
        private val application: Application,
        private val quotaRepository: QuotaRepository,
        private val preferenceManager: CloudPreferenceManager,
        private val lastBackupStore: LastBackupStore,
        private val dateProvider: DateProvider,
        private val photoRepository: PhotoRepository,
        private val videoRepository: VideoRepository,
        private val musicRepository: MusicRepository) {

    /**
     * Resolved once, on first access, from the persisted language; every later read of resources
     * reuses that same Resources object for this instance.
     */
    private val resourceLazy: Lazy<Resources> = lazy { LocaleHelper.getPersistedLanguage(application).getResources() }
    private val resources: Resources
        get() = resourceLazy.value

    /**
     * One digit after the point, so a usage of 42.37 is shown as 42.4.
     */
    private val decimalFormat = DecimalFormat("0.0")

    /**
     * Used in place of the normal backup card when buildItems adds no media card.
     */
    private val longBackup: DashItem
        get() = DashItem.builder()
                .type(99)
                .title(R.string.dashboard_screen__backup_your_files)
                .icon(R.drawable.ic_restore_black_24dp)
                .subtitle(resources.getString(R.string.restore_screen__no_backups_available))
                .warning(false)
                .build()

    private val musicEntry: DashItem
        get() = DashItem.builder()
                .title(R.string.dashboard_screen__latest_music)
                .icon(R.drawable.ic_music_black_24dp)
                .type(2)
                .warning(false)
                .build()

    /**
     * The subtitle is read from lastBackupStore at each access, not cached.
     */
    private val normalBackup: DashItem
        get() = DashItem.builder()
                .type(3)
                .title(R.string.dashboard_screen__last_backup)
                .icon(R.drawable.ic_storage_black_24dp)
                .subtitle(lastBackupStore.getLastBackup())
                .warning(false)
                .build()

    private val photoEntry: DashItem
        get() = DashItem.builder()
                .title(R.string.dashboard_screen__latest_photos)
                .icon(R.drawable.ic_photo_black_24dp)
                .type(0)
                .warning(false)
                .build()

    private val videoEntry: DashItem
        get() = DashItem.builder()
                .title(R.string.dashboard_screen__latest_videos)
                .icon(R.drawable.ic_video_black_24dp)
                .type(1)
                .warning(false)
                .build()

    /**
     * zip emits only after all three repositories succeed, and fails if any of them fails.
     * dashData is null here, so only the non-empty checks decide which media cards appear.
     */
    val latest: Single<DashboardModel>
        get() = Single.zip(photoRepository.getLatest(), videoRepository.getLatest(), musicRepository.getLatest(),
                Function3<DashDataModel, DashDataModel, DashDataModel, DashboardModel> { photoData, videoData, musicData ->
                    DashboardModel(photoData, videoData, musicData).apply {
                        entries = buildItems(null, !photoData.data.isEmpty(), !videoData.data.isEmpty(), !musicData.data.isEmpty())
                    }
                })

    /**
     * Cards are appended in a fixed order: photos, videos, music, one backup card, then the
     * storage card, so the list holds 2 to 5 items. Each condition parses as (dashData != null &&
     * count != 0) || force, so a true force flag adds the card even when dashData is null.
     */
    fun buildItems(dashData: DashData?, forcePhotos: Boolean, forceVideos: Boolean, forceMusic: Boolean): List<DashItem> {
        val items = mutableListOf<DashItem>()
        // Stays true only when none of the three media cards is added; e.g. photos 0, videos 0,
        // music 0 and no force flags gives the no-backups card.
        var tooLate = true
        if (dashData != null && dashData.photos != 0L || forcePhotos) {
            items.add(photoEntry)
            tooLate = false
        }
        if (dashData != null && dashData.videos != 0L || forceVideos) {
            items.add(videoEntry)
            tooLate = false
        }
        if (dashData != null && dashData.music != 0L || forceMusic) {
            items.add(musicEntry)
            tooLate = false
        }
        if (tooLate) {
            items.add(longBackup)
        } else {
            items.add(normalBackup)
        }

        quotaRepository.quota.also {
            items.add(createStorageItem(if (it.diskQuota < 0) {
                // Negative quota: the account is suspended and will be deleted on the shown date
                resources
                        .getString(R.string.generic_messages__account_is_suspended_deleted_on,
                                dateProvider.formatTime(preferenceManager.accountTimeLeft))
            } else {
                // A negative percentage is shown as 0.0; e.g. -3.5 becomes "0.0" before the total
                // from DataSizeUtils.formatBytes is added.
                val usage = it.percentageUsed
                resources
                        .getString(R.string.dashboard_screen__quota_used, decimalFormat.format(if (usage < 0) 0.0 else usage),
                                DataSizeUtils.formatBytes(it.diskQuota))

            }))
        }
        return items
    }

    /**
     * Reads quotaRepository.quota itself rather than taking it from the caller, and sets warning
     * when diskQuota is negative, the same test buildItems uses to pick the suspended text.
     */
    fun createStorageItem(storage: String): DashItem {
        val quota = quotaRepository.quota
        return DashItem.builder()
                .type(4)
                .title(R.string.dashboard_screen__storage)
                .icon(R.drawable.ic_data_usage_black_24dp)
                .subtitle(storage)
                .warning(quota.diskQuota < 0)
                .build()
    }
}
