/*
 * Parses paged JSON with Gson and checks that records and dataList, and pages and totalPage, are
 * read alike. It also checks that a missing or non-numeric page count gives zero.
 */
package com.welmenia.media.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test

class BasePageModelTest {

    /**
     * The anonymous TypeToken subclass keeps the String type argument that erasure would otherwise
     * drop.
     */
    private fun parse(json: String): BasePageModel<String> =
        Gson().fromJson(json, object : TypeToken<BasePageModel<String>>() {}.type)

    @Test
    fun readsEitherNamingAndCountsPages() {
        assertEquals(listOf("a"), parse("""{"records":["a"],"current":1,"pages":"5"}""").records)
        val other = parse("""{"dataList":["b","c"],"current":2,"totalPage":"3"}""")
        assertEquals(listOf("b", "c"), other.records)
        assertEquals(3, other.totalPage())
        assertEquals(0, parse("""{"current":1}""").totalPage())
        assertEquals(0, parse("""{"current":1,"pages":"many"}""").totalPage())
    }
}
