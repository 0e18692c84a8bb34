/*
 * Shows one album's detail header and its chapter list, driven by AlbumViewModel. onCreate
 * registers the LiveData observers and the singleUiStateFlow collector, then initView sets the
 * order and id and hands getAlbumDetail to firstAndRetry. A successful ResultStatus calls setData,
 * which fills the header and ends with refresh; ListState events then fill the adapter, and the
 * activity itself increments viewModel.currentPage after each successful page. LoadingState events
 * choose between the full-screen rootStateLayout and the list-only stateLayout. Tapping a chapter
 * or the play-all row starts playback and calls addViewNum from the playback callback.
 */
package com.welmenia.media.music.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.welmenia.media.background.drawable.DrawableCreator
import com.welmenia.media.extensions.throttleClick
import com.welmenia.media.extensions.toColorInt
import com.welmenia.media.extensions.toColorDrawable
import com.welmenia.media.extensions.toDrawable
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.toText
import com.welmenia.media.extensions.toast
import com.welmenia.media.extensions.viewBinding
import com.welmenia.media.factory.imageloader.loadImage
import com.welmenia.media.factory.imageloader.loadGlideOfTarget
import com.welmenia.media.music.LoadingEnum
import com.welmenia.media.music.R
import com.welmenia.media.music.databinding.MusicActivityAlbumBinding
import com.welmenia.media.music.model.ListState
import com.welmenia.media.music.model.LoadingState
import com.welmenia.media.music.model.ResultStatus
import com.welmenia.media.music.ui.adapter.AlbumAdapter
import com.welmenia.media.music.viewmodels.AlbumViewModel
import com.welmenia.media.provider.music.startPlayMusic
import com.welmenia.media.style.base.BaseActivity
import com.welmenia.media.style.extensions.divider
import com.welmenia.media.style.extensions.drawableBackground
import com.welmenia.media.style.extensions.firstAndRetry
import com.welmenia.media.style.extensions.spannableViewColor
import com.welmenia.media.style.extensions.spannableViewClicked
import com.welmenia.media.style.extensions.formatNumberFormVideo
import com.welmenia.media.style.ui.dialog.IntroductionDialog
import com.welmenia.media.style.ui.popup.withLogin
import com.welmenia.media.style.utils.CollectHelper
import com.welmenia.media.style.utils.IntegralManager
import com.welmenia.media.theme.SkinTheme

import jp.wasabeef.blurry.Blurry

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlbumActivity : BaseActivity(R.layout.music_activity_album) {
    private val binding: MusicActivityAlbumBinding by viewBinding()
    private val viewModel: AlbumViewModel by viewModels()
    private val mAdapter: AlbumAdapter by lazy { AlbumAdapter() }

    @JvmField
    var id: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleBarTransparentCompat(binding.titleBar)
        // observeData runs before initView, so the observers and the flow collector are registered
        // before the first detail request is made.
        observeData()
        initView()
    }

    private fun initView() {
        // Order 1 is shown as positive order by orderStatus, and any other value as reverse order.
        // postValue delivers the value to the observer later, on the main thread.
        viewModel.order.postValue(1)
        viewModel.id = id ?: ""

        // The chapter list is not requested here. It is only requested from setData, after this
        // detail request succeeds.
        binding.rootStateLayout.firstAndRetry {
            viewModel.getAlbumDetail()
        }

        // changeOrder is followed by refresh, so the list is requested again in the new order. The
        // label updates through the order observer, not here.
        binding.tvOrder.throttleClick {
            viewModel.changeOrder()
            viewModel.refresh()
        }

        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A 5-unit transparent divider adds spacing between rows without drawing a line.
        binding.recyclerView.divider {
            setDivider(5, true)
            setColor(Color.TRANSPARENT)
        }

        // The loadmore result comes back as a ListState. Because currentPage is no longer 1 by
        // then, it is appended rather than replacing the list.
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadmore()
        }

        // Tapping a row plays the whole loaded list starting at that row. The player screen opens
        // 500 ms later inside lifecycleScope, so the launch is cancelled if the activity is
        // destroyed first.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.data[position].let {
                viewModel.chapterId = it.id.toString()
                startPlayMusic(mAdapter.data, position) {
                    viewModel.addViewNum()
                }
                lifecycleScope.launch {
                    delay(500)
                    MusicPlayActivity.toActivity(this@AlbumActivity, null, false)
                }
            }
        }

        // The play-all row stays disabled until a first page with at least one chapter arrives.
        binding.llPlayAll.isEnabled = false
        binding.tvPlayAllText.setTypeface(binding.tvPlayAllText.typeface, Typeface.BOLD)
        // toDrawable can return null, in which case the icon is skipped. Otherwise it is tinted
        // with the current skin's primary color.
        R.mipmap.icon_play_all.toDrawable()?.let { d ->
            d.setTintList(ColorStateList.valueOf(SkinTheme.colorPrimary()))
            binding.ivPlayAll.loadImage(d)
        }
        binding.llPlayAll.drawableBackground(convex = 0.08f)
        binding.llPlayAll.throttleClick {
            startPlayMusic {
                viewModel.addViewNum()
            }
        }

        // Login is required first. The current collect state, defaulting to false, goes to
        // CollectHelper together with the fixed value 34, and the result is posted back to
        // isCollect, whose observer restyles the button.
        binding.ivCollect.throttleClick {
            withLogin {
                CollectHelper().withParams(viewModel.id, viewModel.detailModel?.name ?: "", 34)
                    .commit(this@AlbumActivity, viewModel.isCollect.value ?: false) {
                        viewModel.isCollect.postValue(it)
                    }
            }
        }

    }

    /**
     * Every detailModel read here is null-safe, so a missing field leaves its view empty instead
     * of throwing.
     */
    private fun setData() {

        binding.ivCover.loadImage(
            viewModel.detailModel?.albumImage,
            R.mipmap.pic_placeholder_avatar,
            R.mipmap.pic_placeholder_avatar
        )
        // Both failure callbacks and a null bitmap fall back to the same translucent black color.
        // A real bitmap is blurred with a sampling factor of 10 into the top image.
        binding.ivTopCover.loadGlideOfTarget(viewModel.detailModel?.albumImage, {
            binding.ivTopCover.setImageDrawable(R.color.color_black_68.toColorDrawable())
        }, {
            binding.ivTopCover.setImageDrawable(R.color.color_black_68.toColorDrawable())
        }, { bitmap ->
            if (bitmap != null) {
                Blurry.with(this)
                    .sampling(10)
                    .from(bitmap)
                    .into(binding.ivTopCover)
            } else {
                binding.ivTopCover.setImageDrawable(R.color.color_black_68.toColorDrawable())
            }
        })

        binding.tvAlbumName.text = viewModel.detailModel?.name
        binding.tvAlbumName.setTypeface(binding.tvAlbumName.typeface, Typeface.BOLD)
        binding.tvAuthor.text = viewModel.detailModel?.author
        // For example, albumContentNum 12 shows "(12)". A null count sets the text to null.
        binding.tvPlayAll.text = viewModel.detailModel?.albumContentNum?.let { "($it)" }

        binding.tvIntroduction.run {
            setContent(viewModel.detailModel?.introduction)
            spannableViewColor()
            spannableViewClicked()
            setExpandTextColor(R.color.white.toColorInt())
            setExpandString(R.string.txt_more.toText())
            // Clicking expand opens the full introduction in a dialog instead of expanding the
            // text inline.
            setExpandOrContractClickListener({
                IntroductionDialog.showDialog(
                    this@AlbumActivity,
                    R.string.music_album_introduction.toText(),
                    viewModel.detailModel?.introduction ?: ""
                )
            }, false)
        }
        viewModel.refresh()
    }

    private fun observeData() {
        // A null value is treated as not collected.
        viewModel.isCollect.observe(this) {
            setCollectStatus(it ?: false)
        }

        viewModel.viewCount.observe(this) {
            binding.tvPlayNum.text = it?.formatNumberFormVideo()
        }

        viewModel.order.observe(this) {
            orderStatus(it)
        }

        // true locks the footer in its no-more-data state, and false unlocks it so loading more
        // works again after a refresh.
        viewModel.noMoreData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        // This collector lives in lifecycleScope, so it keeps receiving events until the activity
        // is destroyed, including while the activity is stopped.
        lifecycleScope.launch {
            viewModel.singleUiStateFlow.collect {
                when (it) {
                    is LoadingState -> {
                        if (it.state) {
                            // LOAD_ONE targets the whole-screen layout and LOAD_TWO targets only
                            // the list area. Any other value is ignored.
                            when (it.whichLoad) {
                                LoadingEnum.LOAD_ONE -> {
                                    binding.rootStateLayout.showLoading()
                                }
                                LoadingEnum.LOAD_TWO -> {
                                    binding.stateLayout.showLoading()
                                }
                                else -> {}
                            }
                        } else {
                            when (it.whichLoad) {
                                LoadingEnum.LOAD_ONE -> {
                                    binding.rootStateLayout.showContent()
                                }
                                LoadingEnum.LOAD_TWO -> {
                                    binding.stateLayout.showContent()
                                }
                                else -> {}
                            }
                        }
                    }
                    is ResultStatus -> {
                        if (it.state) {
                            // Read points are awarded only after the detail loads successfully.
                            // setData then triggers the first chapter request.
                            IntegralManager.addIntegralReadNews(this@AlbumActivity, id ?: "")
                            setData()
                        } else {
                            binding.rootStateLayout.showError()
                            // The back button is looked up inside the error layout and may be
                            // absent. When it exists, it closes the activity.
                            binding.rootStateLayout.findViewById<View>(R.id.iv_back)?.throttleClick {
                                finish()
                            }
                            toast(it.message)
                        }
                    }
                    is ListState -> {
                        if (it.state) {
                            // For example, the first successful page arrives with currentPage 1,
                            // replaces the list and advances the page to 2. The next loadmore
                            // success appends its rows and advances the page to 3.
                            if (viewModel.currentPage == 1) {
                                binding.refreshLayout.finishRefresh()
                                mAdapter.setList(viewModel.albumList)
                                // An empty first page shows the empty state and leaves play-all
                                // disabled.
                                if (viewModel.albumList.isNullOrEmpty()) {
                                    binding.stateLayout.showEmpty()
                                } else {
                                    binding.stateLayout.showContent()
                                    binding.llPlayAll.isEnabled = true
                                }
                            } else {
                                mAdapter.addData(viewModel.albumList ?: emptyList())
                                binding.refreshLayout.finishLoadMore()
                            }
                            viewModel.currentPage++
                        } else {
                            // A failure on page 1 shows the list error. A failure on a later page
                            // keeps the rows already loaded. Both finish calls run, so whichever
                            // indicator is active stops.
                            if (viewModel.currentPage == 1) {
                                binding.stateLayout.showError()
                            }
                            binding.refreshLayout.finishRefresh()
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                }
            }
        }
    }

    /**
     * The value 1 shows positive order, and every other value shows reverse order.
     */
    private fun orderStatus(status: Int) {
        if (status == 1) {
            binding.tvOrder.text = R.string.music_positive_order.toText()
            binding.tvOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_positive_order.toDrawable(), null, null, null)
        } else {
            binding.tvOrder.text = R.string.music_reverse_order.toText()
            binding.tvOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_reverse_order.toDrawable(), null, null, null)
        }
    }

    /**
     * Both states use a 16dp rounded background. The collected state uses a translucent white
     * fill, orange text and a filled icon. The uncollected state uses the skin's primary color,
     * white_20 text and an outline icon.
     */
    private fun setCollectStatus(isCollected: Boolean) {
        if (isCollected) {
            //已收藏状态
            binding.ivCollect.apply {
                background = DrawableCreator.Builder().apply {
                    setCornersRadius(16f.dp2px())
                    setSolidColor(R.color.color_white_19.toColorInt())
                }.build()

                text = R.string.txt_already_colleted.toText()
                setTextColor(R.color.color_E07B0E.toColorInt())
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_interflow_cllection_white_16.toDrawable(),
                    null,
                    null,
                    null
                )
            }
        } else {
            binding.ivCollect.apply {
                text = R.string.txt_collect.toText()
                background = DrawableCreator.Builder().apply {
                    setCornersRadius(16f.dp2px())
                    setSolidColor(SkinTheme.colorPrimary())
                }.build()
                setTextColor(R.color.white_20.toColorInt())
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_interflow_cllection_white_line_16.toDrawable(),
                    null,
                    null,
                    null
                )
            }
        }
    }
}
