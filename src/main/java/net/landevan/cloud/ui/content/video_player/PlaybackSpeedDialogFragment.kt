/*
 * Bottom sheet that lists five playback speeds, ticks the one passed in, and reports a tap as a
 * PlaybackSpeedEvent on the RxBus before closing. newInstance stores the current type in the
 * arguments. onCreate opens a Toothpick scope and injects rxBus. onViewCreated builds the list and
 * its adapter.
 */
package net.landevan.cloud.ui.content.video_player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import net.landevan.cloud.R
import net.landevan.libcommon.bus.RxBus
import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule as ActivityModule

class PlaybackSpeedDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var rxBus: RxBus

    private lateinit var scope: Scope

    companion object {
        fun newInstance(@PlaybackSpeed.Type type: Int) =
                PlaybackSpeedDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt("type", type)
                    }
                }

        /**
         * Maps a type to the same rates the list shows: type 4 gives 2.00f, and any type outside 1
         * to 5, such as 0, gives 1.00f.
         */
        fun getPlaybackSpeed(@PlaybackSpeed.Type type: Int) = when (type) {
            1 -> 0.25f
            2 -> 0.50f
            3 -> 1.00f
            4 -> 2.00f
            5 -> 4.00f
            else -> 1.00f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope is a child of the application's scope keyed by this fragment, and it must
        // exist before the injection below; onDestroy closes it by the same key.
        scope = Toothpick.openScopes(activity?.application, this)
        scope.installModules(ActivityModule(activity))
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.dialog_fragment_playback_speed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Without arguments the type is 0, so no row below is ticked; newInstance(3) ticks only
        // the normal row.
        val type = arguments?.getInt("type") ?: 0
        val playbackSpeeds = listOf(
                PlaybackSpeed(1, R.string.playback_speed__quarter, 0.25f, type == 1),
                PlaybackSpeed(2, R.string.playback_speed__half, 0.50f, type == 2),
                PlaybackSpeed(3, R.string.playback_speed__normal, 1.00f, type == 3),
                PlaybackSpeed(4, R.string.playback_speed__two_times, 2.00f, type == 4),
                PlaybackSpeed(5, R.string.playback_speed__four_times, 4.00f, type == 5)
        )

        val adapter = PlaybackSpeedAdapter { selectedType -> selectSpeed(selectedType) }
        adapter.submitList(playbackSpeeds)

        // The layout's root view must be a RecyclerView, or this cast fails.
        val view = view as RecyclerView
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = adapter
    }

    private fun selectSpeed(@PlaybackSpeed.Type type: Int) {
        // The presenter receives this event through its attachView registration, but only while a
        // view is attached to it.
        rxBus.post(PlaybackSpeedEvent(type))
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // The scope opened in onCreate is closed in onDestroy, so rxBus stays resolved across a
        // stop.
        Toothpick.closeScope(this)
        super.onDestroy()
    }
}
