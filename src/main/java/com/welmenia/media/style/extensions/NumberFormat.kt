package com.welmenia.media.style.extensions

import java.util.Locale

/**
 * A count as shown under a video or an album: below ten thousand as is, then in 万 (ten
 * thousands) and 亿 (hundred millions) with one decimal, "12345" giving "1.2万". Text that is not
 * a whole number is returned unchanged.
 */
fun String.formatNumberFormVideo(): String {
    val count = toLongOrNull() ?: return this
    return when {
        count >= 100_000_000 -> String.format(Locale.ROOT, "%.1f亿", count / 100_000_000.0)
        count >= 10_000 -> String.format(Locale.ROOT, "%.1f万", count / 10_000.0)
        else -> count.toString()
    }
}
