/*
 * Runs backup operations for the session's device through BackupApi, turning each RxJava call into
 * a suspending one with await. begin and end send a backup label to the server. hardlink asks the
 * server to pair source paths with destination paths in batches. lastBackupLabel and lastBackup
 * read back the latest label, and lastBackup then pages through that backup's file listing and
 * returns paths relative to the label.
 */
package net.landevan.libapi.backup

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.toObservable
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import net.landevan.libapi.api.BackupApi
import net.landevan.libapi.backup.litemodel.RemoteFileInformation
import net.landevan.libapi.exceptions.isBackupLabelExists
import net.landevan.libapi.exceptions.isNotFound
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.throwIfNotSuccess
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.userDevice
import net.landevan.libapi.userPath
import net.landevan.libcommon.text.removeTrailingSlash

class BackupOperationUseCaseImpl @Inject constructor(
    private val session: ISessionModel,
    private val backupApi: BackupApi
) : BackupOperationUseCase {

    suspend override fun begin(label: String) {
        // An existing-label error becomes a made-up response with code 200, so a repeated begin
        // with the same label passes throwIfNotSuccess instead of throwing.
        backupApi.beginBackup(session.userDevice(), label)
            .onErrorResumeNext { if (it.isBackupLabelExists) Single.fromCallable { ApiResponse().apply { code = 200; description = "For the client this is considered successful" } } else Single.error(it) }
            .await()
            .throwIfNotSuccess()
    }

    /**
     * Unlike begin, no error is mapped here, so every failure from endBackup reaches the caller.
     */
    suspend override fun end(label: String) {
        backupApi.endBackup(session.userDevice(), label).await().throwIfNotSuccess()
    }

    suspend override fun hardlink(sourcePaths: List<String>, destinationPaths: List<String>, batchSize: Int) {
        require(sourcePaths.size == destinationPaths.size) {
            "Source and destination lists need to have the exact same number of elements"
        }
        require(batchSize > 0) {
            "batch size should be a positive non zero value"
        }
        val sourceObservable = sourcePaths.toObservable()
        val destinationObservable = destinationPaths.toObservable()
        // Both lists are cut into chunks of batchSize and zipped, so chunk i of sources pairs with
        // chunk i of destinations; 5 paths with batchSize 2 give requests of 2, 2 and 1 pairs,
        // kept aligned by the size check above.
        Observable.zip(
            sourceObservable.buffer(batchSize), destinationObservable.buffer(batchSize),
            BiFunction<List<String>, List<String>, Pair<List<String>, List<String>>> { t1, t2 -> t1 to t2 }
        )
            .flatMapSingle { backupApi.sameFile(it.first, it.second).doOnSuccess {
                // Entries whose code is not 200 are only logged; hardlink fails only if a sameFile
                // request itself errors.
                val failed = it.properties.values.filterNot { it.code == 200 }
                Timber.d("out of ${it.properties.values.count()} -> failed: $failed")
            } }
            .ignoreElements()
            .await()
        Timber.d("hardlink done")
    }

    /**
     * A not-found error yields BackupLabel.createNotFound() rather than an exception.
     */
    suspend override fun lastBackupLabel(): BackupLabel {
        return backupApi.lastBackupLabel(session.userDevice())
            .map { BackupLabel(it.previousLabel) }
            .onErrorResumeNext { if (it.isNotFound) Single.fromCallable { BackupLabel.createNotFound() } else Single.error(it) }
            .await()
    }

    suspend override fun lastBackup(): LastBackupInfo {
        val device = session.userDevice()
        // Assigned inside flatMapObservable before any file is converted; the converter and the
        // result read it later, so it keeps its initial value if the label lookup fails.
        var previousBackupLabel = ""
        val userPath = session.userPath()
        // removePrefix leaves a path unchanged when it does not start with the user path and
        // label.
        val converter = { remote: RemoteFileInformation ->
            // strip the user path and label prefix from the remote file path
            BackedUpFileInfo(remote.file.removePrefix("${userPath.removeTrailingSlash()}/$previousBackupLabel"), remote.md5)
        }
        val filesAccumulator = backupApi.lastBackupLabel(device)
            .flatMapObservable {
                previousBackupLabel = it.previousLabel
                // request pages of 2000 entries until a page comes back empty
                Observable.range(0, Int.MAX_VALUE)
                    .flatMap { pageIndex ->
                        backupApi.listBackupLite(
                            device = device,
                            label = previousBackupLabel,
                            offset = pageIndex * 2000,
                            limit = 2000
                        ).toObservable()
                    }
                    .takeUntil {
                        // takeUntil passes the empty page on before completing; page k covers
                        // offsets k*2000 through k*2000+1999.
                        it.photos.isEmpty() && it.videos.isEmpty() && it.music.isEmpty() && it.documents.isEmpty()
                    }
            }
            .collectInto(ArrayList<RemoteFileInformation>(), { acc, response ->
                acc.addAll(response.photos)
                acc.addAll(response.videos)
                acc.addAll(response.music)
                // Only document entries are filtered, dropping any path containing sms.json or
                // contacts.vcf.
                acc.addAll(
                    response.documents.filter { !it.file.contains("sms.json") && !it.file.contains("contacts.vcf") }
                )
            })
        val files = filesAccumulator.flatMapObservable { it.toObservable() }
            .map { converter(it) }
            .toList()
            .onErrorReturn {
                // A not-found error from the label lookup or any page gives an empty file list
                // instead of failing; other errors are logged and rethrown.
                if (it.isNotFound) {
                    Timber.d("not found -> ${it.message}")
                    ArrayList()
                } else {
                    Timber.e(it)
                    throw it
                }
            }
        return files.map { LastBackupInfo(previousBackupLabel, it) }.await()
    }
}
