package com.welmenia.media.style.ui.popup

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.welmenia.media.extensions.toast
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.style.utils.sdk.OneKeyLoginSDK
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Runs [block] for a signed-in user. Signed out, the user signs in first by one-key login (the
 * carrier's token for this phone, sent to the server); [block] runs once that succeeds, and a
 * failure is toasted.
 */
fun ComponentActivity.withLogin(block: () -> Unit) {
    if (UserSaved.isLogin) {
        block()
        return
    }
    OneKeyLoginSDK.getLoginToken(this) { token ->
        lifecycleScope.launch {
            DefaultApi.oneKeyLogin(token)
                .catch { toast(it.message) }
                .collect {
                    if (it.isSuccess) {
                        UserSaved.userInfo = it.data
                        block()
                    } else {
                        toast(it.msg)
                    }
                }
        }
    }
}
