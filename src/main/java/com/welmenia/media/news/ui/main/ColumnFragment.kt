/*
 * Loads a list of columns through the view model when the fragment first becomes visible, and
 * turns them into a pager of child fragments linked to a custom tab strip. The state layout shows
 * content, empty or error depending on which view model live data fires, and pull-to-refresh
 * reloads with the same jumpId. Each column list that arrives rebuilds the pager adapter, tab
 * views, default selection and tab styling. In immersion mode the strip uses wide gradient
 * indicators, and every selection posts the column's navigation background over EventBus; back
 * presses go to child fragments.
 */
package com.welmenia.media.news.ui.main

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.FragmentUtils
import com.welmenia.media.background.drawable.DrawableCreator
import com.welmenia.media.base.BaseLazyFragment
import com.welmenia.media.extensions.applyAlpha
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.layoutInflater
import com.welmenia.media.extensions.toColorInt
import com.welmenia.media.extensions.viewBinding
import com.welmenia.media.news.R
import com.welmenia.media.news.databinding.NewsFragmentColumnBinding
import com.welmenia.media.news.model.ColumnTabEvent
import com.welmenia.media.news.ui.adapter.ColumnTabAdapter
import com.welmenia.media.news.viewmodels.ColumnViewModel
import com.welmenia.media.style.model.Column
import com.welmenia.media.style.model.ComponentStyleModel
import com.welmenia.media.theme.SkinTheme
import com.tornerex.dsltablayout.DslTabIndicator
import com.tornerex.dsltablayout.DslTabLayout
import com.tornerex.dsltablayout.ViewPager1Delegate
import org.greenrobot.eventbus.EventBus

/**
 * The public flags are read inside lazyInit and inside each column observation, so they must be
 * set before the fragment is first shown.
 */
class ColumnFragment : BaseLazyFragment(R.layout.news_fragment_column) {

    private val binding: NewsFragmentColumnBinding by viewBinding()

    private val viewModel: ColumnViewModel by viewModels()

    //沉浸式栏目
    @JvmField
    var isImmersion = false

    //顶部导航栏是否透明
    @JvmField
    var isTopSearch: Boolean = false

    /**
     * Passed unchanged to every getStaticColumns call, including refreshes.
     */
    @JvmField
    var jumpId: String? = null

    override fun lazyInit() {
        // Refresh repeats the initial request with the same jumpId, so the result arrives through
        // the same columnTables observer below.
        binding.stateLayout.onRefresh {
            viewModel.getStaticColumns(jumpId)
        }
        //获取频道
        viewModel.getStaticColumns(jumpId)
        // Every emission fully rebuilds the pager and tabs; the observer is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.columnTables.observe(viewLifecycleOwner) { tabModel ->
            binding.stateLayout.showContent()
            val columns = tabModel.columns ?: emptyList()
            // This keeps every page alive, for example 4 off-screen pages for 5 columns; for zero
            // or one column ViewPager clamps the value to its minimum of 1.
            binding.viewPager.offscreenPageLimit = columns.size - 1
            // The adapter is replaced on each emission, and each child fragment receives the flag
            // values current at that moment.
            binding.viewPager.adapter = ColumnTabAdapter(this, columns.map {
                ChildrenColumnFragment.create(
                    it,
                    isImmersion = isImmersion,
                    isTopSearch = isTopSearch
                )
            })
            // Links pager swipes to tab selection; tab taps reach the pager through
            // _viewPagerDelegate in onSelectIndexChange.
            ViewPager1Delegate.install(binding.viewPager, binding.dslTabLayout)
            val defIndex = getDefaultIndex(tabModel) // 设置默认下标
            binding.dslTabLayout.apply {
                // Tabs must exist before setCurrentItem, or the default index would point past the
                // strip's children.
                addAllColumnTabItem(columns)
                setCurrentItem(defIndex, true, true)
                configTabLayoutConfig {
                    if (isImmersion) {
                        // In immersion mode the colors follow whether the skin's top area is dark.
                        tabSelectColor =
                            toColorInt(
                                if (SkinTheme.isTopDark()) {
                                    R.color.app_main_text_color_90
                                } else {
                                    R.color.app_def_main_color
                                }
                            )
                        tabDeselectColor =
                            toColorInt(
                                if (SkinTheme.isTopDark()) {
                                    R.color.app_main_text_color_60
                                } else {
                                    R.color.color_white_90
                                }
                            )
                        tabIndicator.apply {
                            indicatorStyle = DslTabIndicator.INDICATOR_STYLE_BOTTOM
                            indicatorWidth = dp2px(36f).toInt()
                            indicatorHeight = dp2px(6f).toInt()
                            indicatorYOffset = dp2px(7f).toInt()
                            indicatorAnim = true
                            // The gradient fades from the main color to a fully transparent copy
                            // of it.
                            val creator = DrawableCreator.Builder()
                            if (SkinTheme.isTopDark()) {
                                creator.setGradientColor(
                                    SkinTheme.colorPrimary(),
                                    SkinTheme.colorPrimary().applyAlpha(0F)
                                )
                            } else {
                                creator.setGradientColor(
                                    toColorInt(R.color.app_def_main_color),
                                    toColorInt(R.color.app_def_main_color).applyAlpha(0F)
                                )
                            }
                            creator.setGradientAngle(360)
                            indicatorDrawable = creator.build()
                        }
                    } else {
                        // Outside immersion mode the indicator is a short rounded bar in the
                        // skin's primary color.
                        tabSelectColor = SkinTheme.colorPrimary()
                        tabDeselectColor = toColorInt(R.color.app_main_text_color_60)
                        tabIndicator.apply {
                            indicatorStyle = DslTabIndicator.INDICATOR_STYLE_BOTTOM
                            indicatorWidth = dp2px(14f).toInt()
                            indicatorHeight = dp2px(2f).toInt()
                            indicatorAnim = true
                            val creator = DrawableCreator.Builder()
                            creator.setSolidColor(SkinTheme.colorPrimary())
                            creator.setCornersRadius(dp2px(2f))
                            indicatorDrawable = creator.build()
                        }
                    }
                    // The first selected index drives the background event and the last drives the
                    // pager. The event is posted so it runs after the tab layout has handled the
                    // change.
                    onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                        val selectIndex = selectIndexList.first()
                        if (isImmersion) {
                            post {
                                sendSwitchTabEvent(columns, selectIndex)
                            }
                        }
                        _viewPagerDelegate?.onSetCurrentItem(
                            fromIndex,
                            selectIndexList.last(),
                            reselect,
                            fromUser
                        )
                    }
                    // getOrNull keeps an index with no matching column from throwing; such tabs
                    // hide the image.
                    onStyleItemView = { itemView, index, select ->
                        onUpdateItemStyle(itemView, index, select)
                        // 图标栏目显示图片
                        itemView.findViewById<View>(R.id.iv_image)?.isVisible =
                            columns.getOrNull(index)?.isIconVisible() == true
                    }
                    // These two callbacks tell the tab layout which child views receive icon and
                    // text styling.
                    onGetIcoStyleView = { itemView, _ ->
                        itemView.findViewById<View>(R.id.iv_image)
                    }
                    onGetTextStyleView = { itemView, _ ->
                        itemView.findViewById<AppCompatTextView>(R.id.tv_title)
                    }
                }
            }
            // With isTopSearch the tab background is transparent. The initial event is posted so
            // listeners receive the default tab's background once the layout has applied the
            // selection.
            if (isImmersion) {
                binding.tabLayoutRoot.setBackgroundResource(
                    if (isTopSearch) {
                        R.color.transparent
                    } else {
                        R.color.app_def_main_color
                    }
                )
                binding.divider.isGone = true
                binding.dslTabLayout.post {
                    sendSwitchTabEvent(columns, binding.dslTabLayout.currentItemIndex)
                }
            } else {
                binding.tabLayoutRoot.setBackgroundResource(R.color.app_def_main_color)
                binding.divider.isGone = false
            }

        }
        viewModel.emptyLiveData.observe(viewLifecycleOwner) {
            binding.stateLayout.showEmpty()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner){
            binding.stateLayout.showError()
        }
    }

    /**
     * A missing column or navBg still posts an event, with a blank URL.
     */
    private fun sendSwitchTabEvent(columns: List<Column>?, position: Int) {
        val backgroundUrl = columns?.getOrNull(position)?.navBg ?: ""
        EventBus.getDefault()
            .post(ColumnTabEvent(backgroundUrl, position))
    }

    private fun DslTabLayout.addAllColumnTabItem(columns: List<Column>) {
        // Clearing first stops repeated emissions from stacking duplicate tabs.
        removeAllViews()
        columns.forEach {
            val tabItem = layoutInflater(R.layout.tablayout_text_image_item)
            tabItem.findViewById<AppCompatTextView>(R.id.tv_title)?.apply {
                // Icon columns get no title text, so only their image shows.
                if (!it.isIconVisible()) {
                    text = it.title
                }
            }
            addView(tabItem)
        }
    }

    /**
     * An out-of-range activeIdx falls back to the first tab: 3 with three columns gives 0, and
     * null columns count as size 0, so the result is always 0.
     */
    private fun getDefaultIndex(model: ComponentStyleModel.PropValueModel): Int {
        val activeIdx = model.activeIdx

        return if(activeIdx < 0 || activeIdx >= (model.columns?.size ?: 0)){
            0
        }else {
            activeIdx
        }
    }

    override fun init() {

    }

    /**
     * Back handling goes to child fragments first; the result reports whether one of them handled
     * it.
     */
    override fun onBackClick(): Boolean {
        return FragmentUtils.dispatchBackPress(childFragmentManager)
    }
}
