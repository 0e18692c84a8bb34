package com.welmenia.media.utils

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils

object FragmentBackPressUtils {

    /**
     * Hands the back press to the shown page among [fragments]. True when none took it, so the
     * screen handles it.
     */
    fun dispatchBackPress(fragments: List<Fragment>?): Boolean =
        fragments.orEmpty().none {
            it.isResumed && it is FragmentUtils.OnBackClickListener && it.onBackClick()
        }
}
