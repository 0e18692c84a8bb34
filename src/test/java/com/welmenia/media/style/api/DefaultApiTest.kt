package com.welmenia.media.style.api

import com.welmenia.media.ServerRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultApiTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    @Test
    fun statistics() = runBlocking {
        val statistics = DefaultApi.getContentStatistics(listOf("c3")).first()
        assertEquals(45, statistics[0].viewCount)
    }
}
