/*
 * A reusable (View) -> Unit click handler that opens the bound item using its adapter's column id
 * and name, then reports a key-position click.
 */
package com.welmenia.media.news.ui.adapter.layout

import android.view.View
import com.welmenia.media.news.ui.intro
import com.welmenia.media.style.model.DataListModel
import com.welmenia.media.style.utils.tracker.StatisticsManager

internal class WaistSealItemClick(private val data: DataListModel?, private val adapter: WaistSealAdapter) : (View) -> Unit {

    /**
     * When data is null, navigation is skipped, but a click with position 3 and null fields is
     * still tracked.
     */
    override fun invoke(view: View) {
        data?.let {
            it.intro(adapter.columnId, adapter.columnName, view.context)
        }
        StatisticsManager.getInstance().trackerKeyPositionClick(3, data?.jumpId,
            data?.title, data?.jumpType, data?.jumpContentType)
    }
}
