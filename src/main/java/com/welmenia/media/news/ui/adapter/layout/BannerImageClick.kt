/*
 * Click callback, usable as a (View) -> Unit, that opens the banner item via intro with the
 * adapter's column and then logs the click.
 */
package com.welmenia.media.news.ui.adapter.layout

import android.view.View
import com.welmenia.media.news.ui.intro
import com.welmenia.media.style.model.DataListModel
import com.welmenia.media.style.utils.tracker.StatisticsManager

internal class BannerImageClick(
    private val data: DataListModel?,
    private val adapter: BannerImageAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        data.intro(adapter.columnId, adapter.columnName, view.context)
        // Logged after intro with fixed position 1; a null item sends null for every field.
        StatisticsManager.getInstance().trackerKeyPositionClick(
            1,
            data?.jumpId,
            data?.title,
            data?.jumpType,
            data?.jumpContentType
        )
    }
}
