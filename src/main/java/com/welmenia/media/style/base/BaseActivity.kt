package com.welmenia.media.style.base

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import com.welmenia.media.widget.toolbar.TitleBar

/**
 * A screen over its layout, with its route's parameters injected into its fields (TheRouter's
 * `__TheRouter__Autowired` injectors) once it is created.
 */
open class BaseActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        autowiredInject(this)
    }

    /**
     * A title bar laid over the page's header: the status bar turns transparent, [titleBar] moves
     * below it, and the bar shows no background, with a light back button.
     */
    fun showTitleBarTransparentCompat(titleBar: TitleBar) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).titleBar(titleBar).init()
        titleBar.setBackgroundColor(Color.TRANSPARENT)
        titleBar.backView.imageTintList = ColorStateList.valueOf(Color.WHITE)
    }
}
