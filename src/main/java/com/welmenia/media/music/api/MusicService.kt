package com.welmenia.media.music.api

import com.welmenia.media.model.BaseModel
import com.welmenia.media.model.BasePageModel
import com.welmenia.media.model.RadioProgramModel
import com.welmenia.media.music.model.AlbumDetail
import com.welmenia.media.music.model.AlbumMusicModel
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.music.model.MusicRelatedModel
import com.welmenia.media.music.model.RadioModel
import com.welmenia.media.music.model.RadioStationDetailModel
import com.welmenia.media.utils.PagedCreator
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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

    @GET("api/music/album/detail")
    fun getAlbumDetail(@Query("id") id: String): Flow<BaseModel<AlbumDetail>>

    /** A page of an album's songs; the creator's model is the AlbumBean (album and order). */
    @POST("api/music/album/musicList")
    fun getAlbumMusicList(@Body creator: PagedCreator): Flow<BaseModel<BasePageModel<AlbumMusicModel>>>

    @POST("api/music/radio/detail")
    fun getRadioDetail(@Body params: Map<String, String?>): Flow<BaseModel<RadioStationDetailModel>>

    /** A station's programs of a date (yyyy-MM-dd). */
    @POST("api/music/radio/programList")
    fun getRadioProgramList(@Body params: Map<String, String?>): Flow<BaseModel<List<RadioProgramModel>>>

    @GET("api/music/radio/list")
    fun getRadioList(): Flow<BaseModel<List<RadioModel>>>
}
