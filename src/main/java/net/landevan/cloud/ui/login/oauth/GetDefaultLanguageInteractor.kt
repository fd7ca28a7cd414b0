/*
 * Sets a URL's lang query parameter to the user's language. The language is the stored preference,
 * or, when that is auto, the device locale matched against the app's language list, with en as
 * fallback. The code is cut before any underscore, and uk is swapped for ua.
 */
package net.landevan.cloud.ui.login.oauth

import android.content.Context

import java.util.Locale

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.libpersonal.preferences.CloudPreferenceManager

import okhttp3.HttpUrl

class GetDefaultLanguageInteractor @Inject constructor(
    private val preferences: CloudPreferenceManager,
    private val context: Context
) {
    // Replaces the "lang" query parameter with the selected (or device) language
    fun localizeUrl(url: String): String {
        // A malformed URL makes parse return null, which surfaces here as a RuntimeException.
        val newUrl = HttpUrl.parse(url)
            ?: throw RuntimeException("Failed to parse URL")

        var language: String = preferences.selectedLanguage
        if (language.isNotBlank() && language == "auto") {
            val deviceDefault: String? = Locale.getDefault().language
            val availableLanguages = ArrayList<String>()
            val languageList: Array<out String?> = context.getResources().getStringArray(R.array.available_languages)
            for (loc in languageList) {
                availableLanguages.add(loc!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0])
            }
            // Example: a device language of de and a list entry of de_DE give de. If no entry
            // prefix matches, or the device language is blank, en is used.
            language = availableLanguages.firstOrNull { loc: String? -> !deviceDefault.isNullOrBlank() && loc == deviceDefault } ?: "en"
        } else if (language.contains("_")) {
            // For example, a stored value of pt_BR becomes pt.
            language = language
                .split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        }

        language = language.replace("uk", "ua")
        // Removing before adding leaves exactly one lang parameter, even if the input URL already
        // had several.
        return newUrl.newBuilder()
            .removeAllQueryParameters("lang")
            .addQueryParameter("lang", language)
            .build()
            .toString()
    }

    operator fun invoke(url: String): String = localizeUrl(url)

    companion object
}
