/*
 * Holds a date-range filter (from, to, type, yearPosition) that can be passed between Android
 * components as a Parcelable, with parceling delegated to PaperParcelDateFilterModel. It can be
 * built field by field through Builder, or taken as the shared empty instance, which getDefault
 * also returns.
 */
package net.landevan.libpersonal.data.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import paperparcel.PaperParcel

@PaperParcel
data class DateFilterModel(
    val from: Long = 0,
    val to: Long = 0,
    val type: Int = 1,
    val yearPosition: Int = 0
) : Parcelable {
    /**
     * Builder starts type at 0, but the constructor defaults it to 1, so builder().build() without
     * setType does not equal empty.
     */
    class Builder {
        private var from: Long = 0
        private var to: Long = 0
        private var type: Int = 0
        private var yearPosition: Int = 0

        fun setFrom(from: Long) = apply { this.from = from }
        fun setTo(to: Long) = apply { this.to = to }
        fun setType(type: Int) = apply { this.type = type }
        fun setYearPosition(position: Int) = apply { this.yearPosition = position }

        @SuppressLint("WrongConstant")
        fun build() = DateFilterModel(from, to, type, yearPosition)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PaperParcelDateFilterModel.writeToParcel(this, dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateFilterModel> = PaperParcelDateFilterModel.CREATOR

        fun builder() = Builder()

        /**
         * Every field at its constructor default: from and to are 0, type is 1, yearPosition is 0.
         */
        val empty = DateFilterModel()

        /**
         * The filter used when none is set: the empty one.
         */
        fun getDefault() = empty
    }
}
