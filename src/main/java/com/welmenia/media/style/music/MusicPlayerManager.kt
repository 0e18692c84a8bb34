package com.welmenia.media.style.music

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.welmenia.media.style.R
import com.welmenia.media.style.music.repo.MusicRepositoryManager

/**
 * Plays the songs of the play list with android.media.MediaPlayer, one at a time, and tells its
 * listeners each change of state. The play list starts as the stored playlist.
 */
object MusicPlayerManager {

    /** After a song ends the next one of the list plays. */
    const val REPEAT_MODE_LIST = 100

    /** After a song ends it plays again (a radio station's program or stream). */
    const val REPEAT_MODE_ONE = 200

    const val STAGE_PREPARE = "PREPARE"
    const val STAGE_PLAYING = "PLAYING"
    const val STAGE_PAUSE = "PAUSE"
    const val STAGE_STOP = "STOP"
    const val STAGE_ERROR = "ERROR"

    /** A change of state: [stage] is one of the STAGE_ names, [info] the song it concerns. */
    class PlayState(val stage: String, val info: MusicInfo?)

    private const val CHANNEL = "music_player"
    private const val NOTIFICATION_ID = 200
    private const val KEY_REPEAT_MODE = "repeat_mode"

    private val state = MutableLiveData<PlayState>()
    private var player: MediaPlayer? = null
    private var current: MusicInfo? = null
    private var prepared = false

    private val preferences
        get() = Utils.getApp().getSharedPreferences("music_player", Context.MODE_PRIVATE)

    private var repeatMode = preferences.getInt(KEY_REPEAT_MODE, REPEAT_MODE_LIST)

    private val list: MutableList<MusicInfo> by lazy {
        MusicRepositoryManager().buildMusicRepository().getAll().toMutableList()
    }

    val playList: MutableList<MusicInfo>
        @JvmName("playList") get() = list

    fun getPlayList(): MutableList<MusicInfo> = list

    fun updatePlayList(playList: MutableList<MusicInfo>) {
        val songs = playList.toList()
        list.clear()
        list.addAll(songs)
    }

    /** Puts [info] at [index] of the play list, in place of the entry with its songId. */
    fun addSongInfo(info: MusicInfo, index: Int) {
        list.removeAll { it.songId == info.songId }
        list.add(index.coerceIn(0, list.size), info)
    }

    /** Empties the stored playlist; the play list stays as it is. */
    suspend fun clearDatabasePlaylist() = MusicRepositoryManager().buildMusicRepository().clear()

    /** Plays [info], first putting it at the head of the play list when it is not in it. */
    fun playMusicByInfo(info: MusicInfo) {
        if (list.none { it.songId == info.songId }) list.add(0, info)
        start(info)
    }

    fun playNext() = playAt(1)

    fun playPrevious() = playAt(-1)

    private fun playAt(step: Int) {
        if (list.isEmpty()) return
        val index = list.indexOfFirst { it.songId == current?.songId }
        start(list[if (index < 0) 0 else (index + step + list.size) % list.size])
    }

    fun getNowPlaying(): MusicInfo? = current

    fun getNowPlayingSongId(): String = current?.songId.orEmpty()

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    /** True when [songId] is the song that is playing now (not paused). */
    fun isCurrMusicIsPlaying(songId: String?): Boolean = songId != null && songId == current?.songId && isPlaying()

    fun pauseMusic() {
        if (isPlaying()) {
            player?.pause()
            emit(STAGE_PAUSE)
        }
    }

    /** Goes on with the current song, or starts it again when it did not load. */
    fun restoreMusic() {
        val player = player
        if (prepared && player != null) {
            player.start()
            emit(STAGE_PLAYING)
        } else {
            current?.let(::start)
        }
    }

    fun stopMusic() {
        player?.release()
        player = null
        prepared = false
        current = null
        emit(STAGE_STOP)
    }

    /** Milliseconds played of the current song, 0 while it loads. */
    fun getCurrentPosition(): Int = if (prepared) player?.currentPosition ?: 0 else 0

    /** Milliseconds of the current song, 0 while it loads. */
    fun getDuration(): Int = if (prepared) player?.duration ?: 0 else 0

    fun seekTo(millis: Int) {
        if (prepared) player?.seekTo(millis)
    }

    /** [mode] is REPEAT_MODE_LIST or REPEAT_MODE_ONE; [save] keeps it for the next start too. */
    fun setRepeatMode(mode: Int, save: Boolean) {
        repeatMode = mode
        if (save) preferences.edit().putInt(KEY_REPEAT_MODE, mode).apply()
    }

    fun setOnPlayStateListener(owner: LifecycleOwner, listener: (PlayState) -> Unit) {
        state.observe(owner, listener)
    }

    fun closeNotification() {
        NotificationManagerCompat.from(Utils.getApp()).cancel(NOTIFICATION_ID)
    }

    private fun start(info: MusicInfo) {
        player?.release()
        current = info
        prepared = false
        emit(STAGE_PREPARE)
        player = MediaPlayer().also {
            it.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            it.setOnPreparedListener { prepared ->
                this.prepared = true
                prepared.start()
                emit(STAGE_PLAYING)
            }
            it.setOnCompletionListener {
                if (repeatMode == REPEAT_MODE_ONE) start(info) else playNext()
            }
            it.setOnErrorListener { _, _, _ ->
                emit(STAGE_ERROR)
                true
            }
            try {
                it.setDataSource(info.songUrl)
                it.prepareAsync()
            } catch (e: Exception) {
                emit(STAGE_ERROR)
            }
        }
    }

    private fun emit(stage: String) {
        val change = PlayState(stage, current)
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = change else state.postValue(change)
        if (stage == STAGE_PLAYING) current?.let(::notifyPlaying)
    }

    private fun notifyPlaying(info: MusicInfo) {
        val context = Utils.getApp()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.music_player_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.music_ic_play)
            .setContentTitle(info.songName)
            .setContentText(info.artist)
            .setOngoing(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            // Notifications are not allowed: the song plays without one.
        }
    }
}
