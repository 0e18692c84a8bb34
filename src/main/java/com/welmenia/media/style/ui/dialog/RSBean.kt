package com.welmenia.media.style.ui.dialog

/** A radio station offered by [RadioStationListDialog]. */
data class RSBean(val id: String?, val logo: String?, val title: String?)
