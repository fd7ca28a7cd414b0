/*
 * Photo grid screen that plugs a Toothpick-injected presenter and adapter into BaseGridActivity
 * and adds renaming, starting a backup, opening the gallery and a Cast button. onCreate opens the
 * presenter scope and builds this activity's scope beneath it. onDestroy closes the activity scope
 * every time but closes the presenter scope only when the activity is finishing.
 */
package net.landevan.cloud.ui.content.photo

import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Scope
import timber.log.Timber
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.photo.PhotoSelectActivity
import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.dialogs.showRenameDialog
import net.landevan.cloud.ui.gallery.GalleryActivity
import net.landevan.libcommon.checks.ifBothNotNull
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

class PhotoGridActivity : BaseGridActivity<RemotePhotoEntity>(), PhotoGridView {

    /** Scope annotation whose class identifies the presenter scope */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    companion object {
        /**
         * Its class object serves as the name of the presenter scope that onCreate opens and
         * onDestroy closes.
         */
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
    }

    private lateinit var scope: toothpick.Scope

    @Inject
    lateinit var presenter: PhotoGridPresenter

    @Inject
    lateinit var adapter: PhotoGridAdapter

    private val disposables = CompositeDisposable()

    override fun onRename() {
        val photo = adapter.getFirstSelected()
        ifBothNotNull(photo.file, photo.filename) { remoteFile, filename ->
            showRenameDialog(this, filename, {
                true
            }) { newName ->
                presenter.renameItem(remoteFile, newName)
            }
        }
    }

    override fun startBackup() {
        PhotoSelectActivity.start(this)
    }

    override fun getDeletingStringResId() = R.string.delete_progress__photos

    override fun getEmptyIconResId() = R.drawable.ic_photo_black_120dp

    override fun getEmptyLabelResId() = R.string.photo_grid__no_data_message

    override fun getCurrentPosition() = 6
    override fun getSelectionType(): Int {
        return R.string.action_mode__photos_selected_title
    }

    override fun setupContent() {
        // Injection has to come before the two setters, which read the lateinit presenter and
        // adapter; scope must already have been set in onCreate.
        Toothpick.inject(this, scope)
        setPresenter(presenter)
        setAdapter(adapter)
    }

    override fun handlePress(position: Int, imageView: ImageView) {
        // The gallery opens with the filtering options the presenter emits; the subscription is
        // added to disposables, and an error is only logged.
        disposables += presenter.openGallery()
                .subscribe({ filteringOptions ->
                    GalleryActivity.start(
                            context = this,
                            selectedItem = position,
                            selectedLabel = getString(R.string.dashboard_screen__latest_photos),
                            filteringOptions = filteringOptions,
                            transitionView = imageView
                    )
                }, {
                    Timber.w(it, "When attempting to open image")
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // PhotoGridModule is installed in the presenter scope before the activity scope is created
        // under it, so the activity scope's injection can see that module's bindings.
        Toothpick.openScope(PRESENTER_SCOPE).installModules(PhotoGridModule())

        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)

        scope.installModules(SmoothieActivityModule(this))

        setContentView(R.layout.activity__content_grid)

        super.onCreate(savedInstanceState)
        // The presenter must already have been injected through setupContent; reading an unset
        // lateinit throws.
        presenter.attach(this)

        // Called to initialise the shared Cast context; the returned instance is not kept.
        CastContext.getSharedInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_expanded_controller, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onDestroy() {
        presenter.detachView()
        // Keeping the presenter scope open when the activity is not finishing lets a recreated
        // activity reuse what that scope holds.
        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }
        Toothpick.closeScope(this)
        super.onDestroy()
    }

}
