/*
 * Replacement for com.drake.net's AndroidScope (Net by drake), which no registry serves: a
 * coroutine scope whose failures go to the block given to catch. Hands on to kotlinx-coroutines.
 */
package com.drake.net.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class AndroidScope(parent: CoroutineScope, dispatcher: CoroutineDispatcher) : CoroutineScope {

    private var catch: (AndroidScope.(e: Throwable) -> Unit)? = null

    override val coroutineContext: CoroutineContext = parent.coroutineContext + dispatcher +
        SupervisorJob(parent.coroutineContext[Job]) +
        CoroutineExceptionHandler { _, e -> catch?.invoke(this, e) }

    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(EmptyCoroutineContext, block = block)
        return this
    }

    /** [block] gets the failure of the scope's work (not its cancelling). */
    fun catch(block: AndroidScope.(e: Throwable) -> Unit): AndroidScope {
        catch = block
        return this
    }

    fun cancel() = coroutineContext.cancel()
}
