/*
 * Contract for the date filter presenter. The view reports picked dates, year position and range
 * type, and applyFilter turns the accumulated state into a DateFilterModel.
 */
package net.landevan.cloud.ui.content.filter

import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.data.model.DateFilterModel
import org.threeten.bp.LocalDate

interface GridFilterPresenter : Presenter<GridFilterView> {

    /**
     * True targets the start-date field and false the end-date field.
     */
    fun openDatePicker(startDate: Boolean)

    fun setStartDateIfValid(date: LocalDate)

    fun bindFilter(model: DateFilterModel?)

    fun clearStartDate()

    fun setEndDateIfValid(date: LocalDate)

    fun clearEndDate()

    fun applyFilter()

    fun setYearPosition(position: Int)

    fun clearYearPosition()

    fun setRangeType(type: Int)

}
