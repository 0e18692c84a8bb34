/*
 * Creates MusicService clients through Spider from base URLs in the global config, and exposes an
 * album track-list request as a Flow.
 */
package com.welmenia.media.music.api

import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.model.BaseModel
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.network.Spider
import kotlinx.coroutines.flow.Flow

object Api {

    private fun getStaticService(): MusicService {
        return Spider.create(GlobalConfig.instance.baseStaticUrl, MusicService::class.java)
    }

    /**
     * Calls Spider.create on every access, using the current baseUrl each time.
     */
    val service: MusicService
        get() = Spider.create(GlobalConfig.instance.baseUrl, MusicService::class.java)

    fun getAlbumAllList(albumId: String, playAlbumListOrder: Int): Flow<BaseModel<List<MusicDetailModel>>> {
        return getStaticService().getAlbumAllList(
            GlobalConfig.instance.tenantDecode,
            albumId,
            if (playAlbumListOrder == 1) "" else "_desc"
        )

    }
}
