/*
 * Reads and writes the two playlist tables through one SQLiteOpenHelper. Each suspend writer runs
 * on the IO dispatcher inside a single transaction via write, while getAll and getById turn cursor
 * rows back into MusicInfo or AlbumInfo through read and fill. toValues and fill use the same ten
 * column names, so a row written by one reads back field for field through the other. getAll is
 * not suspend and queries on the calling thread.
 */
package com.welmenia.media.style.music.repo

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welmenia.media.style.music.AlbumInfo
import com.welmenia.media.style.music.MusicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stored playlist: the songs added one by one (table `music`) and the songs of the album that
 * was played (table `album`), each keyed by its songId.
 */
class MusicRepository(private val helper: SQLiteOpenHelper) {

    /**
     * CONFLICT_REPLACE makes a second insert with the same songId, the table's primary key,
     * overwrite the stored row instead of failing.
     */
    suspend fun insert(info: MusicInfo) = write {
        insertWithOnConflict(SONGS, null, info.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * All album rows go in one transaction, so a failure partway through rolls back the whole
     * list.
     */
    suspend fun insertAlbum(list: List<AlbumInfo>) = write {
        list.forEach { insertWithOnConflict(ALBUM, null, it.toValues(), SQLiteDatabase.CONFLICT_REPLACE) }
    }

    suspend fun getById(songId: String): MusicInfo? = withContext(Dispatchers.IO) {
        // The primary key allows at most one matching row, so firstOrNull yields that row or null.
        read(SONGS, "songId = ?", arrayOf(songId), null) { MusicInfo() }.firstOrNull()
    }

    suspend fun update(info: MusicInfo) = write {
        // This changes only an existing row; when no row has this songId nothing is written and no
        // error is raised.
        update(SONGS, info.toValues(), "songId = ?", arrayOf(info.songId.orEmpty()))
    }

    suspend fun updateAlbum(info: AlbumInfo) = write {
        update(ALBUM, info.toValues(), "songId = ?", arrayOf(info.songId.orEmpty()))
    }

    suspend fun deleteById(songId: String) = write { delete(SONGS, "songId = ?", arrayOf(songId)) }

    suspend fun deleteAlbumById(songId: String?) = write { delete(ALBUM, "songId = ?", arrayOf(songId.orEmpty())) }

    /**
     * Both tables are emptied in the same transaction, so either both are cleared or neither is.
     */
    suspend fun clear() = write {
        delete(SONGS, null, null)
        delete(ALBUM, null, null)
    }

    /** The whole playlist: the single songs, newest first, then the album in its order. */
    fun getAll(): List<MusicInfo> =
        read(SONGS, null, null, "createDate DESC") { MusicInfo() } + read(ALBUM, null, null, "rowid") { AlbumInfo() }

    /**
     * The transaction is marked successful only after block returns; if block throws,
     * endTransaction in finally rolls back every write of that call and the exception reaches the
     * caller.
     */
    private suspend fun write(block: SQLiteDatabase.() -> Unit) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Makes one item per row with create and fill, in the given order, until moveToNext returns
     * false; use closes the cursor even when getColumnIndexOrThrow throws.
     */
    private fun <T : MusicInfo> read(table: String, where: String?, args: Array<String>?, order: String?, create: () -> T): List<T> =
        helper.readableDatabase.query(table, null, where, args, null, null, order).use { c ->
            generateSequence { if (c.moveToNext()) create().fill(c) else null }.toList()
        }

    private fun MusicInfo.toValues() = ContentValues().also {
        it.put("songId", songId)
        it.put("songUrl", songUrl)
        it.put("songName", songName)
        it.put("artist", artist)
        it.put("songCover", songCover)
        it.put("backgroundImg", backgroundImg)
        it.put("duration", duration)
        it.put("decode", decode)
        it.put("type", type)
        it.put("createDate", createDate)
    }

    /**
     * Each column is checked with isNull first, so a NULL column gives a null field rather than 0;
     * decode reads 1 back as true and 0 as false, and type narrows the long to Int.
     */
    private fun <T : MusicInfo> T.fill(c: Cursor): T = also {
        fun text(name: String) = c.getColumnIndexOrThrow(name).let { i -> if (c.isNull(i)) null else c.getString(i) }
        fun long(name: String) = c.getColumnIndexOrThrow(name).let { i -> if (c.isNull(i)) null else c.getLong(i) }
        songId = text("songId")
        songUrl = text("songUrl")
        songName = text("songName")
        artist = text("artist")
        songCover = text("songCover")
        backgroundImg = text("backgroundImg")
        duration = long("duration")
        decode = long("decode")?.let { v -> v != 0L }
        type = long("type")?.toInt()
        createDate = long("createDate")
    }

    companion object {
        const val SONGS = "music"
        const val ALBUM = "album"
    }
}
