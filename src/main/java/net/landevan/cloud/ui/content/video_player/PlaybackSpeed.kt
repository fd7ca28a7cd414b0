/*
 * Holds one selectable playback speed: its type, a message id, the Float speed value and whether
 * it can be chosen.
 */
package net.landevan.cloud.ui.content.video_player

data class PlaybackSpeed(
    @Type val type : Int,
    val messageId : Int,
    val value : Float,
    val isEnabled : Boolean
) {
    companion object

    /**
     * Marks Int values that are speed types, and RUNTIME retention keeps the mark visible to
     * reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
    annotation class Type
}
