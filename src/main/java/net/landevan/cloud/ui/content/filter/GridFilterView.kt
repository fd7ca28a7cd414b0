/*
 * Screen side of the date filter. The presenter pushes picker requests, current values, per-field
 * errors, accepted dates and finally the built DateFilterModel to it.
 */
package net.landevan.cloud.ui.content.filter

import java.util.Calendar
import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.data.model.DateFilterModel
import org.threeten.bp.LocalDate

interface GridFilterView : BaseView {

    fun showDatePicker(startDate: Boolean, date: Calendar?, minDate: Calendar?)

    /**
     * The presenter sends ISO date text, an empty string for unset dates, and 0 when no year
     * position is set.
     */
    fun showFilterValues(from: String?, to: String?, rangeType: Int, yearPosition: Int)

    fun clearDateErrors()

    /**
     * The presenter passes true from the start-date error path and false from the end-date one.
     */
    fun setDateErrorVisible(visible: Boolean)

    fun showStartDateError()

    fun showEndDateError()

    fun showStartDate(date: LocalDate)

    fun showEndDate(date: LocalDate)

    fun showFilter(filter: DateFilterModel)

}
