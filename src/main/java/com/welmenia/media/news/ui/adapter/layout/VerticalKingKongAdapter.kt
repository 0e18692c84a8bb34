/*
 * Binds each DataListModel into the shared jingang item layout, restyling it by how many columns
 * the grid shows. The column count, title switch and title position are fixed for each adapter
 * instance, so every row takes the same styling branch. For each row, convert sets the title,
 * picks the image ratio, text size, line count and alignment for that column count, then shows or
 * hides the live and duration badges and loads the image.
 */
package com.welmenia.media.news.ui.adapter.layout

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmenia.media.factory.imageloader.loadImage
import com.welmenia.media.style.R
import com.welmenia.media.style.databinding.AppCommonItemJingangBinding
import com.welmenia.media.style.extensions.CornersRadius
import com.welmenia.media.style.extensions.drawableBackground
import com.welmenia.media.style.extensions.formatVideoTime
import com.welmenia.media.style.extensions.isKingKongTimeEnable
import com.welmenia.media.style.extensions.isLive
import com.welmenia.media.style.model.DataListModel

/**
 * 竖版金刚位 适配器
 */
class VerticalKingKongAdapter(
    private val columnCount: Int,
    private val showItemTitle: Boolean,
    private val itemTitlePosition: String?,
) :
    BaseQuickAdapter<DataListModel, BaseViewHolder>(R.layout.app_common_item_jingang) {

    /**
     * The binding is rebuilt from the recycled itemView on every call. Properties are set on each
     * bind because a reused view keeps whatever the previous row left on it.
     */
    override fun convert(holder: BaseViewHolder, item: DataListModel) {
        AppCommonItemJingangBinding.bind(holder.itemView).apply {
            // The title hides when the switch is off or the title is null or empty, but its text
            // is still assigned either way.
            tvNewsTitle.isVisible = showItemTitle && !item.title.isNullOrEmpty()
            tvNewsTitle.text = item.title
            // A column count other than 2 to 5 matches no branch. The row then keeps the layout's
            // default ratio, text size and badge visibility, and gets only the title and image.
            when (columnCount) {
                2 -> {
                    ivJingang.setRatioType(1)
                    tvNewsTitle.apply {
                        setLines(2)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                        // Only the string "2" centers the title; any other value, null included,
                        // aligns it to the start.
                        gravity = if (itemTitlePosition == "2") Gravity.CENTER else Gravity.START
                    }
                    tvLive.apply {
                        isVisible = item.liveStatus.isLive()
                        drawableBackground(cornersRadius = CornersRadius(3f))
                    }
                    // The duration badge's visibility and its text are computed separately, so the
                    // formatted time is written even while the badge is hidden.
                    reType.isVisible = item.videoDuration.isKingKongTimeEnable()
                    ivVideo.text = item.videoDuration.formatVideoTime()
                }
                3 -> {
                    ivJingang.setRatioType(9)
                    tvNewsTitle.apply {
                        setLines(2)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        gravity = if (itemTitlePosition == "2") Gravity.CENTER else Gravity.START
                    }
                    tvLive.apply {
                        isVisible = item.liveStatus.isLive()
                        drawableBackground(cornersRadius = CornersRadius(3f))
                    }
                    reType.isVisible = item.videoDuration.isKingKongTimeEnable()
                    ivVideo.text = item.videoDuration.formatVideoTime()
                }
                // Four and five columns use the same image ratio type as each other and never show
                // the live or duration badges.
                4 -> {
                    ivJingang.setRatioType(4)
                    tvNewsTitle.apply {
                        setLines(1)
                        // The single-line title gets an end ellipsis at 4 or more characters. For
                        // example, "News" (4) can be cut with an ellipsis, while "TV" (2) gets
                        // none.
                        ellipsize = if ((item.title ?: "").length >= 4) {
                            TextUtils.TruncateAt.END
                        } else null
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        gravity = if (itemTitlePosition == "2") Gravity.CENTER else Gravity.START
                    }
                    tvLive.isVisible = false
                    reType.isVisible = false
                }
                5 -> {
                    ivJingang.setRatioType(4)
                    tvNewsTitle.apply {
                        setLines(1)
                        ellipsize = if ((item.title ?: "").length >= 4) {
                            TextUtils.TruncateAt.END
                        } else null
                        // At 4 or more characters, the five-column title is also squeezed with
                        // -0.02 letter spacing and a 0.9 horizontal scale. Shorter titles reset
                        // these to 0 and 1.0 so that a recycled view does not stay compressed.
                        letterSpacing = if ((item.title ?: "").length >= 4) {
                            -0.02f
                        } else 0f
                        textScaleX = if ((item.title ?: "").length >= 4) {
                            0.9f
                        } else 1.0f
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        gravity = if (itemTitlePosition == "2") Gravity.CENTER else Gravity.START
                    }
                    tvLive.isVisible = false
                    reType.isVisible = false
                }
            }
            // Image loading is posted to the root view's message queue, so it starts after this
            // bind returns. The same 16:9 placeholder is shown while loading and on error.
            root.post { ivJingang.loadImage(item.minImageUrl, errorResId = R.mipmap.pic_placeholder_16_9, placeholderResId = R.mipmap.pic_placeholder_16_9) }
        }
    }

}
