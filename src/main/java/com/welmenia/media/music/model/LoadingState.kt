package com.welmenia.media.music.model

import com.welmenia.media.music.LoadingEnum

/** Loading started (state true) or ended for the part of the page that [whichLoad] names. */
class LoadingState(val state: Boolean, loadingEnum: LoadingEnum = LoadingEnum.LOAD_ONE) {
    val whichLoad: LoadingEnum = loadingEnum
}
