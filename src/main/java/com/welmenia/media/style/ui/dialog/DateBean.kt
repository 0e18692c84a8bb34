package com.welmenia.media.style.ui.dialog

/** A date offered by [DatePickerDialog], yyyy-MM-dd; [selected] marks the current one. */
data class DateBean(val date: String, val selected: Boolean)
