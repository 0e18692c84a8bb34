/*
 * Binds each DataListModel into a grid-style cell for a horizontally scrolling list, where
 * columnCount (2 to 5) picks image ratio, title lines, text size and badges. Each convert styles
 * the views for the count, sets the title, sizes the cell from screen width divided by scale, adds
 * end padding, then posts the image load. The uiStyle read from MMKVTenantOwner changes both the
 * width margin and the padding.
 */
package com.welmenia.media.news.ui.adapter.layout

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.setPaddingEndCompat
import com.welmenia.media.factory.imageloader.loadImage
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.style.R
import com.welmenia.media.style.databinding.AppCommonItemJingangBinding
import com.welmenia.media.style.extensions.CornersRadius
import com.welmenia.media.style.extensions.drawableBackground
import com.welmenia.media.style.extensions.formatVideoTime
import com.welmenia.media.style.extensions.isKingKongTimeEnable
import com.welmenia.media.style.extensions.isLive
import com.welmenia.media.style.model.DataListModel

/**
 * 横向滑动-九宫格样式
 */
class HorizontalKingKongAdapter(
    private val columnCount: Int,
    private val showItemTitle: Boolean,
    private val itemTitlePosition: String?
) : BaseQuickAdapter<DataListModel, BaseViewHolder>(R.layout.app_common_item_jingang) {
    /**
     * Divisor of usable width per cell; 4 / 4.07 ≈ 0.983, so four cells fill about 98% of the
     * width. Counts outside 2 to 5 fall back to 2.1.
     */
    private val scale: Float = when (columnCount) {
        2 -> 2f
        3 -> 3f
        4 -> 4.07f
        5 -> 5.1f
        else -> 2.1f
    }

    override fun convert(holder: BaseViewHolder, item: DataListModel) {
        AppCommonItemJingangBinding.bind(holder.itemView).apply {
            // Counts other than 2 to 5 match no branch, so ratio, lines, text size and badges stay
            // as the layout or the previous bind left them.
            when (columnCount) {
                2 -> {
                    ivJingang.setRatioType(1)
                    tvNewsTitle.lines = 2
                    tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    // Only the value "2" centers the title; null or anything else aligns it to the
                    // start.
                    tvNewsTitle.gravity =
                        if (itemTitlePosition != "2") Gravity.START else Gravity.CENTER
                    tvLive.drawableBackground(cornersRadius = CornersRadius(3f))
                    // Two- and three-column cells show the live tag and duration badge from the
                    // item; four- and five-column cells always hide both.
                    tvLive.isVisible = item.liveStatus.isLive
                    reType.isVisible = item.videoDuration.isKingKongTimeEnable
                    ivVideo.text = item.videoDuration.formatVideoTime()
                }
                3 -> {
                    ivJingang.setRatioType(9)
                    tvNewsTitle.lines = 2
                    tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvNewsTitle.gravity =
                        if (itemTitlePosition != "2") Gravity.START else Gravity.CENTER
                    tvLive.drawableBackground(cornersRadius = CornersRadius(3f))
                    tvLive.isVisible = item.liveStatus.isLive
                    reType.isVisible = item.videoDuration.isKingKongTimeEnable
                    ivVideo.text = item.videoDuration.formatVideoTime()
                }
                4 -> {
                    ivJingang.setRatioType(4)
                    tvNewsTitle.lines = 1
                    // Titles of four or more characters get an end ellipsis when cut; shorter ones
                    // get none.
                    tvNewsTitle.ellipsize =
                        if (item.title.orEmpty().length >= 4) TextUtils.TruncateAt.END else null
                    tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    tvNewsTitle.gravity =
                        if (itemTitlePosition != "2") Gravity.START else Gravity.CENTER
                    tvLive.isVisible = false
                    reType.isVisible = false
                }
                5 -> {
                    ivJingang.setRatioType(4)
                    tvNewsTitle.lines = 1
                    tvNewsTitle.ellipsize =
                        if (item.title.orEmpty().length >= 4) TextUtils.TruncateAt.END else null
                    // Same four-character threshold: long titles use -0.02 letter spacing and 0.9
                    // horizontal scale, others reset to 0 and 1.
                    val longTitle = item.title.orEmpty().length >= 4
                    tvNewsTitle.letterSpacing = when (longTitle) {
                        true -> -0.02f
                        else -> 0f
                    }
                    tvNewsTitle.textScaleX = when (longTitle) {
                        true -> 0.9f
                        else -> 1f
                    }
                    tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    tvNewsTitle.gravity =
                        if (itemTitlePosition != "2") Gravity.START else Gravity.CENTER
                    tvLive.isVisible = false
                    reType.isVisible = false
                }
            }
            tvNewsTitle.isVisible = showItemTitle
            tvNewsTitle.text = item.title

            // Usable width is screen width minus 36dp when uiStyle is 2, else minus 32dp; e.g.
            // 1080px at density 3 gives 1080 - 96 = 984px.
            val width = if (MMKVTenantOwner.uiStyle == 2) {
                ScreenUtils.getScreenWidth() - dp2px(36f)
            } else {
                ScreenUtils.getScreenWidth() - dp2px(32f)
            }
            val lp = rootView.layoutParams.apply {
                // Width is truncated: 984 / 4.07 ≈ 241.8, so 241px; two columns give 984 / 2 =
                // 492px.
                this.width = (width / scale).toInt()
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            rootView.layoutParams = lp

            // End padding falls inside the computed cell width and is 1dp smaller when uiStyle is
            // 2; other counts set none here.
            when (columnCount) {
                2 -> if (MMKVTenantOwner.uiStyle == 2) rootView.setPaddingEndCompat(dp2px(6f).toInt()) else rootView.setPaddingEndCompat(dp2px(7f).toInt())
                3 -> if (MMKVTenantOwner.uiStyle == 2) rootView.setPaddingEndCompat(dp2px(8f).toInt()) else rootView.setPaddingEndCompat(dp2px(9f).toInt())
                4 -> if (MMKVTenantOwner.uiStyle == 2) rootView.setPaddingEndCompat(dp2px(21f).toInt()) else rootView.setPaddingEndCompat(dp2px(22f).toInt())
                5 -> if (MMKVTenantOwner.uiStyle == 2) rootView.setPaddingEndCompat(dp2px(22f).toInt()) else rootView.setPaddingEndCompat(dp2px(23f).toInt())
            }
            // The image load runs after this bind returns, with the same placeholder passed for
            // both drawable arguments.
            root.post {
                ivJingang.loadImage(item.minImageUrl, R.mipmap.pic_placeholder_4_3, R.mipmap.pic_placeholder_4_3)
            }
        }
    }
}
