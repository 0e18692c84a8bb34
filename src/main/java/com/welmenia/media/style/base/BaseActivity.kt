package com.welmenia.media.style.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.therouter.TheRouter

/**
 * A screen over its layout, with its route's parameters injected into its fields (TheRouter's
 * `__TheRouter__Autowired` injectors) once it is created.
 */
open class BaseActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
    }
}
