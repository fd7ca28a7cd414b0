/*
 * Shows a dialog where the user picks collections from a list of names, or types a new name that
 * is appended and selected, then reports the picked names and a list of file identifiers to a
 * listener. newInstance stores the names, the file list and a fragment manager, and showDialog
 * displays it with that manager. onCreateDialog opens a dependency scope, injects the selection
 * adapter, binds the views and builds the dialog. Names, file list and selected positions go into
 * the saved state and are read back on recreation; onDestroy clears the listener and closes the
 * scope.
 */
package net.landevan.cloud.ui.collections.add_dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction

import com.google.android.material.textfield.TextInputLayout

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import javax.inject.Inject

import toothpick.Scope
import toothpick.Toothpick

import net.landevan.appcommon.text.SpanUtils
import net.landevan.cloud.R
import net.landevan.libcommon.checks.fail
import net.landevan.libpersonal.features.content.selected
import net.landevan.cloud.ui.collections.details.a
import net.landevan.cloud.ui.collections.details.b
import net.landevan.cloud.ui.collections.details.c
import net.landevan.cloud.ui.collections.details.d
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.d

class CollectionAddDialog : DialogFragment() {

    @BindView(R.id.collection_dialog__empty_view)
    internal lateinit var emptyView: View

    @BindView(R.id.collections_existing_recycler)
    internal lateinit var collectionsRecycler: RecyclerView

    @Inject
    internal lateinit var selectAdapter: CollectionSelectAdapter

    @BindView(R.id.collection_name)
    internal lateinit var collectionName: EditText

    @BindView(R.id.collection_name_wrapper)
    internal lateinit var collectionNameWrapper: TextInputLayout

    /**
     * Kept as a mutable copy so typed names can be appended; addCollectionFromInput dereferences
     * it with !!, so it must be set by newInstance or restored state before input arrives.
     */
    private var tags: MutableList<String>? = null

    private var listener: OnCollectionsSelectedListener? = null

    /**
     * Passed through unchanged to onCollectionsSelected alongside the chosen names.
     */
    private var selectedFiles: List<String> = mutableListOf()

    /**
     * Set only in newInstance, and read by showDialog.
     */
    private lateinit var fm: FragmentManager

    private lateinit var scope: Scope

    fun setOnCollectionsSelectedListener(onCollectionsSelectedListener: OnCollectionsSelectedListener) {
        this.listener = onCollectionsSelectedListener
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: fail("null context?")
        val application = activity.application
        val inflater = activity.layoutInflater

        // Opens a scope for this fragment under the application scope; onDestroy closes it with
        // closeScope(this).
        this.scope = Toothpick.openScopes(application, this)
        Toothpick.inject(this, scope)

        val view = inflater.inflate(R.layout.content__collections_dialog, null)
        ButterKnife.bind(this, view)

        collectionName.isSelected = false
        // A zero change duration stops the fade animation when an item is rebound after its
        // selection changes.
        collectionsRecycler.itemAnimator?.changeDuration = 0L

        collectionsRecycler.layoutManager = LinearLayoutManager(activity)
        collectionsRecycler.adapter = selectAdapter
        // Restored selection positions are applied before setItems, so the list is drawn with them
        // already marked.
        if (savedInstanceState != null) {
            tags = savedInstanceState.getStringArrayList("tags.key")
            selectedFiles = savedInstanceState.getStringArrayList("cloud.SELECTED_FILES") ?: mutableListOf()
            this.selectAdapter.setSelectedPositions(savedInstanceState.getIntArray("selection.key") ?: IntArray(0))
        }
        selectAdapter.setItems(tags)
        // Null tags count as empty, so the empty view shows until names exist.
        emptyView.visibility = if (tags?.isEmpty() ?: true) View.VISIBLE else View.GONE

        val builder = MaterialDialog.Builder(activity)
        builder.d(SpanUtils.bold(getString(R.string.collection_dialog__title)))
        builder.customView(view, false)
        builder.a(false)
        builder.d(android.R.string.ok)
        builder.c(android.R.string.cancel)
        // The confirm path calls notifySelection, which decides whether to dismiss, so the dialog
        // can stay open on an empty selection.
        builder.b(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, dialogAction: DialogAction) {
                notifySelection(dialog)
            }
        })
        builder.a(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, dialogAction: DialogAction) {
                dialog.dismiss()
            }
        })

        return builder.build()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener keeps the destroyed dialog from holding the caller.
        this.listener = null
        Toothpick.closeScope(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreateDialog.
        outState.putStringArrayList("tags.key", tags as ArrayList<String>?)
        outState.putStringArrayList("cloud.SELECTED_FILES", this.selectedFiles as ArrayList<String>)
        outState.putIntArray("selection.key", this.selectAdapter.selectedPositionArray)
    }

    // Hands the chosen collections to the listener; the dialog stays open while nothing is selected.
    private fun notifySelection(dialog: MaterialDialog) {
        // Without a listener the click does nothing and the dialog stays open.
        if (this.listener != null) {
            val selected: List<String> = this.selectAdapter.selected
            if (selected.isEmpty()) {
                this.listener?.onNoSelection()
            } else {
                dialog.dismiss()
                this.listener?.onCollectionsSelected(selected, selectedFiles)
            }
        }
    }

    // Adds the typed name as a collection (or reuses an existing one) and selects it.
    private fun addCollectionFromInput() {
        this.collectionsRecycler.visibility = View.VISIBLE
        // INVISIBLE keeps the empty view's layout space while the list is shown.
        if (this.emptyView.visibility == View.VISIBLE) this.emptyView.visibility = View.INVISIBLE
        collectionNameWrapper.error = null
        val s = collectionName.text.toString()
        // An empty name only sets the error text; the list and selection stay unchanged.
        if (TextUtils.isEmpty(s)) {
            collectionNameWrapper.error = getString(R.string.collection_dialog__name_empty_message)
            return
        }
        // A duplicate reuses its index: with tags [a, b, Work], typing "Work" selects 2; typing
        // "New" appends it and selects 3.
        var indexOf = tags!!.indexOf(s)
        if (indexOf < 0) {
            tags!!.add(s)
            indexOf = tags!!.size - 1
        }
        this.selectAdapter.select(indexOf)
        collectionName.setText("")
        // Items are reset after select so a newly appended name appears, then the list scrolls to
        // it.
        this.selectAdapter.setItems(tags)
        this.collectionsRecycler.scrollToPosition(indexOf)
        this.collectionsRecycler.requestFocus()
    }

    private fun hideKeyboard() {
        collectionName.clearFocus()
        val context = this.context ?: fail("null context")
        // Hides the soft keyboard using the text field's window token.
        val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService.hideSoftInputFromWindow(collectionName.windowToken, 0)
    }

    @OnEditorAction(R.id.collection_name)
    internal fun onEditorAction(): Boolean {
        addCollectionFromInput()
        hideKeyboard()
        // Returning true marks the editor action as handled.
        return true
    }

    /**
     * Same add-and-hide-keyboard path as the editor action, triggered by a click.
     */
    @OnClick(2131296373)
    internal fun onClick() {
        addCollectionFromInput()
        hideKeyboard()
    }

    fun showDialog() {
        show(fm, "add_collection_dialog")
    }

    interface OnCollectionsSelectedListener {
        fun onCollectionsSelected(collections: List<String>, files: List<String>)

        fun onNoSelection()
    }

    companion object {
        /**
         * Copies tags so later appends never touch the caller's list; selection is stored as
         * given.
         */
        fun newInstance(fragmentManager: FragmentManager,
                        tags: List<String>,
                        selection: List<String>): CollectionAddDialog {
            return CollectionAddDialog()
                    .apply {
                        this.tags = tags.toMutableList()
                        this.selectedFiles = selection
                        this.fm = fragmentManager
                    }
        }

    }
}
