/*
 * Gson-mapped page of records. The alternate keys let the same class parse records/pages or
 * dataList/totalPage responses.
 */
package com.welmenia.media.model

import com.google.gson.annotations.SerializedName

data class BasePageModel<T>(
    @SerializedName(value = "records", alternate = ["dataList"])
    val records: List<T>?,
    @SerializedName(value = "current")
    val current: Int,
    @SerializedName(value = "pages", alternate = ["totalPage"])
    val pages: String?
) {
    /**
     * pages is a string: "12" gives 12, while null or non-numeric text gives 0.
     */
    fun totalPage(): Int = pages?.toIntOrNull() ?: 0
}
