/*
 * Feeds DataListModel items to a banner as rows with a thumbnail and title; onCreateHolder
 * inflates the marquee row and onBindView restyles it by displayType on every bind.
 */
package com.welmenia.media.news.ui.adapter.layout

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.layoutInflater
import com.welmenia.media.extensions.setRadius
import com.welmenia.media.factory.imageloader.loadImage
import com.welmenia.media.style.R
import com.welmenia.media.style.databinding.AppCommonItemIncludeMarquee1Binding
import com.welmenia.media.style.model.DataListModel
import com.youth.banner.adapter.BannerAdapter

class MarqueeAdapter(val displayType: String?,val list:List<DataListModel>) : BannerAdapter<DataListModel, MarqueeAdapter.ViewHolder>(list) {
    override fun onBindView(holder: ViewHolder?, data: DataListModel?, position: Int, size: Int) {
        // A null holder skips binding entirely; a null item leaves both title and image URL null.
        holder?.itemView?.run {
            val viewBinding = AppCommonItemIncludeMarquee1Binding.bind(this)
            // displayType "3" gives a 100x56dp image with 6dp corners and no divider; null or any
            // other value gives a 44dp square with 4dp corners and a divider. Both paths set every
            // one of these properties, so a reused view never keeps the other style.
            if (displayType=="3"){
                viewBinding.ivIcon.updateLayoutParams {
                    this.height = dp2px(56f).toInt()
                    this.width = dp2px(100f).toInt()
                }
                viewBinding.ivIcon.setRadius(dp2px(6f))
                viewBinding.div.isVisible=false
            }else{
                viewBinding.ivIcon.updateLayoutParams {
                    this.height = dp2px(44f).toInt()
                    this.width = dp2px(44f).toInt()
                }
                viewBinding.ivIcon.setRadius(dp2px(4f))
                viewBinding.div.isVisible=true
            }
            viewBinding.tvNewsTitle.text = data?.title
            viewBinding.ivIcon.loadImage(data?.minImageUrl, R.mipmap.pic_placeholder_avatar, R.mipmap.pic_placeholder_avatar)
        }
    }

    /**
     * Holders start from the marquee layout; displayType is applied only at bind time.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.layoutInflater(R.layout.app_common_item_include_marquee_1))
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
