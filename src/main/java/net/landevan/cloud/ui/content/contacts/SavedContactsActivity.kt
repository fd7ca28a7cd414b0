/*
 * Shows saved contacts in a list that can be filtered by device with a spinner and by a search
 * keyword from the toolbar. onCreate opens the Toothpick scopes and injects the adapter and
 * presenter before the views are set up and the presenter is attached. The presenter then calls
 * back through the SavedContactsView methods such as showDevices, showContacts and showError.
 * Spinner changes, search submit and clear-search all end in selectDevice or presenter.search,
 * which pass the current keyword or selected device id. The keyword and spinner position survive
 * recreation through the saved state bundle, and the position is applied only once devices arrive.
 */
package net.landevan.cloud.ui.content.contacts

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import java.util.Locale
import javax.inject.Inject
import javax.inject.Scope
import kotterknife.bindView
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.R
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.content.DeviceArrayAdapter
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libpersonal.features.contacts.contactlist.entities.ContactModelView
import net.landevan.libpersonal.features.content.DataList
import timber.log.Timber
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule as ActivityModule

class SavedContactsActivity : BaseNavigationActivity(),
        SavedContactsView, AdapterView.OnItemSelectedListener,
        SearchView.OnQueryTextListener {

    /**
     * The class of this annotation is the key of the presenter scope; onDestroy closes that scope
     * only when the activity is finishing, so it stays open across recreation.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter


    override fun getCurrentPosition(): Int {
        return 5
    }

    private val contactList: RecyclerView by bindView(R.id.saved_contacts__contact_list)
    private val swipeRefresh: SwipeRefreshLayout by bindView(R.id.saved_contacts__swipe_refresh)
    private val emptyGroup: Group by bindView(R.id.saved_contacts__empty_group)
    private val emptyText: TextView by bindView(R.id.saved_contacts__empty_label)
    private val emptyIcon: ImageView by bindView(R.id.saved_contacts__empty_icon)
    private val deviceSelector: Spinner by bindView(R.id.saved_contacts__device_selector)
    private val loadingProgress: ProgressBar by bindView(R.id.saved_contacts__loading_progress)
    private val fastScroller: RecyclerViewFastScroller  by bindView(R.id.saved_contacts__fast_scroll)

    lateinit private var searchView: SearchView

    lateinit private var searchMenuItem: MenuItem
    lateinit private var clearSearchMenuItem: MenuItem

    lateinit private var deviceAdapter: DeviceArrayAdapter


    lateinit var scope : toothpick.Scope

    @Inject
    lateinit var contactAdapter: SavedContactsAdapter

    @Inject
    lateinit var contactPresenter: SavedContactsPresenter

    /**
     * A blank value means no search is active; it decides which search menu items show and what
     * selectDevice passes to loadContacts.
     */
    private var searchKeyword = ""

    // Device position restored from saved state, applied once the devices are loaded
    private var pendingDevicePosition: Int = -1

    /**
     * If the incoming list has the same size as the adapter and is fully contained in it, only the
     * contacts for the current selection are reloaded; otherwise the adapter is rebuilt. Example:
     * adapter [A,B] with devices [B,A] reloads contacts, while devices [A,B,C] (3 against 2)
     * rebuilds the adapter.
     */
    private fun setDevices(devices: List<Device>) {
        deviceSelector.visibility = if (devices.isNotEmpty()) View.VISIBLE else View.GONE

        val currentDevices = arrayListOf<Device?>()
        for (i in 0 until deviceAdapter.count) {
            currentDevices.add(deviceAdapter.getItem(i))
        }

        if (currentDevices.containsAll(devices) && currentDevices.size == devices.size) {
            selectDevice(deviceSelector.selectedItemPosition)
            Timber.d("No need to update the device data")
        } else {
            deviceAdapter.clear()
            deviceAdapter.addAll(devices)

            deviceAdapter.notifyDataSetChanged()

            // Only positions above 0 are restored, because setupDeviceSelector already selects 0;
            // the selection change reaches onItemSelected, which loads that device's contacts.
            if (pendingDevicePosition > 0) {
                deviceSelector.setSelection(pendingDevicePosition, false)
                pendingDevicePosition = -1
            }
        }
    }

    /**
     * Visibility follows the keyword, so a menu recreated during an active search shows the clear
     * item instead of the search item.
     */
    private fun setupSearch(menu: Menu) {
        searchMenuItem = menu.findItem(R.id.saved_contacts__action_search)
        clearSearchMenuItem = menu.findItem(R.id.saved_contacts__action_clear_search)

        if (searchKeyword.isNotBlank()) {
            searchMenuItem.isVisible = false
            clearSearchMenuItem.isVisible = true
        } else {
            searchMenuItem.isVisible = true
        }

        val view : SearchView = searchMenuItem.actionView as SearchView
        view.setIconifiedByDefault(true)
        view.isSubmitButtonEnabled = true
        view.setOnQueryTextListener(this)
        searchView = view

        // Opening the search field hides every item, the search item included, so the field has
        // the toolbar to itself.
        searchView.setOnSearchClickListener{
            (0 until menu.size()).forEach { menu.getItem(it).isVisible = false }
        }

        // Restore the menu items when the search view collapses
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                Timber.d("expand")
                return true
            }

            // With no keyword, every item comes back and clearSearch runs on the handler 50 ms
            // later to reload the unfiltered list; with a keyword, only refresh and settings are
            // shown here and the search items are left to onQueryTextSubmit.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                Timber.d("collapse ${searchKeyword}")

                if (searchKeyword.isBlank()) {

                    (0 until menu.size()).forEach { menu.getItem(it).isVisible = true }

                    handler.postDelayed({
                        clearSearch()
                    }, 50)
                } else {
                    (0 until menu.size()).forEach {
                        if (menu.getItem(it).itemId == R.id.action_refresh || menu.getItem(it).itemId == R.id.action_settings)
                            menu.getItem(it).isVisible = true
                    }
                }

                return true
            }
        })
    }

    private fun setupContactList() {
        // After each layout pass the fast scroller is hidden when the whole list fits. Example:
        // first visible 0 and last visible 7 means 8 rows show, so 8 or fewer items hide it and 9
        // or more show it. NO_POSITION (nothing laid out) also hides it, and when scrolled past
        // the top it is left as it is.
        val llm = object : LinearLayoutManager(this) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
                super.onLayoutChildren(recycler, state)
                val firstVisible = findFirstVisibleItemPosition()
                if (firstVisible == 0) {
                    val lastVisible = findLastVisibleItemPosition()
                    val toScroll = lastVisible - firstVisible
                    fastScroller.visibility = if (contactAdapter.itemCount <= toScroll + 1) View.GONE else View.VISIBLE
                } else if (firstVisible == RecyclerView.NO_POSITION) {
                    fastScroller.visibility = View.GONE
                }
            }
        }
        contactList.layoutManager = llm
        contactList.adapter = contactAdapter

        fastScroller.setRecyclerView(contactList)
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle)

    }

    private fun setupDeviceSelector() {
        val deviceList: MutableList<Device> = mutableListOf()

        // The adapter starts empty and setDevices fills it; position 0 stands for no device filter
        // in selectDevice.
        deviceAdapter = DeviceArrayAdapter(baseContext, deviceList)

        deviceSelector.apply {
            adapter = deviceAdapter
            setSelection(0, false)
            onItemSelectedListener = this@SavedContactsActivity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The presenter scope gets SavedContactsModule before the scope chain below is opened
        // through it, so the injected types can be resolved from it.
        Toothpick
                .openScope(PRESENTER_SCOPE)
                .installModules(SavedContactsModule())


        // Chain application, presenter scope, activity; only the activity scope holds the activity
        // module, and it is closed on every onDestroy.
        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
                .apply {
                    installModules(ActivityModule(this@SavedContactsActivity))
                }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity__saved_contacts)

        // Injection must come before setupContactList and the refresh listener, which use
        // contactAdapter and contactPresenter.
        Toothpick.inject(this, scope)

        ButterKnife.bind(this)

        setupNavigation()

        setupContactList()

        setupDeviceSelector()

        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                swipeRefresh.isRefreshing = true
                contactPresenter.refresh()
            }

        })

        // The view is attached before any load is requested, so the presenter's results have
        // somewhere to go.
        contactPresenter.attachView(this)

        // A fresh start refreshes everything; on recreation only devices are fetched, and the
        // restored keyword and position take effect when showDevices reaches setDevices.
        if (savedInstanceState == null) {
            contactPresenter.refresh()
        } else {
            contactPresenter.getDevices()
            searchKeyword = savedInstanceState.getString(SEARCH_KEYWORD, "")
            pendingDevicePosition = savedInstanceState.getInt(SelectedDeviceKey, -1)
            Timber.d("Search value was " + searchKeyword)


            if (searchKeyword.isNotBlank()) {
                setToolbarTitle(searchKeyword)
            }
        }
    }

    /**
     * setupSearch needs the inflated items; MenuTint then colours every icon white at alpha 0xCC
     * out of 0xFF.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_contacts, menu)
        setupSearch(menu)

        setMenu(menu)

        MenuTint
                .forMenu(menu)
                .setIconAlpha(0xCC)
                .setIconColor(ContextCompat.getColor(this, R.color.white))
                .applyTo(this)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Position 0 or below, including -1 when the spinner is empty, loads contacts without a device
     * filter, with true as the first argument only when no keyword is set; any higher position
     * loads by that device's id.
     */
    fun selectDevice(selectedPosition: Int) {
        if (selectedPosition <= 0) {
            contactPresenter.loadContacts(searchKeyword.isBlank(), true)
        } else {
            val selectedDevice = deviceAdapter.getItem(selectedPosition)!!
            contactPresenter.loadContactsForDevice(selectedDevice.device)
        }
    }

    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, selectedPosition: Int, id: Long) {
        Timber.d("Changed selected position $selectedPosition")
        selectDevice(selectedPosition)
    }

    override fun onNothingSelected(adapter: AdapterView<*>?) {}

    /**
     * Only false is handled: it hides the progress bar and stops the swipe indicator, and true
     * leaves both as they are.
     */
    override fun setLoadingState(state: Boolean) {
        if (!state) {
            loadingProgress.visibility = View.GONE
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * A null or blank query only resets the menu. Otherwise the keyword is stored and searched
     * with the selected device's id, or an empty id at position 0 or below; clear-search replaces
     * the search item and the query becomes the toolbar title.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        resetSearchMenu()
        if (query != null && !query.isBlank()) {
            this.searchKeyword = query

            val deviceId = if (deviceSelector.selectedItemPosition <= 0) "" else deviceAdapter.getItem(deviceSelector.selectedItemPosition)!!.device

            contactPresenter.search(query, deviceId)

            searchMenuItem.isVisible = false
            searchMenuItem.collapseActionView()
            clearSearchMenuItem.isVisible = true
            getToolbar().setTitle(query)
        }
        return true
    }

    /**
     * Nothing happens while typing, so a search runs only on submit.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }

    override fun showDevices(devices: List<Device>) {
        setDevices(devices)
    }

    /**
     * Maps the presenter's error code to a message (3 no connection, 2 connection error, 4
     * maintenance, any other code the generic retrieval failure) and shows it in the empty group
     * with an error icon.
     */
    override fun showError(errorType: Int) {

        emptyIcon.setImageResource(R.drawable.ic_error_black_120dp)

        val textId = when (errorType) {
            3 -> R.string.generic_messages__no_internet_connection
            2 -> R.string.generic_messages__connection_error
            4 -> R.string.generic_messages__under_maintenance
            else -> R.string.saved_contacts__contact_retrieval_failed
        }

        emptyText.setText(textId)
        emptyGroup.visibility = View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) = setLoadingState(isLoading)

    /**
     * A failed sync leaves the list empty: the retrieval error is shown.
     */
    override fun showEmpty() = showContactsError()

    /**
     * Reported through showMessage, not the empty group that showError uses.
     */
    override fun showContactsError() {
        showMessage(getString(R.string.saved_contacts__contact_retrieval_failed))
    }

    /**
     * An empty result names the selected device when a real device (position 1 up to count minus
     * 1) is selected; otherwise it uses a generic text and shows the spinner only while a keyword
     * is active.
     */
    override fun showContacts(contactResult: DataList<ContactModelView>) {
        loadingProgress.visibility = View.GONE

        emptyIcon.setImageResource(R.drawable.ic_person_black_120dp)

        if (contactResult.isEmpty()) {
            val selectedDevicePosition = deviceSelector.selectedItemPosition
            val textToUse = if (selectedDevicePosition < deviceAdapter.count && selectedDevicePosition > 0) {
                val selectedFilter = deviceAdapter.getItem(selectedDevicePosition)!!
                getString(R.string.saved_contacts__no_contacts_found_for_device, selectedFilter.friendlyName)
            } else {
                deviceSelector.visibility = if (searchKeyword.isNotBlank()) View.VISIBLE else View.GONE
                getString(R.string.saved_contacts__no_contacts_found)
            }

            emptyText.text = textToUse
            emptyGroup.visibility = View.VISIBLE

        } else {
            emptyGroup.visibility = View.GONE
        }

        // Checked before setContacts, so the bottom-up animation is set only when the list was
        // empty before this update.
        if (contactAdapter.itemCount == 0) {
            val aanim = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
            contactList.layoutAnimation = aanim
        }

        contactAdapter.setContacts(contactResult)
    }

    override fun applyLocale(locale: Locale) {}

    /**
     * onCreate reads these back; the position is -1 when the spinner has no items.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(SEARCH_KEYWORD, searchKeyword)
        outState.putInt(SelectedDeviceKey, deviceSelector.selectedItemPosition)
        super.onSaveInstanceState(outState)
    }

    companion object {
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
        private const val SEARCH_KEYWORD = "net.landevan.cloud.ui.content.contacts.SEARCH_KEYWORD"
        private const val SelectedDeviceKey = "net.landevan.cloud.ui.content.contacts.SELECTED_DEVICE"
    }

    override fun onStart() {
        super.onStart()

        if (searchKeyword.isNotBlank()) {
        }


        Timber.d("Title was ${getToolbar().title}")
    }

    /**
     * searchView exists only after onCreateOptionsMenu, hence the check; an open search field is
     * collapsed before back leaves the screen.
     */
    override fun onBackPressed() {
        if (::searchView.isInitialized && !searchView.isIconified){
            collapseSearch()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Keyword and menu are reset before reloading, so selectDevice sees a blank keyword and at
     * position 0 passes true to loadContacts.
     */
    fun clearSearch() {
        resetSearchMenu()
        searchKeyword = ""
        contactPresenter.resetSearch()
        selectDevice(deviceSelector.selectedItemPosition)
    }

    /**
     * Acts only when the search view is on screen: it clears the text without submitting and
     * collapses the item, which runs onMenuItemActionCollapse; returns whether it did so.
     */
    fun collapseSearch(): Boolean {
        if (searchView.isShown) {
            searchView.isIconified = true
            searchView.isFocusable = false
            searchView.clearFocus()
            searchView.setQuery("", false)
            searchMenuItem.collapseActionView()
            return true
        }

        return false
    }

    /**
     * Puts back the navigation title that a submitted query replaced.
     */
    fun resetSearchMenu() {
        searchMenuItem.isVisible = true
        clearSearchMenuItem.isVisible = false
        getToolbar().setTitle(getNavSpannableTitle())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            R.id.saved_contacts__action_clear_search -> {
                clearSearch()
                return true
            }
            R.id.action_refresh -> {
                contactPresenter.refresh()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The view is detached first; the presenter scope is closed only when finishing, so a
     * configuration change leaves it open for the new activity.
     */
    override fun onDestroy() {
        contactPresenter.detachView()

        Toothpick.closeScope(this)

        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }

        super.onDestroy()
    }
}
