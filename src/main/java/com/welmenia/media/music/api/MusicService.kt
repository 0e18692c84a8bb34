package com.welmenia.media.music.api

import com.welmenia.media.model.BaseModel
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.music.model.MusicRelatedModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The music calls of the server (songs, their albums, shuffle) and its static album lists.
 */
interface MusicService {

    /** All songs of an album, a static file per tenant; order is "" or "_desc" (reversed). */
    @GET("static/{tenant}/album/{albumId}{order}.json")
    fun getAlbumAllList(
        @Path("tenant") tenant: String,
        @Path("albumId") albumId: String,
        @Path("order") order: String
    ): Flow<BaseModel<List<MusicDetailModel>>>

    @GET("api/music/detail")
    fun getMusicDetail(@Query("id") id: String?): Flow<BaseModel<MusicDetailModel>>

    /** A song picked at random, other than the one of [id] where there are others. */
    @GET("api/music/shuffle")
    fun getShuffleMusic(@Query("id") id: String?): Flow<BaseModel<MusicDetailModel>>

    /** The album the song belongs to (none for a single). */
    @GET("api/music/related")
    fun getMusicRelated(@Query("id") id: String?): Flow<BaseModel<MusicRelatedModel>>
}
