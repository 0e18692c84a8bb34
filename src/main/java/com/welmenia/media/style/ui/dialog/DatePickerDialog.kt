package com.welmenia.media.style.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Offers the dates set with [setDateList], the selected one checked; a pick hands its date on. */
object DatePickerDialog {

    private var dateList: List<DateBean> = emptyList()

    fun setDateList(list: List<DateBean>): DatePickerDialog {
        dateList = list
        return this
    }

    fun showDialog(activity: Activity, onPicked: (String) -> Unit) {
        val dates = dateList
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(dates.map { it.date }.toTypedArray(), dates.indexOfFirst { it.selected }) { dialog, which ->
                dialog.dismiss()
                onPicked(dates[which].date)
            }
            .show()
    }
}
