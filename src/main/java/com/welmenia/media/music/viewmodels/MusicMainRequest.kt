package com.welmenia.media.music.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drake.net.scope.AndroidScope
import com.welmenia.media.music.api.Api
import com.welmenia.media.music.convertMusic
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.music.model.MusicRelatedModel
import com.welmenia.media.network.state.UiState
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.music.MusicPlayerManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.zip

/*
 * The requests of MusicMainViewModel: each writes its answer, or its failure, into one of the view
 * model's UI states.
 */

private fun <T> LiveData<UiState<T>>.post(state: UiState<T>) = (this as MutableLiveData).postValue(state)

/** 随机歌曲：与正在播放的不同的一首 */
fun shuffleRequest(): () -> Flow<MusicDetailModel> =
    { Api.service.getShuffleMusic(MusicPlayerManager.getNowPlayingSongId()).generateDataFlow() }

fun shuffleSuccess(viewModel: MusicMainViewModel): (MusicDetailModel?) -> Unit =
    { model -> model?.let { viewModel.shuffleUiState.post(UiState.Success(it)) } }

fun shuffleFailure(viewModel: MusicMainViewModel): (Throwable?) -> Unit =
    { viewModel.shuffleUiState.post(UiState.Error(it)) }

/**
 * The song of [jumpId] into the playlist: with its whole album when it belongs to one, else alone.
 * musicUiState gets the song once it is in the playlist.
 */
suspend fun getMusicInfoAddPlaylistRequest(jumpId: String?, viewModel: MusicMainViewModel) {
    var answer: Pair<MusicDetailModel, MusicRelatedModel>? = null
    viewModel.requestReal({
        Api.service.getMusicDetail(jumpId).generateDataFlow()
            .zip(Api.service.getMusicRelated(jumpId).generateDataFlow()) { model, related -> model to related }
    }, { answer = it }, { viewModel.musicUiState.post(UiState.Error(it)) })
    val (model, related) = answer ?: return
    related.albumId?.let { fetchAlbumAllMusicAddPlaylist(it, viewModel, 1) }
    if (MusicPlayerManager.playList.none { it.songId == model.id }) {
        viewModel.addPlayList(model.convertMusic())
    }
    viewModel.musicUiState.post(UiState.Success(model))
}

/** The song's detail for the screen (infoUiState); a failure goes to [musicInfoError]. */
suspend fun fetchMusicInfo(jumpId: String?, viewModel: MusicMainViewModel) {
    val model = Api.service.getMusicDetail(jumpId).generateDataFlow().first()
    viewModel.infoUiState.post(UiState.Success(model))
}

fun MusicMainViewModel.musicInfoError(): AndroidScope.(Throwable) -> Unit =
    { infoUiState.post(UiState.Error(it)) }

/** The song's album and the user's like and collect state with their counts (interactUiState). */
suspend fun fetchMusicInteract(model: MusicDetailModel, viewModel: MusicMainViewModel) {
    viewModel.requestReal({
        Api.service.getMusicRelated(model.id).generateDataFlow()
            .zip(viewModel.getInteractionStatus(model.id)) { related, status -> related.copy(interactive = status) }
    }, { related ->
        related?.let { viewModel.interactUiState.post(UiState.Success(it)) }
    }, {
        viewModel.interactUiState.post(UiState.Error(it))
    })
}

/** All songs of the album, in that order, become the playlist, stored (albumUiState). */
suspend fun fetchAlbumAllMusicAddPlaylist(albumId: String?, viewModel: MusicMainViewModel, playAlbumListOrder: Int) {
    viewModel.requestReal({
        Api.getAlbumAllList(albumId.orEmpty(), playAlbumListOrder).generateDataFlow()
    }, { list ->
        val songs = list.orEmpty()
        viewModel.setAlbumPlayList(songs)
        MusicPlayerManager.updatePlayList(songs.map { it.convertMusic() }.toMutableList())
        viewModel.albumUiState.post(UiState.Success(songs))
    }, {
        viewModel.albumUiState.post(UiState.Error(it))
    })
}
