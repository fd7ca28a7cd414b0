/*
 * Lets the user build a date filter (date-taken or date-uploaded, optional start and end dates, or
 * a whole year) and returns it to the calling activity as a result. Widget events are forwarded to
 * GridFilterPresenter, which checks the dates and calls back through the GridFilterView methods to
 * update labels, show errors or finish with the filter. Date pickers are shown as dialog fragments
 * under two fixed tags, and their listeners are attached again in onResume so that restored
 * dialogs still report back. Picking a date by hand resets the year spinner to its empty entry.
 * Choosing a year replaces both dates with that year's first and last day.
 */
package net.landevan.cloud.ui.content.filter

import timber.log.Timber

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import org.threeten.bp.LocalDate

import java.util.Calendar

import javax.inject.Inject
import javax.inject.Scope
import net.landevan.cloud.ui.content.video_player.a

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog as b_2

import net.landevan.cloud.ui.content.video_player.ToothpickCalls as Toothpick
import net.landevan.cloud.ui.queue.a

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.appcommon.widgets.UserSelectSpinner
import net.landevan.cloud.R
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.data.model.DateFilterModel

/**
 * The presenter calls into the GridFilterView methods only between attachView in onCreate and
 * detachView in onDestroy.
 */
class GridFilterActivity : BaseActivity(), GridFilterView {
    @Inject
    internal lateinit var presenter: GridFilterPresenter

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar
    @BindView(R.id.apply_filter)
    internal lateinit var applyButton: Button
    @BindView(R.id.date_taken_checked)
    internal lateinit var dateTakenChecked: CheckBox
    @BindView(R.id.date_uploaded_checked)
    internal lateinit var dateUploadedChecked: CheckBox
    @BindView(R.id.date_range_start_check)
    internal lateinit var dateRangeStartCheck: CheckBox
    @BindView(R.id.date_range_end_check)
    internal lateinit var dateRangeEndCheck: CheckBox
    @BindView(R.id.year_spinner)
    internal lateinit var yearSpinner: UserSelectSpinner
    @BindView(R.id.date_range_start)
    internal lateinit var dateRangeStart: TextView
    @BindView(R.id.date_range_end)
    internal lateinit var dateRangeEnd: TextView

    /**
     * Keeps the two range-type boxes mutually exclusive. Setting the other box fires that box's
     * own listener, and the chain stops because CompoundButton notifies only on a real state
     * change. Only the box that ends up checked reports its type, which is 2 for uploaded.
     */
    @OnCheckedChanged(R.id.date_uploaded_checked)
    @JvmName("onDateUploadedChecked")
    internal fun onDateUploadedChecked(checked: Boolean) {
        dateTakenChecked.isChecked = !checked
        if (checked) presenter.setRangeType(2)
    }

    /**
     * Counterpart of onDateUploadedChecked: a checked date-taken box reports range type 1.
     */
    @OnCheckedChanged(R.id.date_taken_checked)
    @JvmName("onDateTakenChecked")
    internal fun onDateTakenChecked(checked: Boolean) {
        dateUploadedChecked.isChecked = !checked
        if (checked) presenter.setRangeType(1)
    }

    @OnClick(R.id.apply_filter)
    @JvmName("onApplyPressed")
    internal fun onApplyPressed() {
        presenter.applyFilter()
    }

    @OnClick(R.id.cancel)
    @JvmName("onCancelPressed")
    internal fun onCancelPressed() {
        onBackPressed()
    }

    @OnClick(R.id.clear_filter)
    @JvmName("onClearPressed")
    internal fun onClearPressed() {
        // Finishes with RESULT_OK and the CLEAR_FILTER flag instead of a filter model, so the
        // caller can tell clearing apart from applying.
        presenter.clearYearPosition()

        val result = Intent()
        result.putExtra("net.landevan.cloud.ui.activities.CLEAR_FILTER", true)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    @OnClick(R.id.date_range_start)
    @JvmName("onRangeStartClicked")
    internal fun onRangeStartClicked() {
        // A tap on the date text goes through the presenter, which chooses the initial and limit
        // dates and then calls showDatePicker.
        presenter.openDatePicker(true)
    }

    @OnClick(R.id.date_range_start_check)
    @JvmName("onRangeStartCheckChanged")
    internal fun onRangeStartCheckChanged() {
        // Checking the box opens a start picker at today directly, without going through the
        // presenter, and a cancel there unchecks it again. Unchecking clears the start date and
        // re-enables Apply.
        if (dateRangeStartCheck.isChecked) {
            val calendar = Calendar.getInstance()
            showStartDatePicker(calendar!!)
        } else {
            resetStartRange()
        }
    }

    @OnClick(R.id.date_range_end)
    @JvmName("onRangeEndClicked")
    internal fun onRangeEndClicked() {
        presenter.openDatePicker(false)
    }

    @OnClick(R.id.date_range_end_check)
    @JvmName("onRangeEndCheckChanged")
    internal fun onRangeEndCheckChanged() {
        // Unlike the start box, the end box asks the presenter to open its picker, so the
        // presenter's limits apply.
        if (dateRangeEndCheck.isChecked) {
            presenter.openDatePicker(false)
        } else {
            resetEndRange()
        }
    }

    /**
     * Used when a picker is cancelled and when the spinner returns to its empty entry. It unchecks
     * the box, blanks the label and resets the year position, but leaves Apply as it is, unlike
     * resetStartRange.
     */
    internal fun clearStartDate() {
        dateRangeStartCheck!!.isChecked = false
        dateRangeStart!!.setText(R.string.date_filter__no_date_selected)
        presenter.clearStartDate()
        yearSpinner!!.setSelection(0)
        presenter.setYearPosition(0)
    }

    /**
     * Runs after the user has unchecked the box, so it leaves the box alone and calls
     * clearDateErrors to re-enable Apply.
     */
    internal fun resetStartRange() {
        dateRangeStart!!.setText(R.string.date_filter__no_date_selected)
        presenter.clearStartDate()
        clearDateErrors()
        yearSpinner!!.setSelection(0)
        presenter.setYearPosition(0)
    }

    internal fun clearEndDate() {
        dateRangeEndCheck!!.isChecked = false
        dateRangeEnd!!.setText(R.string.date_filter__no_date_selected)
        presenter.clearEndDate()
        yearSpinner!!.setSelection(0)
        presenter.setYearPosition(0)
    }

    internal fun resetEndRange() {
        dateRangeEnd!!.setText(R.string.date_filter__no_date_selected)
        presenter.clearEndDate()
        clearDateErrors()
        yearSpinner!!.setSelection(0)
        presenter.setYearPosition(0)
    }

    /**
     * Called once the presenter accepts a start date. The label shows LocalDate's yyyy-MM-dd text.
     * Checking the box here does not fire its click handler.
     */
    override fun showStartDate(date: LocalDate) {
        dateRangeStart!!.text = date.toString()
        if (!dateRangeStartCheck!!.isChecked) {
            dateRangeStartCheck!!.isChecked = true
        }
    }

    override fun showEndDate(date: LocalDate) {
        dateRangeEnd!!.text = date.toString()
        if (!dateRangeEndCheck!!.isChecked) {
            dateRangeEndCheck!!.isChecked = true
        }
    }

    /**
     * A null minDate means that side has no date yet: the picker opens at today, and a cancel
     * clears that side. Otherwise the picker opens at minDate, and a cancel keeps the current
     * value.
     */
    override fun showDatePicker(startPicker: Boolean, minDate: Calendar?, maxDate: Calendar?) {
        val calendar = minDate
                ?: Calendar.getInstance()
        val clearOnCancelled = minDate == null
        if (startPicker) {
            showStartDatePicker(calendar, clearOnCancelled)
        } else {
            showEndDatePicker(calendar, clearOnCancelled, maxDate)
        }
    }

    override fun showFilter(model: DateFilterModel) {
        val result = Intent()
        // Uses the same DATE_FILTER key that start() uses to pass the current filter in.
        result.putExtra("net.landevan.cloud.ui.activities.DATE_FILTER", model)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Only unchecks the box. The boxes react to clicks, not to check changes, so resetStartRange
     * and resetEndRange do not run here.
     */
    override fun setDateErrorVisible(isStart: Boolean) {
        if (isStart) {
            dateRangeStartCheck!!.isChecked = false
        } else {
            dateRangeEndCheck!!.isChecked = false
        }
    }

    override fun showEndDateError() {
        // Anchors the message on the toolbar and disables Apply until clearDateErrors runs.
        SnackBarHelper.showSnackBar(toolbar, getString(R.string.date_filter__end_date_before_start))
        applyButton!!.isEnabled = false
    }

    override fun showStartDateError() {
        SnackBarHelper.showSnackBar(toolbar, getString(R.string.date_filter__start_date_after_end))
        applyButton!!.isEnabled = false
    }

    override fun clearDateErrors() {
        applyButton!!.isEnabled = true
    }

    /**
     * Restores a filter into the widgets. Any rangeType other than 2, including 0, checks the
     * date-taken box. These check changes also fire the range-type listeners, which report the
     * type back to the presenter. A blank date leaves its row untouched.
     */
    override fun showFilterValues(startDate: String?, endDate: String?, rangeType: Int, yearPosition: Int) {
        dateUploadedChecked!!.isChecked = rangeType == 2
        dateTakenChecked!!.isChecked = rangeType != 2

        if (!startDate.isNullOrBlank()) {
            dateRangeStart!!.text = startDate
            dateRangeStartCheck!!.isChecked = true
        }

        if (!endDate.isNullOrBlank()) {
            dateRangeEnd!!.text = endDate
            dateRangeEndCheck!!.isChecked = true
        }

        yearSpinner!!.setSelection(yearPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Open the presenter scope and inject this activity from it
        Toothpick.b(PRESENTER_SCOPE).a(GridFilterModule())
        val scope = Toothpick.a(application, PRESENTER_SCOPE, this)
        scope.installModules(toothpick.smoothie.module.SmoothieActivityModule(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__filter)
        Toothpick.a(this, scope)
        // Binding must follow setContentView and come before setSupportActionBar and
        // setupYearSpinner, which use the bound views.
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        setupToolbar(R.string.date_filter__title)
        setupYearSpinner()

        var filterModel: DateFilterModel? = null

        // Only a fresh start reads the incoming filter from the intent; after recreation,
        // bindFilter receives null.
        if (savedInstanceState == null) {
            filterModel = intent.getParcelableExtra("net.landevan.cloud.ui.activities.DATE_FILTER")
        }
        // The view is attached before bindFilter, so the presenter has a view to call back into
        // while it binds.
        presenter!!.attachView(this)
        presenter!!.bindFilter(filterModel)
        trackActivityScreen()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so pickers restored after recreation get listeners tied to this
        // activity instance.
        registerDatePickerCallbacks()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else super.onOptionsItemSelected(item)

    override fun onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED; the cancel
        // button and the toolbar home button end up here too.
        finish()
    }

    override fun onDestroy() {
        presenter!!.detachView()
        // The PRESENTER_SCOPE call runs only while finishing, so a configuration change skips it.
        // The call on this activity runs every time.
        if (isFinishing) {
            Toothpick.a(PRESENTER_SCOPE)
        }
        Toothpick.a(this)
        super.onDestroy()
    }

    // Re-attach the listeners of date pickers that were restored by the fragment manager
    internal fun registerDatePickerCallbacks() {

        // These tags must match the ones passed to showDatePicker by showStartDatePicker and
        // showEndDatePicker.
        val startDialog = fragmentManager.findFragmentByTag("cloud.startPicker") as b_2?
        val endDialog = fragmentManager.findFragmentByTag("cloud.endPicker") as b_2?

        if (startDialog != null) {
            // A restored cancel listener always clears the date, whatever clearOnCancelled was
            // when the picker first opened.
            startDialog.a(DialogInterface.OnCancelListener { clearStartDate() })

            startDialog.a(b_2.OnDateSetListener { _, year, month, dayOfMonth ->
                onStartDatePicked(year, month, dayOfMonth)
                yearSpinner!!.setSelection(0)
                presenter.setYearPosition(0)
            })
        }

        if (endDialog != null) {
            endDialog.a(DialogInterface.OnCancelListener { clearEndDate() })
            endDialog.a(b_2.OnDateSetListener { _, year, month, dayOfMonth ->
                onEndDatePicked(year, month, dayOfMonth)
                yearSpinner!!.setSelection(0)
                presenter.setYearPosition(0)
            })
        }
    }

    internal fun setupYearSpinner() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Covers 1980 through the current year inclusive, so with the empty entry the adapter
        // holds currentYear - 1980 + 2 items.
        val dates = IntArray(currentYear - 1980 + 1) { 1980 + it }
        // Position 0 is the "no year" entry, followed by the years from newest to oldest
        val years = (dates.asIterable().toList() + 0).reversed()

        // Entry 0 shows the grid_activity__empty_year text. Every other entry is the plain year
        // number, which onItemSelected parses back with toInt.
        val yearStrings = getString(R.string.grid_activity__empty_year).let { nullText ->
            years.map { if (it == 0) nullText else "$it" }
        }

        val yearAdapter = ArrayAdapter(this, R.layout.item__filter_year, 0, yearStrings)
        yearAdapter.setDropDownViewResource(R.layout.item__filter_year_dropdown)
        yearSpinner.adapter = yearAdapter
        yearSpinner.setUserSelectItem(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.setYearPosition(position)
                if (position == 0) {
                    clearStartDate()
                    clearEndDate()
                } else {
                    // A year becomes a full-year range. Months are zero-based like the picker's,
                    // so (year, 0, 1) and (year, 11, 31) give January 1 and December 31. Both
                    // presenter dates are cleared first, so no old date remains while the new ones
                    // are set.
                    val year = (parent?.selectedItem as String).toInt()

                    presenter.clearStartDate()
                    presenter.clearEndDate()
                    onStartDatePicked(year, 0, 1)
                    onEndDatePicked(year, 11, 31)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    internal fun onStartDatePicked(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        Timber.d("Selected %d %d %d", year, monthOfYear, dayOfMonth)
        // Adds 1 to the picker's zero-based month for LocalDate's 1-based month, so month 0
        // becomes January. The presenter decides whether to keep the date.
        val startDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
        presenter.setStartDateIfValid(startDate)
    }

    internal fun onEndDatePicked(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        Timber.d("Selected %d %d %d", year, monthOfYear, dayOfMonth)
        val endDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
        presenter.setEndDateIfValid(endDate)
    }

    /**
     * Opens a picker at minCalendar's date, wires the pick and cancel callbacks, and shows it
     * under the tag so that registerDatePickerCallbacks can find it later. maxCalendar is used
     * only with the end-picker tag.
     */
    internal fun showDatePicker(onPicked: (year: Int, month: Int, day: Int) -> Unit,
                                onCancelled: () -> Unit,
                                tag: String,
                                minCalendar: Calendar = Calendar.getInstance(),
                                maxCalendar: Calendar? = null) {
        val listener = b_2.OnDateSetListener { view, year: Int, month: Int, day: Int ->
            onPicked(year, month, day)
        }
        b_2.newInstance(
                listener,
                minCalendar.get(Calendar.YEAR),
                minCalendar.get(Calendar.MONTH),
                minCalendar.get(Calendar.DAY_OF_MONTH)).let { picker ->
            if (tag == "cloud.endPicker" && maxCalendar != null) {
                picker.a(arrayOf(maxCalendar))
            }
            picker.a(DialogInterface.OnCancelListener { onCancelled() })
            picker.show(fragmentManager, tag)
        }
    }

    internal fun showStartDatePicker(calendar: Calendar = Calendar.getInstance(),
                                     clearOnCancelled: Boolean = true) = showDatePicker({ year, month, day ->
        onStartDatePicked(year, month, day)
        // After any manual pick, the spinner and the presenter's year position go back to 0,
        // because a hand-picked date no longer matches a whole-year choice.
        yearSpinner!!.setSelection(0)
        presenter.setYearPosition(0)
    },
            { if (clearOnCancelled) clearStartDate() },
            "cloud.startPicker",
            calendar)


    /**
     * Same as showStartDatePicker but for the end date. Here the initial calendar has no default,
     * and maxCalendar is passed on.
     */
    internal fun showEndDatePicker(minCalendar: Calendar,
                                   clearOnCancelled: Boolean,
                                   maxCalendar: Calendar?) = showDatePicker({ year, month, day ->
        onEndDatePicked(year, month, day)
        yearSpinner!!.setSelection(0)
        presenter.setYearPosition(0)

    },
            { if (clearOnCancelled) clearEndDate() },
            "cloud.endPicker",
            minCalendar,
            maxCalendar)

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleHelper.wrapContext.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    /**
     * A scope annotation kept at runtime; its class object is the key of the presenter scope.
     */
    @Scope
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    companion object {
        // Scope that holds the presenter of this screen
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java

        /**
         * Passes the current filter, which may be null, under DATE_FILTER. The caller must match
         * request code 1337 in onActivityResult.
         */
        fun start(activity: Activity, currentFilter: DateFilterModel?) {
            val intent = Intent(activity, GridFilterActivity::class.java)
            intent.putExtra("net.landevan.cloud.ui.activities.DATE_FILTER", currentFilter)
            activity.startActivityForResult(intent, 1337)
        }
    }
}
