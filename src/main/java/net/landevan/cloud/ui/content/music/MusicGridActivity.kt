/*
 * Music grid screen built on the shared grid activity. It opens Toothpick scopes, injects its
 * presenter and adapter, hands both to the base class, and forwards item clicks, renames and
 * backup requests to the presenter or other screens. onCreate must open the scopes before the base
 * onCreate runs and before the presenter is attached. onDestroy detaches the presenter before
 * closing the scopes. The screen also adds a Cast route button to the options menu and shows a
 * progress dialog while loading.
 */
package net.landevan.cloud.ui.content.music

import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import toothpick.smoothie.module.SmoothieActivityModule
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.music.MusicSelectActivity
import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.dialogs.renameFile
import net.landevan.cloud.utils.DialogUtils
import net.landevan.libcommon.checks.ifBothNotNull
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import toothpick.Toothpick

class MusicGridActivity : BaseGridActivity<RemoteMusicEntity>(), MusicGridView {

    @Inject
    internal lateinit var presenter: MusicGridPresenter

    @Inject
    internal lateinit var adapter: MusicGridAdapter

    /**
     * Chain of application, presenter scope and this activity, assigned in onCreate.
     */
    private lateinit var scope: toothpick.Scope

    private var progressDialog: MaterialDialog? = null

    /**
     * Reads the lateinit scope, so it must only run after onCreate has assigned it; injection must
     * come before the presenter and adapter are passed on.
     */
    override fun setupContent() {
        Toothpick.inject(this, scope)

        setPresenter(presenter)
        setAdapter(adapter)
    }

    /**
     * The thumbnail is ignored; only the position reaches the presenter.
     */
    override fun openItemPreview(position: Int, thumbnail: ImageView) {
        presenter.onItemClick(position)
    }

    override fun startBackup() {
        MusicSelectActivity.start(this)
    }

    override fun getCurrentPosition(): Int {
        return 8
    }

    override fun getSortOptions(): List<Int> {
        return super.getSortOptions()
    }

    override fun getSelectionType(): Int {
        return R.string.action_mode__music_selected
    }

    override fun getEmptyIconResId(): Int {
        return R.drawable.ic_music_note_black_120dp
    }

    override fun getEmptyLabelResId(): Int {
        return R.string.music_grid__no_data_message
    }

    override fun getDeletingStringResId(): Int {
        return R.string.delete_progress__music
    }

    /**
     * Each true shows a new dialog and keeps only the latest in progressDialog. False dismisses
     * that one, and does nothing if none was ever shown.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            progressDialog = DialogUtils.showProgressDialog(this, R.string.progress_dialog__preparing, false)
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun onRename() {
        val item = adapter.getFirstSelected()

        // Runs only when the first selected item has both a file and a filename. The first lambda
        // returns true for every input, and the new name goes to the presenter together with the
        // file.
        ifBothNotNull(item.file, item.filename, { file, filename ->
            renameFile(
                filename,
                { true },
                { newFilename -> presenter.renameItem(file, newFilename) }
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens the presenter scope and installs the music grid bindings into it.
        Toothpick.openScope(PRESENTER_SCOPE).installModules(MusicGridModule())

        // Assigned before super.onCreate, since setupContent reads it and would throw if it were
        // called earlier.
        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        scope.installModules(SmoothieActivityModule(this))

        setContentView(R.layout.activity__content_grid)

        super.onCreate(savedInstanceState)

        // Needs presenter already injected, as setupContent does; otherwise the lateinit access
        // throws.
        presenter.attachView(this)

        // Obtains the shared Cast context, which creates it on first use.
        CastContext.getSharedInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.menu_expanded_controller, menu);
        // Must follow the inflate, because the route button lives in the menu just inflated.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        return true
    }

    override fun onDestroy() {
        presenter.detachView()

        // The presenter scope is closed only when the activity is finishing, so its bindings
        // outlive a recreated activity. The activity's own scope is closed every time.
        if (isFinishing)
            Toothpick.closeScope(PRESENTER_SCOPE)

        Toothpick.closeScope(this)

        super.onDestroy()
    }

    companion object {

        /**
         * Class object of the Presenter annotation, used as the name of the presenter scope.
         */
        val PRESENTER_SCOPE: Class<*> = MusicGridActivity.Presenter::class.java

        private val sortOptions =
            listOf(
                R.string.sorting_dialog__sort_by_date_taken_asc,
                R.string.sorting_dialog__sort_by_date_taken_desc,
                R.string.sorting_dialog__sort_by_date_uploaded_asc,
                R.string.sorting_dialog__sort_by_date_uploaded_desc,
                R.string.sorting_dialog__sort_by_date_modified_asc,
                R.string.sorting_dialog__sort_by_date_modified_desc,
                R.string.sorting_dialog__sort_by_filename_asc,
                R.string.sorting_dialog__sort_by_filename_desc,
                R.string.sorting_dialog__sort_by_file_size_asc,
                R.string.sorting_dialog__sort_by_file_size_desc
            )

    }

    /**
     * Scope annotation whose class names the presenter scope; it is kept at runtime, as scope
     * annotations are declared.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

}
