package com.welmenia.media.music.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmenia.media.extensions.toColorInt
import com.welmenia.media.extensions.toText
import com.welmenia.media.model.RadioProgramModel
import com.welmenia.media.music.R
import com.welmenia.media.music.databinding.MusicItemRadioStationBinding
import com.welmenia.media.theme.SkinTheme

/** A station's programs of a day: name, times, host and state; the playing one is marked. */
class RadioStationAdapter :
    BaseQuickAdapter<RadioProgramModel, RadioStationAdapter.ViewHolder>(R.layout.music_item_radio_station) {

    class ViewHolder(val binding: MusicItemRadioStationBinding) : BaseViewHolder(binding.root)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MusicItemRadioStationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun convert(holder: ViewHolder, item: RadioProgramModel) {
        holder.binding.run {
            tvStationName.text = item.name
            tvStationName.setTextColor(if (item.isPlaying) SkinTheme.colorPrimary() else R.color.app_main_text_color_90.toColorInt())
            tvTimeGap.text = "${item.startTime.orEmpty()}-${item.endTime.orEmpty()}"
            tvTimeLong.text = item.length?.let { context.getString(R.string.music_radio_minutes, it) }
            tvAuthorName.text = item.author
            viewChecked.isVisible = item.isPlaying
            ivLive.isVisible = item.state == "1"
            tvStatus.text = when (item.state) {
                "1" -> R.string.music_radio_live.toText()
                "2" -> R.string.music_radio_replay.toText()
                else -> R.string.music_radio_coming.toText()
            }
        }
    }
}
