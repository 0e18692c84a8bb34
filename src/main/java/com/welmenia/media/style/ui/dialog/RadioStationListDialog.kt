package com.welmenia.media.style.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Offers the stations set with [setDateList] by title; a pick hands its id on. */
object RadioStationListDialog {

    private var stations: List<RSBean> = emptyList()

    fun setDateList(list: List<RSBean>): RadioStationListDialog {
        stations = list
        return this
    }

    fun showDialog(activity: Activity, onPicked: (String) -> Unit) {
        val list = stations
        AlertDialog.Builder(activity)
            .setItems(list.map { it.title.orEmpty() }.toTypedArray()) { _, which ->
                onPicked(list[which].id.orEmpty())
            }
            .show()
    }
}
