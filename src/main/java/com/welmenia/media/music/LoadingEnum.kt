package com.welmenia.media.music

/** Which part of a page a loading state is for: the whole page, or its list. */
enum class LoadingEnum {
    LOAD_ONE,
    LOAD_TWO
}
