package net.landevan.appcommon.locale

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import java.util.Locale
import timber.log.Timber

object LocaleHelper {

    /**
     * initialize must be called before any other member, or the lateinit read throws.
     */
    private lateinit var availableLanguages: Array<String>
    private lateinit var selectedLanguagePreferenceKey: String

    fun initialize(availableLanguages: Array<String>, selectedLanguagePreferenceKey: String) {
        this.availableLanguages = availableLanguages
        this.selectedLanguagePreferenceKey = selectedLanguagePreferenceKey
    }

    /**
     * Resolve a given [language].
     *
     * The following cases are possible:
     * - [language] is a supported value
     * - [language] is "auto" and [systemLanguage] is a supported value
     * - [language] is not supported, fallback to default
     */
    private fun resolveLanguage(language: String) =
            if (language == "auto") {
                matchSupportedLanguage(systemLanguage)
            } else {
                matchSupportedLanguage(language)
            }

    /**
     * Returns the language which matches [language] or the default language otherwise.
     */
    private fun matchSupportedLanguage(language: String) =
            availableLanguages
                    .map { it.toLanguageCode() }
                    .firstOrNull { it == language.toLanguageCode() }
                    ?: availableLanguages[1]

    /**
     * Keeps at most two leading characters, so "en_US" and "en" both match as "en", and "" stays
     * "".
     */
    private fun String.toLanguageCode() = substring(0, Math.min(length, 2))

    /**
     * @param context  the base context
     * @param language language code
     * @return the context whose configuration language is equal to language
     */
    private fun setLocaleLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    /**
     * @param context  the base context
     * @param language language code
     * @return the context whose configuration language is equal to language
     */
    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocaleContext(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration

        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * @return the system language in the form "fr" or "en" for example
     */
    private val systemLanguage: String
        get() {
            val locale =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Resources.getSystem().configuration.locales[0]
                    else
                        Resources.getSystem().configuration.locale
            // Fails fast rather than resolving against a null language.
            return locale?.language ?: error("locale should not be null")
        }

    /**
     * Updates the locale of the given [Context] if required.
     *
     * @param context Context in which the locale should be updated
     * @return `true` iff the locale has been changed
     */
    fun updateLocaleIfChanged(context: Context): Boolean {
        // A missing preference is treated as "auto", meaning the system language.
        val selectedLanguage = resolveLanguage(getPersistedLanguage(context, "auto"))

        val configuration = context.resources.configuration
        val localeToSwitchTo = selectedLanguage
        val currentLocale = getCurrentLocale(context)

        // Compares against the resolved value before getBaseLanguage trims it, so a resolved value
        // containing "_" always reads as changed.
        if (currentLocale.language != localeToSwitchTo) {
            updateConfigurationLocale(configuration, getBaseLanguage(localeToSwitchTo), context)
            return true
        } else {
            return false
        }
    }

    private fun getBaseLanguage(localeToSwitchTo: String): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // Keeps the part before the first "_", e.g. "pt_BR" becomes "pt"; an input made only
            // of underscores leaves an empty array and throws.
            localeToSwitchTo.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        else
            localeToSwitchTo
    }

    /**
     * From N on a new context carries the locale; below N the base context's resources are changed
     * in place and it is returned.
     */
    private fun applyLocale(baseContext: Context, localeToSwitchTo: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        createLocaleContext(baseContext, localeToSwitchTo)
    else
        setLocaleLegacy(baseContext, localeToSwitchTo)

    private fun applyLocaleToConfiguration(configuration: Configuration, localeToSwitchTo: String, context: Context) {
        configuration.locale = Locale(localeToSwitchTo)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * Wraps the given context with the persisted language, or [defaultLanguage] if none is persisted
     *
     * @param baseContext Context used to get the shared preferences
     * @return the context using the resolved language
     */
    fun wrapContext(baseContext: Context, defaultLanguage: String = "auto"): Context {
        // The persisted value wins; defaultLanguage is used only when no preference is stored.
        val language = getPersistedLanguage(baseContext, defaultLanguage)
        val resolvedLanguage = resolveLanguage(language)
        Timber.d("Attaching view: persisted was $language locale, matched was $resolvedLanguage")
        val localeToSwitchTo = getBaseLanguage(resolvedLanguage)
        return applyLocale(baseContext, localeToSwitchTo)
    }

    private fun updateConfigurationLocale(configuration: Configuration, localeToSwitchTo: String, context: Context) {
        applyLocaleToConfiguration(configuration, localeToSwitchTo, context)
    }

    fun getCurrentLocale(context: Context): Locale {
        val resources = context.resources
        val configuration = resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            configuration.locales[0]
        else
            configuration.locale
    }

    private fun getPersistedLanguage(baseContext: Context, defaultLanguage: String) = PreferenceManager.getDefaultSharedPreferences(baseContext)
            .getString(selectedLanguagePreferenceKey, defaultLanguage)!!

    /** The given context in the persisted language (wrapContext with the default "auto"). */
    fun getPersistedLanguage(baseContext: Context): Context = wrapContext(baseContext)
}
