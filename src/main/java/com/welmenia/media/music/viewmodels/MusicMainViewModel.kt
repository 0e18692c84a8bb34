/*
 * Drives the music screen by keeping the shared in-memory play list in `MusicPlayerManager` and
 * its database copy in `MusicRepository` in step. It also starts network requests for shuffle,
 * song, album and interaction data, passing this view model to the request helpers. Results are
 * exposed to the UI as `UiState` `LiveData`. The `DefaultViewModelInterface` members near the end
 * forward every call unchanged to a shared `DefaultViewModel` delegate.
 */
package com.welmenia.media.music.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope

import com.drake.net.scope.AndroidScope
import com.welmenia.media.model.BaseModel
import com.welmenia.media.music.convertAlbum
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.music.model.MusicRelatedModel
import com.welmenia.media.network.state.UiState
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.style.api.DefaultViewModel
import com.welmenia.media.style.api.DefaultViewModelInterface
import com.welmenia.media.style.api.getDefaultViewModel
import com.welmenia.media.style.base.BaseViewModel2
import com.welmenia.media.style.model.AuthCodeModel
import com.welmenia.media.style.model.ContentStatistics
import com.welmenia.media.style.model.InteractiveModel
import com.welmenia.media.style.model.LikeStatusModel
import com.welmenia.media.style.music.MusicInfo
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.music.repo.MusicRepository
import com.welmenia.media.style.music.repo.MusicRepositoryManager
import com.welmenia.media.utils.PathUtils

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MusicMainViewModel : BaseViewModel2(), DefaultViewModelInterface {
    private val viewModelDelegate: DefaultViewModel = getDefaultViewModel()
    /**
     * Built lazily, so the repository is only created when the first database operation runs, not
     * when the view model is constructed.
     */
    private val daoRepository: MusicRepository by lazy { MusicRepositoryManager().buildMusicRepository() }


    /**
     * Holds the scope of the latest `getMusicInfo` request so that a newer request can cancel the
     * older one before it publishes a stale result.
     */
    private var mMusicInfoScope: AndroidScope? = null

    init {
        // When the stored play type is 2, every entry whose type is 2 is removed from the
        // in-memory list before the screen uses it; the database is not touched here.
        if (MMKVTenantOwner.playType == 2)
            MusicPlayerManager.updatePlayList(MusicPlayerManager.playList.filter { it.type!=2 }.toMutableList())
    }
    fun hasPlaylist():Boolean = MusicPlayerManager.playList.isNotEmpty()


    fun setAlbumPlayList(list: List<MusicDetailModel>){
        viewModelScope.launch{
            // Both steps run sequentially in one coroutine, so the old database play list is
            // cleared before the new album rows are inserted.
            MusicPlayerManager.clearDatabasePlaylist()
            daoRepository.insertAlbum(list.map { it.convertAlbum() })
        }
    }

    fun addPlayList(info: MusicInfo) {
        // The song is added at index 0 of the in-memory list right away, while the database writes
        // below run later in the coroutine.
        MusicPlayerManager.addSongInfo(info, 0)
        viewModelScope.launch {
            daoRepository.insert(info)
            // Any album row with the same id is removed, so the song is then stored only as a
            // standalone entry.
            daoRepository.deleteAlbumById(info.songId)
        }
    }


    fun updateMusic(info: MusicDetailModel) {
        viewModelScope.launch {
            // If no stored song has this id, the block is skipped and only the album row below is
            // updated.
            daoRepository.getById(info.id)?.apply {
                songUrl = PathUtils.absolutePath(info.audioUrl)
                songName = info.title
                artist = info.author
                songCover = PathUtils.absolutePath(info.coverImg)
                backgroundImg = PathUtils.absolutePath(info.backgroundImg)
                // A null or non-numeric length gives a null duration; for example "215000" becomes
                // 215000L, while "3:35" becomes null.
                duration = info.length?.toLongOrNull()
                daoRepository.update(this)
            }
            daoRepository.updateAlbum(info.convertAlbum())
        }
    }


    fun deleteMusic(songId: String) {
        viewModelScope.launch {
            // The song row and the album row share the same id, so both are removed for one
            // `songId`.
            daoRepository.deleteById(songId)
            daoRepository.deleteAlbumById(songId)
        }
    }

    /** 随机歌曲 */
    private val _shuffleUiState = MutableLiveData<UiState<MusicDetailModel>>()
    val shuffleUiState: LiveData<UiState<MusicDetailModel>> get() = _shuffleUiState
    fun getShuffleMusic() {
        viewModelScope.launch {
            // The request, success handler and failure handler are built separately and passed
            // together to `requestReal`, which runs them inside this coroutine.
            requestReal(
                shuffleRequest(),
                shuffleSuccess(this@MusicMainViewModel),
                shuffleFailure(this@MusicMainViewModel)
            )
        }
    }

    private val _musicUiState = MutableLiveData<UiState<MusicDetailModel>>()
    val musicUiState: LiveData<UiState<MusicDetailModel>> get() = _musicUiState

    /** 获取选中的音乐的基本信息及是否归属于专辑，添加到数据库*/
    fun getMusicInfoAddPlaylist(jumpId: String?) {
        // Unlike `getMusicInfo`, repeated calls are not cancelled, so several of these requests
        // can be running at once.
        viewModelScope.launch { getMusicInfoAddPlaylistRequest(jumpId, this@MusicMainViewModel) }
    }


    /** 获取当前音乐的基本信息,只更新到界面 */
    fun getCurPlayingMusicInfo(
        jumpId: String? = MusicPlayerManager.getNowPlayingSongId(),
    ) = getMusicInfo(jumpId)

    /** 获取当前音乐或搜索的音乐的基本信息,只更新到界面 */
    private fun getMusicInfo(jumpId: String?) {
        // Cancelling first means only the most recent request can reach the UI; if nothing is
        // pending, the safe call does nothing.
        mMusicInfoScope?.cancel()
        mMusicInfoScope = scopeNetLife {
            fetchMusicInfo(jumpId, this@MusicMainViewModel)
        }.catch(musicInfoError())
    }

    /** 获取音剧集互动的基本信息 */
    private val _infoUiState = MutableLiveData<UiState<MusicDetailModel>>()
    val infoUiState: LiveData<UiState<MusicDetailModel>> get() = _infoUiState


    /** 获取专辑或单曲的基本信息*/
    private val _albumUiState = MutableLiveData<UiState<List<MusicDetailModel>>>()
    val albumUiState: LiveData<UiState<List<MusicDetailModel>>> get() = _albumUiState

    private val _interactUiState = MutableLiveData<UiState<MusicRelatedModel>>()
    val interactUiState: LiveData<UiState<MusicRelatedModel>> get() = _interactUiState

    /** 获取音乐相关信息（用户点赞等）/ 并判断是否播放 **/
    fun getMusicInteract(model: MusicDetailModel) {
        viewModelScope.launch {
            fetchMusicInteract(model, this@MusicMainViewModel)
        }
    }


    /** 获取专辑内所有音频*/
    fun getAlbumAllMusicAddPlaylist(albumId: String?,playAlbumListOrder:Int) {
        viewModelScope.launch {
            fetchAlbumAllMusicAddPlaylist(albumId, this@MusicMainViewModel,playAlbumListOrder)
        }
    }

    /** 内容阅读数 */
    fun addReadCount(musicId: String) {
        // Calls the suspend override below with a fixed content type of 32 and a period of 700 ms.
        viewModelScope.launch { addReadCount(musicId, 32, 700L) }
    }

    /**
     * This and the remaining overrides pass their arguments straight to `viewModelDelegate` and
     * return its result, with no changes made here.
     */
    override suspend fun addReadCount(
        contentId: String?,
        contentType: Int,
        periodMillis: Long,
    ) = viewModelDelegate.addReadCount(contentId, contentType, periodMillis)

    override fun getContentStatistics(ids: List<String>): Flow<List<ContentStatistics>> =
        viewModelDelegate.getContentStatistics(ids)

    override fun getInteractionStatus(contentId: String): Flow<InteractiveModel> =
        viewModelDelegate.getInteractionStatus(contentId)

    override fun getInteractionStatusAsync(contentId: String): Deferred<BaseModel<InteractiveModel>> =
        viewModelDelegate.getInteractionStatusAsync(contentId)

    override fun getMyIntegral(): Flow<Int> = viewModelDelegate.getMyIntegral()

    override fun sendCode(phone: String, codeType: String): Flow<AuthCodeModel> =
        viewModelDelegate.sendCode(phone, codeType)

    /**
     * The `action` callback is handed to the delegate as is, so when and on which thread it runs
     * depends on the delegate.
     */
    override suspend fun updateCollectStatus(
        contentId: String?,
        contentType: Int,
        sourceName: String?,
        isCollect: Boolean,
        action: (b: Boolean) -> Unit,
    ) =
        viewModelDelegate.updateCollectStatus(
            contentId,
            contentType,
            sourceName,
            isCollect,
            action
        )

    override suspend fun updateLike(
        contentId: String?,
        sourceName: String?,
        contentType: Int,
        isLike: Boolean,
        isRepeat: Boolean?,
        virtualLike: Int?,
        action: (b: Boolean, model: LikeStatusModel?) -> Unit,
    ) =
        viewModelDelegate.updateLike(
            contentId,
            sourceName,
            contentType,
            isLike,
            isRepeat,
            virtualLike,
            action
        )

    override fun updateUserInfo(): Flow<Boolean> = viewModelDelegate.updateUserInfo()

}
