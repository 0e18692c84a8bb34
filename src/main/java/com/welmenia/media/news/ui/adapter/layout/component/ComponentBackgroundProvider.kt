/*
 * Renders a full-span component made of a looping background image banner built from
 * backgroundList, with an optional wrapped row of entries built from dataList underneath it. The
 * banner is tied to the given lifecycle owner. The indicator's placement depends on whether the
 * entry row is shown, and tapping an entry opens its item through intro.
 */
package com.welmenia.media.news.ui.adapter.layout.component

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.welmenia.media.adapter.BaseComponentItemProvider
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.getDimensionPixelSize
import com.welmenia.media.news.R
import com.welmenia.media.news.databinding.NewsComponenBackgroundItemBinding
import com.welmenia.media.news.ui.adapter.layout.BackgroundEntryAdapter
import com.welmenia.media.news.ui.adapter.layout.BackgroundImageAdapter
import com.welmenia.media.news.ui.intro
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.style.model.ComponentStyleModel
import com.welmenia.media.style.model.DataListModel
import com.welmenia.media.widget.transformer.DefaultTransformer
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

/**
 * The owner is handed to the banner as a lifecycle observer, so the banner's looping follows that
 * lifecycle.
 */
class ComponentBackgroundProvider(private val owner: LifecycleOwner) : BaseComponentItemProvider<ComponentStyleModel>() {
    override fun getLayoutId(): Int = R.layout.news_componen_background_item

    override fun isFullSpanItem(): Boolean = true

    override fun convert(holder: QuickViewHolder, position: Int, item: ComponentStyleModel) {
        val binding = NewsComponenBackgroundItemBinding.bind(holder.itemView)

        val context = binding.banner.context

        val bannerList = item.propValue.backgroundList
        binding.banner.run {
            // The banner has a fixed 5:6 ratio and moves to the next page every 10000 ms, which is
            // 10 seconds.
            setRatio(5f, 6f)
            setAdapter(BackgroundImageAdapter(bannerList))
            setIndicator(RectangleIndicator(context))
            addPageTransformer(DefaultTransformer())
            addBannerLifecycleObserver(this@ComponentBackgroundProvider.owner)
            setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
            setLoopTime(10000L)
        }
        // Only when the tenant's uiStyle is 2 does the item root get an 8dp bottom margin.
        if (MMKVTenantOwner.uiStyle == 2) {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 8f.dp2px().toInt()
            }
        }
        // A null showEntry counts as false, which hides the entry row.
        val showEntry = item.propValue.showEntry == true
        if (showEntry) {
            val margin = context.getDimensionPixelSize(R.dimen.dp16)
            // With entries shown, the indicator sits 16dp from the right, and its bottom margin is
            // the entry area height plus 16dp so it clears the entries. Without entries, the
            // bottom margin is a flat 40dp.
            binding.banner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, margin,
                    context.getDimensionPixelSize(R.dimen.component_background_banner_entry_height)
                            + context.getDimensionPixelSize(R.dimen.dp16)))
        } else {
            val margin = context.getDimensionPixelSize(R.dimen.dp16)
            binding.banner.setIndicatorMargins(IndicatorConfig.Margins(0, 0,
                    margin, context.getDimensionPixelSize(R.dimen.dp40)))
        }

        // A null showEntryName counts as false, and the value is passed to the entry adapter.
        val showEntryName = item.propValue.showEntryName == true

        binding.recyclerView.isVisible = showEntry

        // Entries flow in rows that wrap, with space-between spreading each line across the width
        // and items aligned to the top. A new layout manager and a new adapter are created on
        // every bind.
        val flexboxLayoutManager = FlexboxLayoutManager(this.context, FlexDirection.ROW, FlexWrap.WRAP)
        flexboxLayoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
        flexboxLayoutManager.alignItems = AlignItems.FLEX_START

        binding.recyclerView.layoutManager = flexboxLayoutManager

        val entryList = item.propValue.dataList

        val adapter = BackgroundEntryAdapter(entryList, showEntryName)

        binding.recyclerView.adapter = adapter

        // The tapped entry is read with getItemOrNull, so a position outside the list gives a null
        // model, and that null is passed to intro with the provider's context.
        adapter.setOnItemClickListener { _, _, clickedPosition ->
            val model: DataListModel? = adapter.getItemOrNull(clickedPosition)
            model.intro(context = this@ComponentBackgroundProvider.context)
        }
    }

}
