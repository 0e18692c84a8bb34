package com.welmenia.media.provider.music

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.welmenia.media.music.convertAlbum
import com.welmenia.media.music.convertMusic
import com.welmenia.media.music.model.AlbumMusicModel
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.music.repo.MusicRepositoryManager
import kotlinx.coroutines.launch

/** The player screen's route (music route table). */
const val MUSIC_PLAY = "/music/play"

/** Opens the player screen; [block] sets the route's parameters. */
fun startPlayMusic(block: Navigator.() -> Unit) {
    TheRouter.build(MUSIC_PLAY).apply(block).navigation()
}

/**
 * Makes an album's [list] the playlist (stored as the album) and plays it from [position]; then
 * runs [block].
 */
fun startPlayMusic(list: List<AlbumMusicModel>, position: Int, block: () -> Unit) {
    val songs = list.map { it.convertMusic() }
    MusicPlayerManager.updatePlayList(songs.toMutableList())
    songs.getOrNull(position)?.let(MusicPlayerManager::playMusicByInfo)
    ProcessLifecycleOwner.get().lifecycleScope.launch {
        MusicPlayerManager.clearDatabasePlaylist()
        MusicRepositoryManager().buildMusicRepository().insertAlbum(list.map { it.convertAlbum() })
    }
    block()
}
