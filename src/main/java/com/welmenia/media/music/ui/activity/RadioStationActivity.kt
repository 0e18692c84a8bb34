/*
 * Shows one radio station, with its details, a date picker and the program list for the chosen
 * date, and drives the shared MusicPlayerManager to play either a selected program or the
 * station's live stream. Requests go through RadioStationViewModel, and their results come back on
 * singleUiStateFlow as LoadingState, ResultStatus and ListState. A successful detail result fills
 * the page and settles on a date, which loads the program list. radioList then picks a row and
 * fires the item click listener for it, and that listener marks the row as playing and calls
 * findMusicInfo and play. play records the station, date and program in PlayingInfoCache, and when
 * viewModel.isNewRadio() is false, radioList and ResultStatus read that cached program and date
 * back.
 */
package com.welmenia.media.music.ui.activity

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.welmenia.media.background.drawable.DrawableCreator
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.extensions.throttleClick
import com.welmenia.media.extensions.toColorDrawable
import com.welmenia.media.extensions.toColorInt
import com.welmenia.media.extensions.toDrawable
import com.welmenia.media.extensions.toDrawableNotNull
import com.welmenia.media.extensions.toText
import com.welmenia.media.extensions.toast
import com.welmenia.media.factory.imageloader.loadGlideOfTarget
import com.welmenia.media.factory.imageloader.loadImage
import com.welmenia.media.model.RadioProgramModel
import com.welmenia.media.music.LoadingEnum
import com.welmenia.media.music.R
import com.welmenia.media.music.databinding.MusicActivityRadioStationBinding
import com.welmenia.media.music.model.ListState
import com.welmenia.media.music.model.LoadingState
import com.welmenia.media.music.model.ResultStatus
import com.welmenia.media.music.ui.adapter.RadioStationAdapter
import com.welmenia.media.music.viewmodels.RadioStationViewModel
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.style.base.BaseActivity
import com.welmenia.media.style.extensions.divider
import com.welmenia.media.style.extensions.firstAndRetry
import com.welmenia.media.style.extensions.spannableViewClicked
import com.welmenia.media.style.extensions.spannableViewColor
import com.welmenia.media.style.music.MusicInfo
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.music.PlayingInfoCache
import com.welmenia.media.style.ui.dialog.DatePickerDialog
import com.welmenia.media.style.ui.dialog.IntroductionDialog
import com.welmenia.media.style.ui.dialog.RadioStationListDialog
import com.welmenia.media.style.ui.popup.withLogin
import com.welmenia.media.style.utils.CollectHelper
import com.welmenia.media.style.utils.IntegralManager
import com.welmenia.media.style.utils.TimingCloseHelper
import com.welmenia.media.theme.SkinTheme
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.launch

class RadioStationActivity : BaseActivity(R.layout.music_activity_radio_station) {

    /**
     * Station id. initView copies it into viewModel.id, and the exchange dialog replaces it when
     * another station is chosen; play also saves it into PlayingInfoCache.
     */
    @JvmField
    var id: String? = null

    /**
     * Binds to the root of the content view rather than inflating, so the layout from the
     * BaseActivity constructor must already be set. Touch it only after super.onCreate and only on
     * the main thread, since lazy has no locking here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        MusicActivityRadioStationBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private val viewModel: RadioStationViewModel by viewModels()

    private val mAdapter by lazy {
        RadioStationAdapter()
    }

    /**
     * Set to true each time play actually starts a stream, and never reset in this class.
     */
    var isPlayedIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleBarTransparentCompat(binding.titleBar)
        // The state collector starts before initView sends the first requests: an answer that
        // comes at once is handled within initView, and a state sent before collection is lost.
        initObserver()
        initView()
    }

    private fun initView() {
        viewModel.id = id.orEmpty()

        binding.rootStateLayout.firstAndRetry {
            viewModel.getRadioDetail()
            viewModel.getRadioList()
        }

        binding.ivTime.throttleClick {
            TimingCloseHelper.getInstance().showDialog(this@RadioStationActivity)
        }

        // The play button stays disabled until the player's state listener first fires, because
        // that callback is the only place that enables it.
        binding.ivPlay.isEnabled = false
        binding.ivPlay.throttleClick {
            // There are three cases. If something is playing, it is paused. If the player holds no
            // song id, a MusicInfo is built from the current selection or the live stream, and it
            // only starts when the station is new, since isSwitch defaults to false. Otherwise the
            // paused track resumes.
            when {
                MusicPlayerManager.isPlaying() -> {
                    MusicPlayerManager.pauseMusic()
                }
                MusicPlayerManager.getNowPlayingSongId().isEmpty() -> {
                    findMusicInfo()
                }
                else -> {
                    MusicPlayerManager.restoreMusic()
                }
            }
        }

        binding.tvStationName.setTypeface(binding.tvStationName.typeface, Typeface.BOLD)
        binding.tvDatePick.setTypeface(binding.tvDatePick.typeface, Typeface.BOLD)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.divider {
            setDivider(0.5.dp2px())
            includeVisible = true
            setColor(R.color.color_white_19.toColorInt())
        }
        // radioList also calls this listener directly to select a row. Rows in state "3" and the
        // row already playing are ignored. The isPlaying flag moves from the old row to this one.
        // isSwitch is true only when this program's id differs from the player's current song id,
        // so that reopening on the same program keeps it playing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val nowItem = mAdapter.getItemOrNull(position)
            if (nowItem?.state == "3" || nowItem?.isPlaying == true) {
                return@setOnItemClickListener
            }
            val oldPlayIndex = mAdapter.data.indexOfFirst { it.isPlaying }

            mAdapter.data.getOrNull(oldPlayIndex)?.isPlaying = false
            mAdapter.data.getOrNull(position)?.isPlaying = true
            mAdapter.notifyItemChanged(oldPlayIndex)
            mAdapter.notifyItemChanged(position)

            findMusicInfo(nowItem?.id != MusicPlayerManager.getNowPlayingSongId())
        }
        // Registered with this activity as owner. The button's selected state mirrors whether the
        // player is playing, and it is refreshed on every state change.
        MusicPlayerManager.setOnPlayStateListener(this) {
            binding.ivPlay.isEnabled = true
            binding.ivPlay.isSelected = MusicPlayerManager.isPlaying()
        }
    }

    private fun initObserver() {
        viewModel.isCollected().observe(this) {
            setCollectStatus(it)
        }

        // Collection runs in lifecycleScope, so it continues until the activity is destroyed, not
        // just while it is visible.
        lifecycleScope.launch {
            viewModel.singleUiStateFlow.collect {
                when (it) {
                    is LoadingState -> {
                        if (it.state) {
                            // LOAD_ONE drives the whole-page state layout and LOAD_TWO only the
                            // program-list area, both for showing and for hiding the loader.
                            when (it.whichLoad) {
                                LoadingEnum.LOAD_ONE -> binding.rootStateLayout.showLoading()
                                LoadingEnum.LOAD_TWO -> binding.stateLayout.showLoading()
                            }
                        } else {
                            when (it.whichLoad) {
                                LoadingEnum.LOAD_ONE -> binding.rootStateLayout.showContent()
                                LoadingEnum.LOAD_TWO -> binding.stateLayout.showContent()
                            }
                        }
                    }
                    is ResultStatus -> {
                        // On failure, the error page gets a working back icon, playback is paused
                        // and the message is shown. return@collect skips only this emission, and
                        // later results are still handled.
                        if (!it.state) {
                            binding.rootStateLayout.showError()
                            binding.rootStateLayout.findViewById<View>(R.id.iv_back)
                                ?.throttleClick {
                                    finish()
                                }
                            MusicPlayerManager.pauseMusic()
                            toast(it.message)
                            return@collect
                        }
                        // On success, a read count and integral are reported for the station id
                        // with type 33, the same type CollectHelper uses. The page is then filled,
                        // and a date is chosen. A new station ignores the cached date, while a
                        // returning one tries the cached radioDate first.
                        DefaultApi.addReadCount(id.orEmpty(), 33)
                        IntegralManager.addIntegralReadNews(this@RadioStationActivity, id.orEmpty())
                        setData()

                        if (viewModel.isNewRadio()) {
                            setDate()
                        } else {
                            setDate(viewModel.playingInfoCache?.radioDate)
                        }
                    }
                    is ListState -> {
                        // A successful list with no programs shows the empty state. Otherwise the
                        // rows are shown and one is selected for playback.
                        if (it.state) {
                            if (viewModel.radioProgramList.isNullOrEmpty()) {
                                binding.stateLayout.showEmpty()
                            } else {
                                radioList(viewModel.radioProgramList)
                            }
                        } else {
                            binding.stateLayout.showError()
                        }
                    }
                }
            }
        }
    }

    /**
     * 调整标题栏alpha
     */
    private fun invalidateTitleBar(ratio: Float) {
        // ratio runs from 0 to 1. It sets the alpha of a white background and blends the back icon
        // tint from white to the main text colour. For example, 0.5 gives half-transparent white
        // and a midway tint.
        binding.toolbar.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                ratio
            )
        )
        val evaluate = ArgbEvaluator().evaluate(
            ratio,
            R.color.white.toColorInt(),
            R.color.app_main_text_color_90.toColorInt()
        ) as Int
        val drawable = R.mipmap.icon_com_return_white_24.toDrawableNotNull()
        val wrap = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrap, evaluate)
    }

    /**
     * Runs on every successful detail load, including after a station switch, so all views and
     * click handlers are rebound to the current detailModel.
     */
    private fun setData() {
        binding.rootStateLayout.showContent()
        binding.tvStationName.text = viewModel.detailModel?.title
        binding.ivCover.loadImage(
            viewModel.detailModel?.logoUrl,
            R.mipmap.pic_placeholder_avatar,
            R.mipmap.pic_placeholder_avatar
        )
        // The header shows the logo blurred with sampling 10. The other two callbacks and a null
        // resource fall back to the flat color_black_68 colour.
        binding.ivTop.loadGlideOfTarget(
            viewModel.detailModel?.logoUrl,
            { binding.ivTop.setImageDrawable(R.color.color_black_68.toColorDrawable()) },
            { binding.ivTop.setImageDrawable(R.color.color_black_68.toColorDrawable()) },
            { resource ->
                if (resource != null) {
                    Blurry.with(this)
                        .sampling(10)
                        .from(resource)
                        .into(binding.ivTop)
                } else {
                    binding.ivTop.setImageDrawable(R.color.color_black_68.toColorDrawable())
                }
            }
        )

        // The expand link does not expand the text in place. It opens IntroductionDialog with the
        // full description.
        binding.tvContent.let { tvContent ->
            tvContent.setContent(viewModel.detailModel?.description)
            tvContent.spannableViewColor()
            tvContent.spannableViewClicked()
            tvContent.setExpandTextColor(R.color.white.toColorInt())
            tvContent.setExpandString(R.string.txt_more.toText())
            tvContent.setExpandOrContractClickListener({
                val title = R.string.music_radio_introduction.toText()
                IntroductionDialog.showDialog(
                    this@RadioStationActivity,
                    title,
                    viewModel.detailModel?.description.orEmpty()
                )
            }, false)
        }
        binding.tvDatePick.throttleClick {
            // The picked date is stored in the view model and the program list reloads for it.
            // This label shows the plain date, without the today suffix that setDate adds.
            DatePickerDialog.setDateList(viewModel.convertDateList())
                .showDialog(this@RadioStationActivity) {
                    viewModel.dateForRadioList = it
                    binding.tvDatePick.text = it
                    viewModel.getRadioProgramList()
                }
        }
        binding.tvExchange.throttleClick {
            RadioStationListDialog.setDateList(viewModel.convertRadioList())
                .showDialog(this@RadioStationActivity) {
                    // Choosing the current station does nothing. Otherwise the id changes in both
                    // places, the detail reloads, and its ResultStatus runs setData and setDate
                    // again. The current stream is paused until the new station picks something to
                    // play.
                    if (it != viewModel.id) {
                        this@RadioStationActivity.id = it
                        viewModel.id = it
                        viewModel.getRadioDetail()

                        MusicPlayerManager.pauseMusic()
                    }
                }
        }
        binding.ivCollect.throttleClick {
            withLogin {
                // The current state is passed so that commit toggles it. The result is posted back
                // into the LiveData, and the observer in initObserver restyles the button.
                val isCollected = viewModel.isCollected().value
                CollectHelper()
                    .withParams(
                        viewModel.id,
                        viewModel.detailModel?.title.orEmpty(),
                        33
                    )
                    .commit(this@RadioStationActivity, isCollected == true) {
                        viewModel.isCollected().postValue(it)
                    }
            }
        }
    }

    /**
     * A requested date is kept only if detailModel.dateList contains it. A missing or unlisted
     * date falls back to setToday. Either way, the label, its visibility and the program request
     * follow the chosen date.
     */
    private fun setDate(date: String? = null) {
        date?.let { selected ->
            viewModel.detailModel?.dateList?.find { it == selected }?.let {
                viewModel.dateForRadioList = it
            } ?: setToday()
        } ?: setToday()
        binding.tvDatePick.isVisible = !viewModel.dateForRadioList.isNullOrEmpty()
        // The today string is appended only when the chosen date parses as today in yyyy-MM-dd
        // form.
        binding.tvDatePick.text = if (viewModel.dateForRadioList?.let { isToday(it) } == true) {
            viewModel.dateForRadioList + R.string.str_today.toText()
        } else {
            viewModel.dateForRadioList
        }
        getRadioList()
    }

    // 优先选中今天，没有今天则取第一个日期
    private fun setToday() {
        // Null entries are skipped. If dateList is null or empty, dateForRadioList stays null, and
        // getRadioList then plays the live stream.
        viewModel.dateForRadioList = viewModel.detailModel?.dateList?.find { it != null && isToday(it) }
        if (viewModel.dateForRadioList == null) {
            viewModel.dateForRadioList = viewModel.detailModel?.dateList?.getOrNull(0)
        }
    }

    /**
     * The row to select is chosen as follows. A new station takes the first row in state "1". A
     * returning station takes the cached program's row. If that row is missing, it takes the first
     * row in state "1" only when the cached date has left dateList, and otherwise keeps -1. For
     * example, if the cached program is absent but its date is still listed, index is -1 and the
     * playType branch runs.
     */
    private fun radioList(list: List<RadioProgramModel>?) {
        mAdapter.setList(list)
        var index: Int? = null
        if (viewModel.isNewRadio()) {
            index = list?.indexOfFirst { it.state == "1" }
        } else {
            val cachedIndex =
                list?.indexOfFirst { it.id == viewModel.playingInfoCache?.radioProgramModel?.id }
            if (cachedIndex == -1) {
                val cachedDateGone = viewModel.detailModel?.dateList
                    ?.contains(viewModel.playingInfoCache?.radioDate) == false
                index = if (cachedDateGone) {
                    list?.indexOfFirst { it.state == "1" }
                } else {
                    cachedIndex
                }
            } else {
                index = cachedIndex
            }
        }
        // index is null only when list is null. When it is -1, no row is selected and the live
        // stream is built instead. With playType 2, it switches only if the player is idle; any
        // other playType forces a switch.
        index?.run {
            if (this != -1) {
                mAdapter.getOnItemClickListener()?.onItemClick(mAdapter, binding.recyclerView, this)
            } else {
                when (MMKVTenantOwner.playType) {
                    2 -> {
                        findMusicInfo(!MusicPlayerManager.isPlaying())
                    }
                    else -> {
                        findMusicInfo(true)
                    }
                }
            }
        }
    }

    /**
     * The row marked as playing supplies the id, url and name, with the station logo. With no such
     * row, the station's own id, stream url, title and logo are used.
     */
    private fun findMusicInfo(isSwitch: Boolean = false) {
        val playingProgram = mAdapter.data.find { it.isPlaying }
        val musicInfo = if (playingProgram != null) {
            MusicInfo.createRadio(
                playingProgram.id, playingProgram.url.orEmpty(), playingProgram.name, viewModel.detailModel?.logoUrl
            )
        } else {
            MusicInfo.createRadio(
                viewModel.detailModel?.id.orEmpty(),
                viewModel.detailModel?.stream.orEmpty(),
                viewModel.detailModel?.title,
                viewModel.detailModel?.logoUrl,
            )
        }
        play(musicInfo, isSwitch, playingProgram)
    }

    /**
     * Playback is replaced only for a new station or when isSwitch is true; otherwise the player
     * is left as it is. When it is replaced, the stream is set to repeat one, and the station id,
     * date and program are cached so that radioList can restore this selection later.
     */
    private fun play(musicInfo: MusicInfo?, isSwitch: Boolean = false, radioInfo: RadioProgramModel?) {
        musicInfo?.apply {
            if (songUrl.isNullOrEmpty()) {
                songUrl = "www.media.example"
            }
            if (viewModel.isNewRadio() or isSwitch) {
                MMKVTenantOwner.playType = 2
                isPlayedIn = true
                MusicPlayerManager.playMusicByInfo(musicInfo)
                MusicPlayerManager.setRepeatMode(MusicPlayerManager.REPEAT_MODE_ONE, true)
                PlayingInfoCache.getInstance()
                    .setPlayingInfo(this@RadioStationActivity.id, viewModel.dateForRadioList, radioInfo)
            }
        }
    }

    private fun getRadioList() {
        // A non-null date requests that date's programs, and the answer arrives later as a
        // ListState.
        if (viewModel.dateForRadioList != null) {
            viewModel.getRadioProgramList()
        } else {
            // 没有节目单日期时清空列表，直接播放电台直播流
            mAdapter.setList(emptyList())
            // isSwitch is true only when the station id differs from the player's current song id,
            // so an already-playing live stream is not restarted.
            findMusicInfo(viewModel.detailModel?.id.orEmpty() != MusicPlayerManager.getNowPlayingSongId())
            binding.stateLayout.showEmpty()
        }
    }

    private fun isToday(value: String): Boolean {
        // Only yyyy-MM-dd strings can match. Any other format is treated as not today.
        return TimeUtils.isToday(value, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
    }

    /**
     * A null value is styled as not collected. Collected shows a translucent white pill, orange
     * text and a filled icon. Not collected shows the skin's primary colour, white_20 text and an
     * outline icon.
     */
    private fun setCollectStatus(isCollected: Boolean?) {
        binding.ivCollect.run {
            if (isCollected == true) {
                background = DrawableCreator.Builder()
                    .setCornersRadius(16f.dp2px())
                    .setSolidColor(R.color.color_white_19.toColorInt())
                    .build()
                text = R.string.txt_already_colleted.toText()
                setTextColor(R.color.color_E07B0E.toColorInt())
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_interflow_cllection_white_16.toDrawable(),
                    null,
                    null,
                    null
                )
            } else {
                text = R.string.txt_collect.toText()
                background = DrawableCreator.Builder()
                    .setCornersRadius(16f.dp2px())
                    .setSolidColor(SkinTheme.colorPrimary())
                    .build()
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
