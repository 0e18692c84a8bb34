/*
 * Shows the player's current play queue as a list, set up lazily in lazyInit. lazyInit adds a
 * divider, attaches the adapter, loads the queue from MusicPlayerManager and shows the empty or
 * content state. A click on a song for which isCurrMusicIsPlaying returns false posts that song's
 * id on the KEY_PLAY_SONG event bus channel after a short delay. Play and pause stages from the
 * manager redraw the whole list.
 */
package com.welmenia.media.music.ui.fragment

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welmenia.media.base.BaseLazyFragment
import com.welmenia.media.extensions.viewBinding
import com.welmenia.media.music.KEY_PLAY_SONG
import com.welmenia.media.music.R
import com.welmenia.media.music.databinding.MusicPlaylistFragmentBinding
import com.welmenia.media.music.ui.adapter.PlaylistAdapter
import com.welmenia.media.style.extensions.divider
import com.welmenia.media.style.music.MusicPlayerManager

/**
 * 当前播放列表页面
 */
class PlaylistFragment : BaseLazyFragment(R.layout.music_playlist_fragment) {

    private val binding by viewBinding<MusicPlaylistFragmentBinding>()

    private val mAdapter = PlaylistAdapter()

    override fun lazyInit() {
        binding.recyclerView.divider {
            dimensionResource(com.welmenia.media.style.R.dimen.divider_line_height)
        }
        binding.recyclerView.adapter = mAdapter
        val playList = MusicPlayerManager.getPlayList()
        // The empty or content state is decided once, from this snapshot. Nothing in this class
        // checks it again when the queue changes.
        if (playList.isEmpty()) {
            binding.stateLayout.showEmpty()
        } else {
            binding.stateLayout.showContent()
        }
        mAdapter.submitList(playList)

        mAdapter.setOnDebouncedItemClick { _, _, position ->
            val data = mAdapter.getItem(position)
            if (!MusicPlayerManager.isCurrMusicIsPlaying(data?.songId)) {
                // The post runs 50 ms later through the root view's handler. If getItem returns
                // null, a null id is posted.
                binding.root.postDelayed({
                    LiveEventBus.get(KEY_PLAY_SONG, String::class.java)
                        .post(data?.songId)
                }, 50)
            }
        }

        // The listener is registered with this fragment passed as the owner. Only the playing and
        // pause stages cause a full rebind, so every row is redrawn with the new state. Other
        // stages are ignored.
        MusicPlayerManager.setOnPlayStateListener(this) {
            when (it.stage) {
                MusicPlayerManager.STAGE_PLAYING,
                MusicPlayerManager.STAGE_PAUSE -> {
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun init() {

    }


}
