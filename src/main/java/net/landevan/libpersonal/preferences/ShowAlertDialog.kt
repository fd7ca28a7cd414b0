/*
 * Holds an integer dialog type set through a chained setter, with two source-only marker
 * annotations; only DialogType is applied, to the field and the setter parameter.
 */
package net.landevan.libpersonal.preferences

import kotlin.annotation.AnnotationRetention

class ShowAlertDialog {
    @DialogType
    private var type: Int = 0

    fun getType(): Int = type

    /**
     * Returns this so that calls can be chained.
     */
    fun setType(@DialogType type: Int): ShowAlertDialog {
        this.type = type
        return this
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogType

    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogSource

    companion object
}
