/*
 * Turns contact containers into vCard text and writes it to a file, either reactively through
 * writeAsync or eagerly from a Sequence through writeAll. Both paths go through createVCard. It
 * fills one shared VCardBuilder with custom X- lines and the standard contact fields, reads out
 * the text, then clears the builder. writeAsync also filters contacts before writing them and
 * keeps per-call counters in instance fields. Calls must not overlap on one instance, because they
 * share the builder and the counters.
 */
package net.landevan.libcontacts.operations

import io.reactivex.Observable

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.concurrent.Callable

import javax.inject.Inject

import timber.log.Timber

import net.landevan.cloudvcard.vcard.VCardBuilder
import net.landevan.cloudvcard.vcard.VCardPhoneNumberTranslationCallback
import net.landevan.libcommon.analytics.AnalyticsEvent
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.files.storage.ContactFileProvider
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.model.ContactContainer
import net.landevan.libcontacts.model.extensions.contactIdFor
import net.landevan.libcontacts.model.extensions.eventValues
import net.landevan.libcontacts.model.extensions.imAddressValues
import net.landevan.libcontacts.model.extensions.mailValues
import net.landevan.libcontacts.model.extensions.nameValues
import net.landevan.libcontacts.model.extensions.nicknameValues
import net.landevan.libcontacts.model.extensions.noteValues
import net.landevan.libcontacts.model.extensions.nonEmptyAccountKeys
import net.landevan.libcontacts.model.extensions.organizationValues
import net.landevan.libcontacts.model.extensions.phoneValues
import net.landevan.libcontacts.model.extensions.photoValues
import net.landevan.libcontacts.model.extensions.postalValues
import net.landevan.libcontacts.model.extensions.relatedSourceKeys
import net.landevan.libcontacts.model.extensions.websiteValues

class VCardWriter @Inject constructor(private val fileProvider: ContactFileProvider,
                                      private val timeProvider: TimeProvider,
                                      private val accountInfo: IAccountInfo) {
    /**
     * Incremented after writeContact returns for every emitted contact, whether or not it was
     * written, so it counts all processed entries.
     */
    private var writtenCount = 0
    private var skippedCount = 0

    /**
     * Reused for every contact. createVCard clears it after reading its text, so each card starts
     * empty.
     */
    private val vCardBuilder = VCardBuilder(-1073741823, "UTF-8")

    fun writeAsync(
        f: File?,
        contactInfos: Observable<ContactContainer>,
        groupProvider: (List<Long>) -> List<String>
    ): Single<File> {
        // Both counters are reset at the start of each call, so the log shows numbers for this run
        // only.
        writtenCount = 0
        skippedCount = 0

        val file = f ?: fileProvider.getContactsFile()
        // The writer is opened when writeAsync is called, not on subscription, so the target file
        // is truncated at that point.
        val writer = BufferedWriter(FileWriter(file))
        // Each inner Completable runs its action when it is subscribed, so contacts are written in
        // emission order. andThen emits the file only after every contact has been handled.
        return contactInfos
            .flatMapCompletable { i -> Completable.fromAction(Action { writeContact(writer, i, groupProvider); writtenCount++ })
            }
            .doOnComplete(Action {
                Timber.d("found $skippedCount without data/total entries $writtenCount")
            })
            .doAfterTerminate(Action { writer.flush(); writer.close() })
            .andThen(Single.fromCallable<File>(Callable { file }))
    }

    /**
     * Writes every contact without the merged and cloud id checks that writeAsync applies. The use
     * block closes the writer even if a write throws.
     */
    fun writeAll(f : File,
                 contactInfos : Sequence<ContactContainer>,
                 groupProvider: (List<Long>) -> List<String>) {
        BufferedWriter(FileWriter(f)).use { writer ->
            contactInfos.forEach {
                writer.write(createVCard(it, groupProvider))
            }
            writer.flush()
        }
    }

    private fun writeContact(writer: BufferedWriter, contactInfo: ContactContainer, groupProvider: (List<Long>) -> List<String>) {
        // Unmerged contacts are dropped and counted as skipped.
        if (!contactInfo.isMerged) {
            skippedCount++
            return
        }

        // valid cloud ids are exactly 40 characters long
        if (contactInfo.cloudId.length != 40) {
            // Contacts with a malformed cloud id are reported to analytics and dropped, but they
            // are not added to skippedCount.
            AnalyticsManager.track(AnalyticsEvent.CustomAnalyticsEvent("Invalid cloud id"))
            return
        }

        writer.write(createVCard(contactInfo, groupProvider))
    }

    fun createVCard(contactInfo: ContactContainer,
                    groupProvider: (List<Long>) -> List<String>): String {
        val relatedKeys = contactInfo.relatedSourceKeys().toMutableList()
        val contactId = contactInfo.contactIdFor(accountInfo)
        // The contact's own id is put first, so firstOrNull prefers it and distinct keeps it in
        // first place. For example, related [a, c] with id c becomes [c, a, c], which is written
        // as [c, a].
        relatedKeys.add(0, contactId)

        // This result is used only for the debug log below. It does not affect the output.
        val currentProfileContact = relatedKeys.firstOrNull{ it.contains(accountInfo.accountType)}

        if(currentProfileContact == null){
            Timber.d("can't find proper [${contactInfo.cloudId}] account $contactInfo")
        }

        vCardBuilder.appendLine("X-RELATED", relatedKeys.distinct())
        val groups = groupProvider(contactInfo.groupRows)
        vCardBuilder.appendLine("X-GROUPS", groups)
        vCardBuilder.appendLine("X-PROFILES", contactInfo.nonEmptyAccountKeys())
        // Stamps each card with the time it was written, in milliseconds.
        vCardBuilder.appendLine("X-UPLOADED", timeProvider.currentMillis().toString())

        val merged = contactInfo.mergedFrom
        // The merge lines are written only when there is merge data, so unmerged-relationship
        // cards carry neither line.
        if (merged.isNotEmpty())
            vCardBuilder.appendLine("X-MERGED-FROM", merged)
        if (contactInfo.mergedTo.isNotBlank())
            vCardBuilder.appendLine("X-MERGED-TO", contactInfo.mergedTo)

        val contactMails = contactInfo.mailValues()
        vCardBuilder.appendEmails(contactMails)
        vCardBuilder.appendEvents(contactInfo.eventValues())
        vCardBuilder.appendIms(contactInfo.imAddressValues())
        vCardBuilder.appendNames(contactInfo.nameValues())
        // phone numbers are written unchanged
        vCardBuilder.appendPhones(contactInfo.phoneValues(), object: VCardPhoneNumberTranslationCallback {
            // An identity translation, so numbers are written exactly as stored.
            override fun translate(value: String?, type: Int, label: String?, isPrimary: Boolean): String? {
                return value
            }
        })
        vCardBuilder.appendNotes(contactInfo.noteValues())
        vCardBuilder.appendOrganizations(contactInfo.organizationValues())
        vCardBuilder.appendNicknames(contactInfo.nicknameValues())
        vCardBuilder.appendWebsites(contactInfo.websiteValues())
        vCardBuilder.appendPhotos(contactInfo.photoValues())
        vCardBuilder.appendPostals(contactInfo.postalValues())

        if(contactInfo.isDeleted){
            Timber.d("Adding deleted flag")
            vCardBuilder.appendLine("X-DELETED", "1")
        }

        val ret = vCardBuilder.toString()
        // Clearing right after reading the text keeps one contact's lines from leaking into the
        // next card.
        vCardBuilder.clear()
        return ret
    }

}
