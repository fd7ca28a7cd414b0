/*
 * Presenter behind the date filter screen. It keeps the chosen start and end dates, range type and
 * year position, checks each newly picked date against the other bound, and pushes values and
 * errors to the view. bindFilter loads state from an existing DateFilterModel whose bounds are
 * epoch seconds. The setters and clear methods change that state piece by piece, and applyFilter
 * packs it into a new model for the view.
 */
package net.landevan.cloud.ui.content.filter

import java.util.Calendar
import javax.inject.Inject
import net.landevan.cloud.ui.content.video_player.a
import net.landevan.cloud.ui.content.video_player.b
import net.landevan.cloud.ui.content.video_player.c
import net.landevan.cloud.ui.content.video_player.d
import net.landevan.cloud.ui.content.video_player.h
import net.landevan.cloud.ui.content.video_player.j
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libpersonal.data.model.DateFilterModel
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class GridFilterPresenterImpl @Inject constructor() : BasePresenter<GridFilterView>(), GridFilterPresenter {

    /**
     * Null means no start bound. It also serves as minDate for both pickers.
     */
    private var startDate: LocalDate? = null

    private var endDate: LocalDate? = null

    /**
     * Passed through untouched to the view and the built model; it starts at 1.
     */
    private var rangeType: Int = 1

    /**
     * Null until set; reported as 0 to both the view and the model.
     */
    private var yearPosition: Int? = null

    /**
     * Preselects the stored date of the chosen field, and passes the stored start date as minDate
     * whichever field is open. An unset date becomes null. Calendar.getInstance keeps the current
     * time of day, and the second argument is lowered by one to fit Calendar's zero-based month
     * parameter.
     */
    override fun openDatePicker(startDate: Boolean) {
        val view = getView()

        val currentStartDate = this.startDate

        val selectedDate = if (startDate) currentStartDate else this.endDate

        val date = selectedDate?.let { date ->
            Calendar.getInstance().apply {
                set(date.j(), date.h() - 1, date.d())
            }
        }

        val minDate = currentStartDate?.let { startDate ->
            Calendar.getInstance().apply {
                set(startDate.j(), startDate.h() - 1, startDate.d())
            }
        }

        view.showDatePicker(startDate, date, minDate)
    }

    /**
     * With an end date stored, a date for which date.b(currentEndDate) holds is rejected. In that
     * case the start error is shown and the old start date is kept, and setDateErrorVisible(true)
     * is sent only if no start date was stored yet. With no end date, every date is accepted.
     */
    override fun setStartDateIfValid(date: LocalDate) {
        val view = getView()

        this.endDate?.also { currentEndDate ->
            if (date.b(currentEndDate)) {
                view.showStartDateError()
                if (startDate == null) view.setDateErrorVisible(true)
                return
            }
        }

        this.startDate = date

        view.clearDateErrors()
        view.showStartDate(date)
    }

    override fun bindFilter(model: DateFilterModel?) {
        // A null model leaves all state untouched, but the view is still refreshed below.
        model?.also {
            rangeType = model.type

            val from = model.from
            val to = model.to

            val zone = ZoneId.systemDefault()

            // Bounds are epoch seconds turned into local dates in the device zone; for example,
            // 86400 in a UTC zone gives 1970-01-02. A value of 0 or below keeps the stored date
            // rather than clearing it.
            if (from > 0) {
                this.startDate = ZonedDateTime.ofInstant(Instant.ofEpochSecond(from), zone).toLocalDate()
            }
            if (to > 0) {
                this.endDate = ZonedDateTime.ofInstant(Instant.ofEpochSecond(to), zone).toLocalDate()
            }
            this.yearPosition = model.yearPosition
        }

        refreshView()
    }

    /**
     * Drops only the stored value and makes no view call.
     */
    override fun clearStartDate() {
        this.startDate = null
    }

    /**
     * Mirrors setStartDateIfValid. With a start date stored, a date for which
     * date.c(currentStartDate) holds is rejected and the end error is shown.
     * setDateErrorVisible(false) is sent only when no end date was stored yet.
     */
    override fun setEndDateIfValid(date: LocalDate) {
        val view = getView()

        this.startDate?.also { currentStartDate ->
            if (date.c(currentStartDate)) {
                view.showEndDateError()
                if (this.endDate == null) view.setDateErrorVisible(false)
                return
            }
        }

        this.endDate = date

        view.clearDateErrors()
        view.showEndDate(date)
    }

    override fun clearEndDate() {
        this.endDate = null
    }

    override fun applyFilter() {
        val zone = ZoneId.systemDefault()
        val startDateTime = startDate?.atStartOfDay(zone)
        // End of the selected day: 23:59:59
        val endDateTime = endDate?.atStartOfDay(zone)?.a(23L)?.b(59L)?.c(59L)

        Timber.d("Applying filter: start: $startDateTime -> end $endDateTime")

        // An unset bound is sent as 0, the value bindFilter treats as no date, so binding the
        // result back leaves that bound alone.
        val from = startDateTime?.c() ?: 0L
        val to = endDateTime?.c() ?: 0L

        // A missing year position becomes 0. The model goes to the view and is not kept here.
        val model = DateFilterModel.builder()
            .setFrom(from)
            .setTo(to)
            .setType(rangeType)
            .setYearPosition(yearPosition ?: 0)
            .build()

        getView().showFilter(model)
    }

    override fun setYearPosition(position: Int) {
        this.yearPosition = position
    }

    override fun clearYearPosition() {
        this.yearPosition = null
    }

    override fun setRangeType(type: Int) {
        this.rangeType = type
    }

    /**
     * Dates are sent as ISO text from LocalDate.toString, for example 1970-01-02. An unset date
     * becomes an empty string.
     */
    private fun refreshView() {
        getView().showFilterValues(
            startDate?.run { toString() } ?: "",
            endDate?.run { toString() } ?: "",
            rangeType,
            yearPosition ?: 0
        )
    }

}
