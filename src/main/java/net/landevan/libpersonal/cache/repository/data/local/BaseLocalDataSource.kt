/*
 * Marks locally indexed photos, videos, music and documents as uploaded when they match a list of
 * file infos by hash, name and extension. The single method, updateFileInfos, runs four
 * near-identical RxJava pipelines in turn, one per entity table. Each pipeline derives an
 * ExtractedFile per input and queries DBFlow for rows not yet flagged. It keeps the rows that pass
 * CFilenameUtils.matchesBaseAndExtension, sets uploaded on them and saves them in transactions of
 * up to 1000. No scheduler is applied, so each pipeline runs to completion on the calling thread
 * before the next block starts.
 */
package net.landevan.libpersonal.cache.repository.data.local

import com.raizlabs.android.dbflow.config.FlowManager

import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Observable

import timber.log.Timber

import net.landevan.libcommon.data.IFileInfo
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import net.landevan.libpersonal.data.dao.LocalDocumentEntity_Table
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import net.landevan.libpersonal.data.dao.LocalMusicEntity_Table
import net.landevan.libpersonal.data.dao.LocalPhotoEntity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity_Table
import net.landevan.libpersonal.data.dao.LocalVideoEntity
import net.landevan.libpersonal.data.dao.LocalVideoEntity_Table
import net.landevan.libpersonal.data.model.ExtractedFile
import net.landevan.libpersonal.data.model.MatchingFiles
import net.landevan.libpersonal.utils.CFilenameUtils

import org.apache.commons.io.FilenameUtils

/**
 * Base for local data sources over ClientDataDocument types. The upload-flag sync below always
 * touches all four entity tables, whatever T a subclass binds.
 */
abstract class BaseLocalDataSource<T : ClientDataDocument> : LocalDataSource<T> {

    companion object {
    }


    // For each entity type: finds local entries by hash and filename prefix, keeps those whose
    // base name and extension match, flags them as uploaded and saves them in batches of 1000.
    override fun updateFileInfos(list: List<IFileInfo>) {
        // Photo pass. Each run block scopes its own column and timer locals, so the four passes
        // can reuse the same names without clashing.
        run {
            // Photo columns carry a photo prefix, unlike the video table's plain names, so each
            // block picks its own generated column references.
            val md5Column = LocalPhotoEntity_Table.photoMd5
            val uploadedColumn = LocalPhotoEntity_Table.photoUploaded
            val filenameColumn = LocalPhotoEntity_Table.photoFilename
            // Timing is meaningful because the pipeline runs synchronously: subscribe returns only
            // after every query and save in this block has finished.
            val start = System.currentTimeMillis()
            // FilenameUtils.getExtension takes the text after the last dot, so "a.tar.gz" gives
            // "gz" and a name without a dot gives an empty extension. The base name is passed
            // through stripCopySuffix first.
            Observable.fromIterable(list)
                    .map { file ->
                        ExtractedFile(
                                CFilenameUtils.stripCopySuffix(file.filename),
                                FilenameUtils.getExtension(file.filename),
                                file.hash
                        )
                    }
                    .flatMap { extFile ->
                        Observable.create<MatchingFiles<LocalPhotoEntity>> { emitter ->
                            val builder = SQLite.select().from(LocalPhotoEntity::class.java).where(md5Column.`is`(extFile.hash))
                            // The LIKE with a trailing wildcard is only a coarse prefix filter on
                            // the stored filename. The exact base-name and extension check happens
                            // later, after the rows are loaded.
                            builder.and(filenameColumn.like(extFile.name + "%"))
                            // Rows already flagged are left out, so running the sync again for the
                            // same list does not rewrite them.
                            builder.and(uploadedColumn.isNot(true))
                            // Runs the query immediately on the subscribing thread. There is one
                            // query per input file, so a list of n files costs n queries per
                            // table.
                            val files = builder.queryList()
                            // Exactly one MatchingFiles is emitted per input, even with an empty
                            // list. The filter right after drops such empty results before any
                            // further work.
                            emitter.onNext(MatchingFiles(extFile, files))
                            emitter.onComplete();
                        }
                    }
                    .filter { item ->
                        !item.matches.isEmpty()
                    }
                    .flatMap { (extractedFile, matches) ->
                        val (name, extension) = extractedFile
                        // Each candidate is expanded into its own element so it can be checked and
                        // flagged on its own. Rows that share the prefix but differ in base or
                        // extension are dropped here.
                        Observable.fromIterable(matches)
                                .filter { lokalFile ->
                                    CFilenameUtils.matchesBaseAndExtension(lokalFile.filename, name, extension)
                                }.map { local ->
                                    local.uploaded = true
                                    // The same entity instance is passed on, now mutated, so the
                                    // later save writes the changed flag.
                                    local
                                };
                    }
                    .buffer(1000)
                    .subscribe({ documents ->
                        Timber.d("Found ${documents.size} matches")
                        // Each buffer of up to 1000 entities gets one transaction, so 2500 matches
                        // give three transactions of 1000, 1000 and 500. If a save throws, this
                        // block's stream ends in the error handler below. Batches already
                        // committed stay saved, and the rest of this type is skipped.
                        FlowManager.getDatabaseForTable(LocalPhotoEntity::class.java).executeTransaction({ db ->
                            documents.forEach { document ->
                                FlowManager.getModelAdapter(LocalPhotoEntity::class.java).save(document, db)
                            }
                        });
                    }) { error ->
                        Timber.w(error, "Error during transaction");
                    }

            // The measured time covers this entity type only. The following blocks time themselves
            // separately.
            val duration = System.currentTimeMillis() - start
            Timber.d("needed %s ms to update type info", duration);
        }
        // Video pass, identical to the photo pass except for the table and its unprefixed columns.
        run {
            val md5Column = LocalVideoEntity_Table.md5
            val uploadedColumn = LocalVideoEntity_Table.uploaded
            val filenameColumn = LocalVideoEntity_Table.filename
            val start = System.currentTimeMillis()
            Observable.fromIterable(list)
                    .map { file ->
                        ExtractedFile(
                                CFilenameUtils.stripCopySuffix(file.filename),
                                FilenameUtils.getExtension(file.filename),
                                file.hash
                        )
                    }
                    .flatMap { extFile ->
                        Observable.create<MatchingFiles<LocalVideoEntity>> { emitter ->
                            val builder = SQLite.select().from(LocalVideoEntity::class.java).where(md5Column.`is`(extFile.hash))
                            // Here the prefix match runs against the video filename column.
                            builder.and(filenameColumn.like(extFile.name + "%"))
                            builder.and(uploadedColumn.isNot(true))
                            val files = builder.queryList()
                            // As with photos, an empty match list is still emitted and then
                            // dropped by the filter.
                            emitter.onNext(MatchingFiles(extFile, files))
                            emitter.onComplete();
                        }
                    }
                    .filter { item ->
                        !item.matches.isEmpty()
                    }
                    .flatMap { (extractedFile, matches) ->
                        val (name, extension) = extractedFile
                        // The destructured name and extension come from the stripped input
                        // filename, not from the stored row.
                        Observable.fromIterable(matches)
                                .filter { lokalFile ->
                                    CFilenameUtils.matchesBaseAndExtension(lokalFile.filename, name, extension)
                                }.map { local ->
                                    local.uploaded = true
                                    // The mutated video entity is passed on for the batched save.
                                    local
                                };
                    }
                    .buffer(1000)
                    .subscribe({ documents ->
                        Timber.d("Found ${documents.size} matches")
                        // Video batches are committed through the database that owns the video
                        // table.
                        FlowManager.getDatabaseForTable(LocalVideoEntity::class.java).executeTransaction({ db ->
                            documents.forEach { document ->
                                FlowManager.getModelAdapter(LocalVideoEntity::class.java).save(document, db)
                            }
                        });
                    }) { error ->
                        Timber.w(error, "Error during transaction");
                    }

            // Logged with the same message as the other passes, so the four timings appear in the
            // order photo, video, music, document.
            val duration = System.currentTimeMillis() - start
            Timber.d("needed %s ms to update type info", duration);
        }
        // Music pass. It starts only after the video pass has fully completed, because each pass
        // is synchronous.
        run {
            // Music columns use a music prefix, in the same pattern as the photo table.
            val md5Column = LocalMusicEntity_Table.musicMd5
            val uploadedColumn = LocalMusicEntity_Table.musicUploaded
            val filenameColumn = LocalMusicEntity_Table.musicFilename
            val start = System.currentTimeMillis()
            Observable.fromIterable(list)
                    .map { file ->
                        ExtractedFile(
                                CFilenameUtils.stripCopySuffix(file.filename),
                                FilenameUtils.getExtension(file.filename),
                                file.hash
                        )
                    }
                    .flatMap { extFile ->
                        Observable.create<MatchingFiles<LocalMusicEntity>> { emitter ->
                            val builder = SQLite.select().from(LocalMusicEntity::class.java).where(md5Column.`is`(extFile.hash))
                            builder.and(filenameColumn.like(extFile.name + "%"))
                            builder.and(uploadedColumn.isNot(true))
                            // Holds every unflagged music row whose hash equals the input hash and
                            // whose filename starts with the stripped name.
                            val files = builder.queryList()
                            emitter.onNext(MatchingFiles(extFile, files))
                            emitter.onComplete();
                        }
                    }
                    .filter { item ->
                        !item.matches.isEmpty()
                    }
                    .flatMap { (extractedFile, matches) ->
                        val (name, extension) = extractedFile
                        // Narrows those rows to exact base-name and extension matches.
                        Observable.fromIterable(matches)
                                .filter { lokalFile ->
                                    CFilenameUtils.matchesBaseAndExtension(lokalFile.filename, name, extension)
                                }.map { local ->
                                    local.uploaded = true
                                    // The mutated music entity is passed on for the batched save.
                                    local
                                };
                    }
                    .buffer(1000)
                    .subscribe({ documents ->
                        Timber.d("Found ${documents.size} matches")
                        // Each music batch is saved inside its own transaction.
                        FlowManager.getDatabaseForTable(LocalMusicEntity::class.java).executeTransaction({ db ->
                            documents.forEach { document ->
                                FlowManager.getModelAdapter(LocalMusicEntity::class.java).save(document, db)
                            }
                        });
                    }) { error ->
                        Timber.w(error, "Error during transaction");
                    }

            val duration = System.currentTimeMillis() - start
            Timber.d("needed %s ms to update type info", duration);
        }
        // Document pass, the last of the four. Its generated columns are exposed under upper-case
        // names.
        run {

            // These are the upper-case column references of the document table, used below in
            // place of the prefixed names.
            val md5Column = LocalDocumentEntity_Table.MD5
            val uploadedColumn = LocalDocumentEntity_Table.UPLOADED
            val filenameColumn = LocalDocumentEntity_Table.FILENAME
            val start = System.currentTimeMillis()
            Observable.fromIterable(list)
                    .map { file ->
                        ExtractedFile(
                                CFilenameUtils.stripCopySuffix(file.filename),
                                FilenameUtils.getExtension(file.filename),
                                file.hash
                        )
                    }
                    .flatMap { extFile ->
                        Observable.create<MatchingFiles<LocalDocumentEntity>> { emitter ->
                            val builder = SQLite.select().from(LocalDocumentEntity::class.java).where(md5Column.`is`(extFile.hash))
                            // The stripped base name, plus a wildcard, is the prefix matched
                            // against the document filename.
                            builder.and(filenameColumn.like(extFile.name + "%"))
                            builder.and(uploadedColumn.isNot(true))
                            // Loads the candidate document rows synchronously.
                            val files = builder.queryList()
                            emitter.onNext(MatchingFiles(extFile, files))
                            emitter.onComplete();
                        }
                    }
                    .filter { item ->
                        !item.matches.isEmpty()
                    }
                    .flatMap { (extractedFile, matches) ->
                        val (name, extension) = extractedFile
                        // Keeps only the document rows that match the input's base name and
                        // extension exactly.
                        Observable.fromIterable(matches)
                                .filter { lokalFile ->
                                    CFilenameUtils.matchesBaseAndExtension(lokalFile.filename, name, extension)
                                }.map { local ->
                                    local.uploaded = true
                                    // The mutated document entity is passed on for the batched
                                    // save.
                                    local
                                };
                    }
                    .buffer(1000)
                    .subscribe({ documents ->
                        Timber.d("Found ${documents.size} matches")
                        // Each document batch is saved inside a transaction on the database that
                        // owns the document table.
                        FlowManager.getDatabaseForTable(LocalDocumentEntity::class.java).executeTransaction({ db ->
                            documents.forEach { document ->
                                FlowManager.getModelAdapter(LocalDocumentEntity::class.java).save(document, db)
                            }
                        });
                    }) { error ->
                        Timber.w(error, "Error during transaction");
                    }

            // This is the last timing log, and the method returns once the document pass is done.
            val duration = System.currentTimeMillis() - start
            Timber.d("needed %s ms to update type info", duration);
        }
    }
}
