/*
 * Stand-in for the carrier's one-key login service (a sign-in service, which is not rebuilt here):
 * it hands over the carrier token of this phone's number at once, without a page. The server
 * (stubserver, "carrierTokens") knows which number a token stands for.
 */
package com.welmenia.media.style.utils.sdk

import android.content.Context

object OneKeyLoginSDK {

    /** The token of this device's SIM, as the carrier would give it after the user agrees. */
    private const val DEVICE_TOKEN = "carrier-token-1"

    fun getLoginToken(context: Context, onToken: (String) -> Unit) {
        onToken(DEVICE_TOKEN)
    }
}
