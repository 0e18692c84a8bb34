/*
 * Calls DefaultApi and the default view model from one runBlocking per test, against the
 * class-wide ServerRule server. login() stores the returned user in UserSaved, so later requests
 * in the test go as that user. Server data outlives each test. So tests use fresh ids built from
 * the clock, or compare counts before and after, instead of fixed numbers.
 */
package com.welmenia.media.style.api

import android.net.ConnectivityManager
import com.tornerex.gaoxian.BuildConfig
import com.welmenia.media.ServerRule
import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.model.UserInfo
import com.welmenia.media.style.extensions.tenantStatus
import com.welmenia.media.style.model.LikeStatusModel
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The interaction API as the app calls it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class DefaultApiTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    private val viewModel = getDefaultViewModel()

    /**
     * first() takes the first answer; data!! fails the test when the login answer carries no user.
     */
    private suspend fun login(carrierToken: String): UserInfo =
        DefaultApi.oneKeyLogin(carrierToken).first().data!!.also { UserSaved.userInfo = it }

    @Test
    fun likeAndCollect() = runBlocking {
        login("carrier-token-2")
        // A fresh id per run, so like counts start from zero on the shared server.
        val id = "like-" + System.nanoTime()
        val likes = mutableListOf<LikeStatusModel?>()
        viewModel.updateLike(id, null, 1, true) { local, model -> assertFalse(local); likes += model }
        viewModel.updateLike(id, null, 1, true) { _, model -> likes += model }
        viewModel.updateLike(id, null, 1, false) { _, model -> likes += model }
        // A repeat like is a like whatever isLike says, and counts each time; virtualLike counts that many.
        viewModel.updateLike(id, null, 1, false, isRepeat = true) { _, model -> likes += model }
        viewModel.updateLike(id, null, 1, true, isRepeat = true, virtualLike = 5) { _, model -> likes += model }
        // Traced: 1 after the first like, still 1 after the second plain like, 0 after the unlike,
        // 1 after the repeat, and 1 + 5 = 6 with virtualLike 5.
        assertEquals(listOf(1 to true, 1 to true, 0 to false, 1 to true, 6 to true), likes.map { it!!.likeCount to it.isLike })

        // c2 is of type 1: type 30 must go as 1 for the server to take it.
        val before = viewModel.getInteractionStatus("c2").first()
        val actions = mutableListOf<Boolean>()
        // With false as the current state the call collects, and with true it un-collects; the
        // callback gets false both times.
        viewModel.updateCollectStatus("c2", 30, null, false) { actions += it }
        val collected = viewModel.getInteractionStatus("c2").first()
        assertTrue(collected.status!!.isCollect)
        assertEquals(before.statistics!!.collectCount + 1, collected.statistics!!.collectCount)
        viewModel.updateCollectStatus("c2", 30, null, true) { actions += it }
        assertFalse(viewModel.getInteractionStatusAsync("c2").await().data!!.status!!.isCollect)
        assertEquals(listOf(false, false), actions)
    }

    @Test
    fun countsStatisticsAndIntegral() = runBlocking {
        val before = viewModel.getContentStatistics(listOf("c3")).first().single()
        viewModel.addReadCount("c3", 2)
        // The two addReadCount calls of 2 together raise viewCount by 2, as checked below against
        // the before value.
        viewModel.addReadCount("c3", 2, periodMillis = 500)
        login("carrier-token-4")
        assertEquals(0, viewModel.getMyIntegral().first())
        DefaultApi.addShareCount("c3")
        // The empty id adds no share: shareCount rises by 1, for the one call with c3.
        DefaultApi.addShareCount("")
        val after = viewModel.getContentStatistics(listOf("c3")).first().single()
        assertEquals(before.viewCount + 2, after.viewCount)
        assertEquals(before.shareCount + 1, after.shareCount)
        // The carrier-token-4 user's integral goes from 0 to 2 across these calls.
        assertEquals(2, viewModel.getMyIntegral().first())
        val group = DefaultApi.getGroupStatistics(listOf("g2")).first().single()
        // g2's totals equal c3's own counts, with a content count of 1.
        assertEquals(listOf(1, after.viewCount, after.shareCount), listOf(group.contentCount, group.viewCount, group.shareCount))
    }

    @Test
    fun codeLoginsAndThirdPartyBinding() = runBlocking {
        // An 11-digit number from the clock: for millis % 100000000 = 1234567 it is 13901234567.
        val phone = "139" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
        assertEquals(phone, viewModel.sendCode(phone, "1").first().phone)
        // A second code for the same number right away, and a 5-digit number, both give an empty
        // flow.
        assertNull(viewModel.sendCode(phone, "1").firstOrNull())
        assertNull(viewModel.sendCode("12345", "1").firstOrNull())
        // updateUserInfo is expected to give false here and true once login() has stored a user.
        assertFalse(viewModel.updateUserInfo().first())
        assertFalse(DefaultApi.oneKeyLogin("unknown").first().isSuccess)
        assertEquals("u1", DefaultApi.thirdPartyLogin("wx-open-1", "wechat").first().data!!.userId)

        val user = login("carrier-token-2")
        assertTrue(viewModel.updateUserInfo().first())
        // Binding qq-open-2 to the logged-in user makes a qq login with it return that user; after
        // unbinding, that login fails.
        assertTrue(DefaultApi.bindThirdPartyInfo("qq-open-2", "qq").first().isSuccess)
        assertEquals(user.userId, DefaultApi.thirdPartyLogin("qq-open-2", "qq").first().data!!.userId)
        assertTrue(DefaultApi.unBindThirdPartyInfo("qq").first())
        assertFalse(DefaultApi.thirdPartyLogin("qq-open-2", "qq").first().isSuccess)
    }

    @Test
    fun commentListAndDelete() = runBlocking {
        val page = DefaultApi.getCommentList("c1", null, 1).first().data!!
        // Page 1 holds the top-level comments m4, m2 and m1; m3 comes as a reply inside m1, the
        // last record.
        assertEquals(listOf("m4", "m2", "m1"), page.records!!.map { it.id })
        assertEquals(listOf("m3"), page.records!!.last().replies!!.map { it.id })
        // Passing m1 as parent lists its replies; page 2 is an empty list, not null.
        assertEquals(listOf("m3"), DefaultApi.getCommentList("c1", "m1", 1).first().data!!.records!!.map { it.id })
        assertEquals(emptyList<Any>(), DefaultApi.getCommentList("c1", null, 2).first().data!!.records)

        login("carrier-token-1")
        // The refusal reaches the caller as the flow's exception, carrying the server's message.
        assertEquals("只能删除自己的评论", runCatching { DefaultApi.deleteComment("m2", null).first() }.exceptionOrNull()?.message)
        assertTrue(DefaultApi.deleteComment("m1", null).first())
        assertEquals(listOf("m4", "m2"), DefaultApi.getCommentList("c1", null, 1).first().data!!.records!!.map { it.id })
    }

    @Test
    fun tenantsPopupUpgradeAndShareConfig() = runBlocking {
        assertEquals("ZzE1MjY=", DefaultApi.getTenantByAreaCode("510104").first().tenant)
        assertEquals("ZzE1MjU=", DefaultApi.getTenantByAreaCode("510199").first().tenant)
        // An area code with no tenant gives an empty flow, not an error.
        assertNull(DefaultApi.getTenantByAreaCode("110000").firstOrNull())
        val user = login("carrier-token-1")
        val steps = mutableListOf<String>()
        // Both blocks run before silentRegister returns, start first, then success with the new
        // user, whose token differs from the logged-in one.
        DefaultApi.silentRegister("ZzE1MjY=", { steps += "start" }) {
            steps += "success " + it.tenant
            assertNotEquals(user.token, it.token)
        }
        assertEquals(listOf("start", "success ZzE1MjY="), steps)
        assertEquals("p1", DefaultApi.getPopupByNodeId("n1").first().id)

        val upgrade = DefaultApi.getAppUpgrade().first()
        assertEquals(listOf(230, true, true), listOf(upgrade.versionCode, upgrade.isUpdate, upgrade.isForce))
        assertTrue(URL(DefaultApi.getShareConfig()).readText().contains("本地融媒"))
        // Put back in finally, so later tests run under the build's tenant.
        GlobalConfig.instance.tenant = "ZzE1MjY="
        try {
            assertTrue(tenantStatus())
            assertNull(DefaultApi.getAppUpgrade().firstOrNull())
            assertTrue(URL(DefaultApi.getShareConfig()).readText().contains("市融媒"))
        } finally {
            GlobalConfig.instance.tenant = BuildConfig.TENANT_ID
        }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network, getAppUpgrade emits nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertNull(DefaultApi.getAppUpgrade().firstOrNull())
    }
}
