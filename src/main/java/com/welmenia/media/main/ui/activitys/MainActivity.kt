/*
 * Hosts the app's main screen. A state layout starts in loading, and its refresh either loads the
 * template list directly or runs an upgrade check first that leads into the same load. Template
 * data goes to the view model's getStaticBottomTab. Each columns emission rebuilds the ViewPager2
 * adapter and the bottom navigation controller, selects the first tab and starts location. A
 * template picked in the dialog is saved to tenant settings and the main screen is restarted. Back
 * presses go to the column fragments first, and onDestroy releases trackers, location and shared
 * static state.
 */
package com.welmenia.media.main.ui.activitys

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welmenia.media.callback.IListContainer
import com.welmenia.media.callback.IListController
import com.welmenia.media.extensions.longToast
import com.welmenia.media.extensions.viewBinding
import com.welmenia.media.main.R
import com.welmenia.media.main.databinding.MainActivityPageBinding
import com.welmenia.media.main.ui.adapter.BottomFragmentStateAdapter
import com.welmenia.media.main.ui.tab.customBuild
import com.welmenia.media.main.viewmodels.MainViewModel
import com.welmenia.media.navigation.NavigationController
import com.welmenia.media.navigation.listener.OnTabItemSelectedListener
import com.welmenia.media.persistence.MMKVAppSettings
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.provider.main.startMain
import com.welmenia.media.provider.music.startPlayMusic
import com.welmenia.media.provider.music.startRadioStation
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.style.base.BaseActivity
import com.welmenia.media.style.extensions.tenantStatus
import com.welmenia.media.style.model.TemplateModel
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.ui.dialog.ChooseTemplateDialog
import com.welmenia.media.style.ui.dialog.ColumnAdDialog
import com.welmenia.media.style.utils.SwitchTenantHelper
import com.welmenia.media.style.utils.Tracker2Manager
import com.welmenia.media.style.utils.TrackerManager
import com.welmenia.media.style.utils.UpgradeCompat
import com.welmenia.media.style.utils.location.LocationChangeListener
import com.welmenia.media.style.utils.location.LocationManager
import com.welmenia.media.style.utils.sdk.PushSDK
import com.welmenia.media.style.utils.sdk.UniAppSDK
import com.welmenia.media.style.utils.tracker.StatisticsManager
import com.welmenia.media.style.widget.gsyvideo.manager.CustomVideoManager
import com.welmenia.media.utils.FontUtils
import com.welmenia.media.utils.FragmentBackPressUtils
import com.welmenia.media.utils.NavigationIndexHelper
import io.dcloud.feature.sdk.DCUniMPSDK
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import com.welmenia.media.style.music.PlayingInfoCache

class MainActivity : BaseActivity(R.layout.main_activity_page), IListContainer, LocationChangeListener {

    private val binding by viewBinding<MainActivityPageBinding>()
    private val viewModel by viewModels<MainViewModel>()
    private var mBottomAdapter: BottomFragmentStateAdapter? = null

    /**
     * Time in ms of the last back press that showed the exit toast. Its starting value of 0 makes
     * the first press only warn, because 0 + 2000 is below the current time.
     */
    private var mBackPressed: Long = 0

    /**
     * When true, the columns observer selects the tab resolved from jumpId and jumpContentType
     * instead of the remembered NavigationIndexHelper.selected.
     */
    @JvmField
    var isAssignIndex = false
    @JvmField
    var jumpId: String? = null
    @JvmField
    var jumpContentType: String? = null
    //为true时刷新直接加载模板列表，跳过版本检查
    @JvmField
    var bottomIdChangeEnter = false
    /**
     * onRepeat asks this controller to scroll back to top; while it is null, a repeated tab tap
     * does nothing.
     */
    override var controller: IListController? = null

    /**
     * Null until the first columns emission, so the safe calls in onNewIntent do nothing before
     * the tabs exist.
     */
    internal var mNavigationController: NavigationController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //沉浸式状态栏
        immersionBar(false)
        //初始化控件
        initViews()
        //初始化功能项
        initPrepare()
        //设置极光推送标签
        setJPushTag()
    }

    private fun initViews() {
        // When tenantStatus() is true or bottomIdChangeEnter is set, refresh skips the upgrade
        // check and loads templates straight away.
        binding.stateLayout
            .onRefresh { _, _ ->
                if (tenantStatus() || bottomIdChangeEnter) {
                    getTemplateList()
                } else {
                    getVersionData()
                }
            }
            .showLoading()

        viewModel.errorLiveData.observe(this) {
            binding.stateLayout.showError()
        }

        viewModel.emptyLiveData.observe(this) {
            binding.stateLayout.showEmpty()
        }

        viewModel.templateData.observe(this) {
            // The view model gets two callbacks: one that switches the page to its error state,
            // and showTemplateDialog for offering template choices.
            viewModel.getStaticBottomTab(it, { binding.stateLayout.showError() }, ::showTemplateDialog)
        }

        viewModel.columnsLiveData.observe(this) { columns ->
            binding.stateLayout.showContent()
            // A new adapter and controller are built on every emission, so a later emission
            // replaces the tabs rather than adding to them.
            mBottomAdapter = BottomFragmentStateAdapter(this, columns)
            binding.viewPager2.apply {
                // Swiping is off, so pages change only through the bottom navigation.
                isUserInputEnabled = false
                if (columns.size > 1) {
                    // A limit of size - 1 keeps every page alive; with 5 columns the limit is 4. A
                    // single column keeps the default, since ViewPager2 rejects 0.
                    offscreenPageLimit = columns.size - 1
                }
                adapter = mBottomAdapter
            }
            // A tap on a disabled position opens the radio station with the playing radioDetailId
            // when playType is 2. Otherwise it opens the music player, flagged as opened from the
            // bottom bar.
            binding.navigation.setOnDisableAtPositionClickListener {
                if (MMKVTenantOwner.playType == 2) {
                    startRadioStation {
                        withString("jumpId", PlayingInfoCache.getInstance().playingInfo?.radioDetailId)
                    }
                } else {
                    startPlayMusic {
                        withBoolean("openByBottom", true)
                    }
                }
            }
            mNavigationController = binding.navigation.customBuild(this, columns)
            mNavigationController?.setupWithViewPager(binding.viewPager2)
            binding.navigation.setTabSelectedListener(object : OnTabItemSelectedListener {
                override fun onSelected(index: Int, old: Int) {
                    // Columns with jumpContentType "3" get the dark navigation bar with light
                    // icons; every other column gets the white bar with dark icons.
                    if (columns[index].jumpContentType == "3") {
                        immersionBar(isDark = true)
                    } else {
                        immersionBar(isDark = false)
                    }
                }

                override fun onRepeat(index: Int) {
                    controller?.onReturnTop()
                }
            })
            // The selection listener only reacts to changes, so the first column's dark style is
            // applied here directly.
            if (columns[0].jumpContentType == "3") {
                immersionBar(isDark = true)
            }
            if (isAssignIndex) {
                // A resolved index is used only when it is below itemCount; with 4 tabs, an index
                // of 4 leaves the selection unchanged.
                NavigationIndexHelper.obtainIndex(id = jumpId, type = jumpContentType) {
                    if (it < mNavigationController?.itemCount!!)
                        mNavigationController?.setSelect(it, true)
                }
            } else {
                // A negative remembered index means no tab was stored, so the first tab is
                // selected.
                if (NavigationIndexHelper.selected > -1) {
                    mNavigationController?.setSelect(NavigationIndexHelper.selected, true)
                } else {
                    mNavigationController?.setSelect(0, true)
                }
            }
            // Location starts only once the tabs exist, and only if permission is already granted.
            startLocation()
        }

        // Every post on this channel reloads the templates and shows the choice dialog.
        LiveEventBus.get<Boolean>("event_change_template").observe(this) {
            viewModel.getTemplateListAndShowDialog(callback = ::showTemplateDialog)
        }
    }

    //显示多主题选择弹框
    internal fun showTemplateDialog(templates: List<TemplateModel>?) {
        // On selection, the template id, uiStyle and font are persisted, with the font marked as
        // user-set, and the main screen is restarted. The music notification is then closed and
        // playback stopped.
        ChooseTemplateDialog.show(
            this@MainActivity,
            templates
        ) {
            MMKVTenantOwner.bottom_navigate_id = it.id
            MMKVTenantOwner.uiStyle = it.uiStyle
            FontUtils.setFont(it.fontType)
            FontUtils.setUserSetFont(true)
            startMain { }
            //换肤后关闭音乐播放器通知并停止播放
            MusicPlayerManager.closeNotification()
            MusicPlayerManager.stopMusic()
        }
    }

    private fun getVersionData() {
        // An error, an empty flow and each non-null upgrade value all lead to getTemplateList. The
        // upgrade response itself is not used here; only its outcome starts the template load.
        lifecycleScope.launch {
            DefaultApi.getAppUpgrade()
                .catch { getTemplateList() }
                .onEmpty { getTemplateList() }
                .filterNotNull()
                .collectLatest { getTemplateList() }
        }
    }

    internal fun getTemplateList() {
        // Templates are requested only inside the loadConfigs callback, so configs are loaded
        // first.
        viewModel.loadConfigs {
            viewModel.getTemplateList()
        }
    }

    /**
     * 初始化各方框架
     */
    private fun initPrepare() {
        // The UniApp SDK is initialised only if DCUniMPSDK reports it is not yet initialised,
        // while initOAID runs on every creation.
        MMKVAppSettings.setInitialInstall(false)
        viewModel.getUserInfo()
        TrackerManager.getInstance().trackerForeground()
        TrackerManager.getInstance().registerAppLifeCycle()
        Tracker2Manager.getInstance().trackerForeground()
        Tracker2Manager.getInstance().registerAppLifeCycle()
        viewModel.getUpdateProtocol()
        if(!DCUniMPSDK.getInstance().isInitialize){
            UniAppSDK.init(this)
        }
        UniAppSDK.initOAID(this)
    }

    private fun startLocation() {
        if (LocationManager.getInstance().isGrantedLocation) {
            LocationManager.getInstance().startLocation(this)
            LocationManager.getInstance().setLocationChangeListener(this)
        }
    }

    /**
     * Each location update from LocationManager is passed to SwitchTenantHelper along with this
     * activity.
     */
    override fun onLocationChange(location: AMapLocation) {
        SwitchTenantHelper.locationChange(this, this, location)
    }

    /**
     * Both styles keep the status bar transparent. The dark style pairs the
     * color_tiktok_navigation bar with light icons and status text; the light style pairs a white
     * bar with dark ones.
     */
    internal fun immersionBar(isDark: Boolean) {
        ImmersionBar.with(this)
            .apply {
                navigationBarColor(
                    if (isDark)
                        R.color.color_tiktok_navigation
                    else
                        R.color.white
                )
                navigationBarDarkIcon(!isDark)
                transparentStatusBar()
                statusBarDarkFont(!isDark)
            }
            .init()
    }

    /**
     * 设置极光推送标签
     */
    private fun setJPushTag() {
        // The tag is set 5000 ms after creation inside lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            delay(5000)
            PushSDK.setTag(application)
        }
    }

    override fun onBackPressed() {
        // The exit logic runs only when dispatchBackPress returns true for the column fragments.
        // For example, presses at 10000 and 11500 ms exit the app. A second press at 12500 ms only
        // shows the toast again and resets the time.
        if (FragmentBackPressUtils.dispatchBackPress(mBottomAdapter?.fragments)) {
            if (mBackPressed + 2000 > System.currentTimeMillis()) {
                StatisticsManager.getInstance().trackerStop()
                AppUtils.exitApp()
            } else {
                getString(R.string.main_exit_app).longToast()
                mBackPressed = System.currentTimeMillis()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent. The remembered tab is then
        // re-selected if it is valid and differs from the current page.
        setIntent(intent)
        val selected = NavigationIndexHelper.selected
        if (binding.viewPager2.currentItem != selected && selected >= 0) {
            mNavigationController?.setSelect(selected, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationManager.getInstance().stopLocation()
        TrackerManager.getInstance().release()
        Tracker2Manager.getInstance().release()
        StatisticsManager.getInstance().unregisterAppLifeCycle()
        UpgradeCompat.getInstance().release()
        // Clearing the static tab index and ColumnAdDialog.columnIds keeps these values from
        // carrying over to the next MainActivity instance.
        NavigationIndexHelper.clear()
        CustomVideoManager.clearManager()
        ColumnAdDialog.columnIds.clear()
    }
}
