package com.welmenia.media

import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * Starts the replacement server of stubs/ once per test JVM, on the port the app's GlobalConfig
 * uses (SERVER_PORT, else server.properties). Its state lives as long as the JVM, so tests use
 * their own ids or compare before and after. In a test class:
 * `companion object { @ClassRule @JvmField val server = ServerRule() }`
 */
class ServerRule : ExternalResource() {

    override fun before() {
        StubServer.start()
    }
}
