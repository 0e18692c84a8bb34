package com.welmenia.media.style.extensions

import com.welmenia.media.widget.statelayout.StateLayout

/** Shows the loading view and runs [block], and runs it again on each retry from the error view. */
fun StateLayout.firstAndRetry(block: () -> Unit) {
    onRefresh { block() }.showLoading()
}
