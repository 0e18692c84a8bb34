package com.welmenia.media.callback

/**
 * A list shown on a screen: the screen's reselected tab returns it to the top.
 */
interface IListController {
    fun onReturnTop()
}
