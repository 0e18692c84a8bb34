package com.welmenia.media.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.welmenia.media.style.base.autowiredInject

/**
 * A fragment over its layout, with its route's parameters injected into its fields (its
 * `__TheRouter__Autowired` injector) once it is created. [init] runs when the view is made,
 * [lazyInit] once the fragment is first shown (again after its view is made anew). [onBackClick] answers blankj's
 * FragmentUtils.dispatchBackPress: true when the fragment consumed the back press.
 */
abstract class BaseLazyFragment(@LayoutRes layoutId: Int) : Fragment(layoutId),
    FragmentUtils.OnBackClickListener {

    private var isLoaded = false

    abstract fun lazyInit()

    open fun init() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autowiredInject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun onBackClick(): Boolean = false
}
