package com.welmenia.media.music.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmenia.media.music.R
import com.welmenia.media.music.model.AlbumMusicModel

/** The tracks of an album: title and author. */
class AlbumAdapter : BaseQuickAdapter<AlbumMusicModel, BaseViewHolder>(R.layout.music_item_album) {

    override fun convert(holder: BaseViewHolder, item: AlbumMusicModel) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_author, item.author)
    }
}
