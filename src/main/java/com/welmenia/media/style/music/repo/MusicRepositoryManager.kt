/*
 * Each buildMusicRepository call makes a new repository with its own SQLiteOpenHelper over
 * music_playlist.db at version 1; the helper opens the file only on the first read or write.
 */
package com.welmenia.media.style.music.repo

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils

/**
 * Opens the playlist's database (music_playlist.db) for a repository.
 */
class MusicRepositoryManager(private val context: Context = Utils.getApp()) {

    fun buildMusicRepository() = MusicRepository(object : SQLiteOpenHelper(context, "music_playlist.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // Both tables get the same columns with songId as primary key, which the repository's
            // replace-on-conflict inserts rely on.
            for (table in listOf(MusicRepository.SONGS, MusicRepository.ALBUM)) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS $table (songId TEXT PRIMARY KEY, songUrl TEXT, songName TEXT, artist TEXT, " +
                        "songCover TEXT, backgroundImg TEXT, duration INTEGER, decode INTEGER, type INTEGER, createDate INTEGER)"
                )
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    })
}
