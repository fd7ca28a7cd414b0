/*
 * Reads a device's backups from BackupApi through RxJava function objects. Each pager turns a page
 * number into a listBackup request for 500 entries and maps the BrowseData reply to
 * BackedUpContent, with or without a backup type filter. The Empty predicates test a mapped page
 * for emptiness, and BackupsForDevice pulls the labels out of a BackupResponse.
 */
package net.landevan.libapi.backup

import javax.inject.Inject

import net.landevan.libapi.api.BackupApi
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libapi.responses.model.backup.BackedUpContent
import net.landevan.libapi.responses.model.backup.BackupModel
import net.landevan.libapi.responses.model.backup.BackupResponse

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Keeps backupApi private; the nested pagers reach it through their dataSource field.
 */
class RemoteBackupDataSourceImpl @Inject constructor(private val backupApi: BackupApi) :
    RemoteBackupDataSource {
    companion object

    // Loads one page (500 entries) of a backup, limited to one backup type
    class DataOfBackupForTypePage : Function<Int, Single<BackedUpContent>> {
        /**
         * These lateinit fields must be assigned before apply runs, or reading them throws
         * UninitializedPropertyAccessException.
         */
        lateinit var dataSource: RemoteBackupDataSourceImpl
        lateinit var deviceId: String
        lateinit var label: String
        lateinit var backupType: String
        override fun apply(page: Int): Single<BackedUpContent> {
            // The offset is page times 500 with a limit of 500, so page 2 asks for entries 1000 to
            // 1499 of the chosen type.
            return dataSource.backupApi.listBackup(
                this.deviceId,
                this.label, backupType,
                page * 500,
                500
            ).map(
                Mapper
            )
        }

        /**
         * Copies the photo, video, music and document lists of the reply into BackedUpContent, in
         * that order.
         */
        object Mapper : Function<BrowseData, BackedUpContent> {
            override fun apply(it: BrowseData) = BackedUpContent(
                it.photos,
                it.videos,
                it.music,
                it.documents
            )

        }


    }

    /**
     * Returns true when the mapped page has no content, as judged by BackedUpContent.isEmpty.
     */
    class DataOfBackupForTypeEmpty : Predicate<BackedUpContent> {
        override fun test(it: BackedUpContent) = it.isEmpty()
    }


    // Loads one page (500 entries) of a backup across all types
    class AllDataForBackupPage : Function<Int, Single<BackedUpContent>> {
        lateinit var dataSource: RemoteBackupDataSourceImpl
        lateinit var deviceId: String
        lateinit var label: String
        /**
         * Passing an empty type filter requests every type; offset math matches the typed
         * pager, e.g. page 3 starts at 1500.
         */
        override fun apply(it: Int): Single<BackedUpContent> {
            return dataSource.backupApi.listBackup(
                this.deviceId,
                this.label, "",
                it * 500,
                500
            ).map(
                Mapper

            )
        }

        object Mapper : Function<BrowseData, BackedUpContent> {
            override fun apply(it: BrowseData) = BackedUpContent(
                it.photos,
                it.videos,
                it.music,
                it.documents
            )

        }

    }

    class AllDataForBackupEmpty : Predicate<BackedUpContent> {
        override fun test(it: BackedUpContent) = it.isEmpty()

    }


    /**
     * Returns the reply's labels as the list of backups.
     */
    class BackupsForDevice : Function<BackupResponse, List<BackupModel>> {
        override fun apply(it: BackupResponse) = it.labels
    }

}
