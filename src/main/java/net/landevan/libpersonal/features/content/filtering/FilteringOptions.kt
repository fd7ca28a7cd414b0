/*
 * Carries content-filtering choices (device, date range model, sorting and keyword) in a form that
 * can be passed through a Parcel. Both writing and reading go through the PaperParcel-generated
 * PaperParcelFilteringOptions helper.
 */
package net.landevan.libpersonal.features.content.filtering

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import net.landevan.libpersonal.data.model.DateFilterModel
import paperparcel.PaperParcel

@PaperParcel
data class FilteringOptions(val device: String = "",
                            val dateFilterModel: DateFilterModel = DateFilterModel(),
                            val sorting: Int = 1,
                            val keyword: String = "") : Parcelable {

    companion object {
        /**
         * Android looks up CREATOR as a static field when rebuilding a Parcelable, so JvmField is
         * needed to expose it that way.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FilteringOptions> = PaperParcelFilteringOptions.CREATOR
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        PaperParcelFilteringOptions.writeToParcel(this, dest, flags)
    }

    override fun describeContents() = 0
}
