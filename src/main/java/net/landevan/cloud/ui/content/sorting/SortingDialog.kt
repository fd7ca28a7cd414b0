/*
 * Shows a single-choice list of sort options, given as string resource ids, with one entry
 * checked, and reports the picked index to a listener. create puts the options, the checked index
 * and the fragment manager in fields, and also copies the options and index into the arguments
 * bundle. onCreateDialog reads them back from the arguments, so a fragment the system recreates
 * without those fields still builds the list. The listener is set separately and is not kept in
 * the arguments.
 */
package net.landevan.cloud.ui.content.sorting

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import net.landevan.appcommon.text.SpanUtils
import net.landevan.cloud.R

class SortingDialog : DialogFragment() {

  private var fragmentManager: FragmentManager? = null

  private lateinit var sortOptions: List<Int>

  private var selectedIndex: Int = 0

  private var listener: OnSortingSelectedListener? = null

  /**
   * Resolved from resources on each read; position i here is position i of sortOptions, which is
   * the index handed to the listener.
   */
  private val options: List<String>
    get() = sortOptions.map { getString(it) }

  fun showSortingDialog() {
    show(fragmentManager, "sorting_dialog")
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // A dialog the system rebuilds after recreation gets its options back from the arguments.
    arguments?.run { getIntegerArrayList(SORT_OPTIONS)?.let { sortOptions = it; selectedIndex = getInt(SELECTED_INDEX) } }
    return MaterialDialog.Builder(activity)
        .title(SpanUtils.toSpannable(getString(R.string.sorting_dialog__title)))
        .items(options)
        .itemsCallbackSingleChoice(selectedIndex) { dialog, _, which, _ ->
          dialog.dismiss()
          // The returned flag says whether the choice was handled: true only when a listener
          // received the index, false when none is set.
          listener?.let { it.onSortingSelected(which); true } ?: false
        }
        .build()
  }

  /**
   * Sets item selection listener.
   */
  fun setOnSortingSelectedListener(onSortingSelectedListener: OnSortingSelectedListener) {
    this.listener = onSortingSelectedListener
  }

  interface OnSortingSelectedListener {
    fun onSortingSelected(index: Int)
  }

  companion object {
    private const val SORT_OPTIONS = "sort_options"
    private const val SELECTED_INDEX = "selected_index"

    fun create(fragmentManager: FragmentManager,
               sortOptions: List<Int>,
               index: Int): SortingDialog {
      val dialog = SortingDialog()
      dialog.fragmentManager = fragmentManager
      dialog.sortOptions = sortOptions
      dialog.selectedIndex = index
      dialog.arguments = Bundle().apply { putIntegerArrayList(SORT_OPTIONS, ArrayList(sortOptions)); putInt(SELECTED_INDEX, index) }
      return dialog
    }

    fun newInstance(fragmentManager: FragmentManager, sortOptions: List<Int>, index: Int) =
        create(fragmentManager, sortOptions, index)
  }
}
