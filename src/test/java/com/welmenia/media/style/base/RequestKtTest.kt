/*
 * Checks the request helpers: generateDataFlow for flows, and generateData and generateDataOrNull
 * for Rx observables, all against the class-wide ServerRule server. The tests cover how failures
 * become NetworkException or ApiException, and how a session error leads to a token refresh and
 * one retry. failureOf runs a flow to its end and returns what it threw. signInWithStaleToken logs
 * in for real, then spoils only the token, so the next request hits the session error while the
 * refresh token still works.
 */
package com.welmenia.media.style.base

import com.welmenia.media.ServerRule
import com.welmenia.media.exception.ApiException
import com.welmenia.media.exception.NetworkException
import com.welmenia.media.model.BaseModel
import com.welmenia.media.network.Spider
import com.welmenia.media.style.api.ApiService
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.utils.UserSaved
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.UnknownHostException

/** RequestKt's rules: error mapping, session codes and the login retry, the Rx forms. */
@RunWith(RobolectricTestRunner::class)
class RequestKtTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    /**
     * Null when the flow completes; every item is collected and dropped.
     */
    private fun failureOf(flow: Flow<*>): Throwable? = runBlocking { runCatching { flow.collect() }.exceptionOrNull() }

    private fun signInWithStaleToken(carrierToken: String) = runBlocking {
        DefaultApi.oneKeyLogin(carrierToken).first().data!!.also { UserSaved.userInfo = it.copy(token = "stale") }
    }

    @Test
    fun connectionFailuresAreNetworkException() {
        // Port 1 on the local host refuses the connection; assertSame expects the one
        // NetworkException object, not a new instance.
        val unreachable = Spider.create("http://127.0.0.1:1/", ApiService::class.java)
        assertSame(NetworkException, failureOf(unreachable.getMyIntegral().generateDataFlow()))
        assertSame(NetworkException, failureOf(flow<BaseModel<Int>> { throw UnknownHostException() }.generateDataFlow()))
    }

    @Test
    fun failedAnswersAndNullDataAreApiException() {
        // The server's failure message becomes the ApiException message.
        val failed = failureOf(DefaultApi.service.getTenantByAreaCode(mapOf("areaCode" to "000000")).generateDataFlow())
        assertTrue(failed is ApiException)
        assertEquals("该地区暂未开通", failed!!.message)
        // A success answer without data is also an ApiException, here with no message.
        val empty = failureOf(DefaultApi.getPopupByNodeId("n2"))
        assertTrue(empty is ApiException)
        assertNull(empty!!.message)
    }

    @Test
    fun aSessionCodeRefreshesTheTokenOnceAndRetries() = runBlocking {
        val user = signInWithStaleToken("carrier-token-2")
        // With false, the session error is passed on and the token stays stale. With the default,
        // the token is refreshed and the request retried.
        assertEquals("登录信息有误，请重新登录", failureOf(DefaultApi.service.getUserStatusInfo().generateDataFlow(false))?.message)
        assertEquals("stale", UserSaved.getToken())
        assertEquals(user.userId, DefaultApi.service.getUserStatusInfo().generateDataFlow().first().userId)
        assertNotEquals("stale", UserSaved.getToken())

        // A failed refresh, or the same code again after one refresh, reaches the caller.
        UserSaved.userInfo = user.copy(token = "stale", refreshToken = "stale")
        assertEquals("登录信息有误，请重新登录", failureOf(DefaultApi.service.getUserStatusInfo().generateDataFlow())?.message)
        signInWithStaleToken("carrier-token-3")
        // The refresh itself succeeds here, as the changed token shows, yet the retried request's
        // error is what the caller gets.
        assertEquals("账号已被禁用", failureOf(DefaultApi.service.getUserStatusInfo().generateDataFlow())?.message)
        assertNotEquals("stale", UserSaved.getToken())
        assertEquals(0, times)
    }

    @Test
    fun theRxFormsFollowTheSameRules() {
        // Work scheduled on AndroidSchedulers.mainThread runs at once on the test thread, so
        // blocking calls don't wait on a Looper. reset() in finally restores the default.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        try {
            val user = signInWithStaleToken("carrier-token-2")
            // fromCallable sends a new request for each subscription, so the second subscribe
            // below runs with no user at all.
            val status = Observable.fromCallable { runBlocking { DefaultApi.service.getUserStatusInfo().first() } }
            assertEquals(user.userId, status.generateData().blockingFirst().userId)
            UserSaved.userInfo = null
            assertEquals("请先登录", assertThrows(ApiException::class.java) { status.generateDataOrNull().blockingFirst() }.message)
            // n2's only popup has ended: success with null data ends the stream without an item
            val popup = Observable.fromCallable { runBlocking { DefaultApi.service.getPopupByNodeId(mapOf("nodeId" to "n2")).first() } }
            // toList shows that no item came, where blockingFirst would throw on an empty stream.
            assertEquals(emptyList<Any>(), popup.generateDataOrNull().toList().blockingGet())
        } finally {
            RxAndroidPlugins.reset()
        }
    }
}
