package com.welmenia.media.music.viewmodels

import com.welmenia.media.music.api.Api
import com.welmenia.media.music.model.ListState
import com.welmenia.media.style.base.generateBaseDataFlow
import com.welmenia.media.utils.PagedCreator

/**
 * Loads the page of the album's songs that [creator] asks for: the songs go to albumList,
 * noMoreData tells whether it was the last page, then ListState(true); a failure gives
 * ListState(false) with its message and leaves albumList as it was.
 */
suspend fun loadAlbumMusicList(creator: PagedCreator, viewModel: AlbumViewModel) {
    viewModel.request({ Api.service.getAlbumMusicList(creator).generateBaseDataFlow() }, { page ->
        viewModel.albumList = page?.records
        viewModel.noMoreData.value = page == null || page.current >= page.totalPage()
        viewModel.updateSingleUiState(ListState(true))
    }, {
        viewModel.updateSingleUiState(ListState(false, it?.message))
    })
}
