package com.welmenia.media.music.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.welmenia.media.music.R
import com.welmenia.media.music.databinding.MusicPlaylistItemBinding
import com.welmenia.media.style.music.MusicInfo
import com.welmenia.media.style.music.MusicPlayerManager

/**
 * The rows of the playlist: the song that plays now is marked and coloured, each row shows the
 * song's length.
 */
class PlaylistAdapter : BaseQuickAdapter<MusicInfo, PlaylistAdapter.ViewHolder>() {

    class ViewHolder(val binding: MusicPlaylistItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        ViewHolder(MusicPlaylistItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: MusicInfo?) {
        val playing = MusicPlayerManager.isCurrMusicIsPlaying(item?.songId)
        holder.binding.ivPlaying.isInvisible = !playing
        holder.binding.tvSongName.text = item?.songName
        holder.binding.tvSongName.setTextColor(
            context.getColor(if (playing) R.color.music_playlist_playing else R.color.music_playlist_text)
        )
        holder.binding.tvSongTime.text = item?.duration?.let { formatSongTime(it) }
    }
}

/** [seconds] as minutes and seconds, "03:05". */
fun formatSongTime(seconds: Long): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
