package com.welmenia.media.style.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.amap.api.location.AMapLocation
import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.model.UserInfo
import com.welmenia.media.provider.main.startMain
import com.welmenia.media.style.R
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.launch

/**
 * Offers to switch to the tenant of the place the device is in, when it is not the current one.
 */
object SwitchTenantHelper {

    fun locationChange(activity: Activity, owner: LifecycleOwner, location: AMapLocation) {
        val areaCode = location.adCode ?: return
        owner.lifecycleScope.launch {
            DefaultApi.getTenantByAreaCode(areaCode).collect { tenant ->
                if (tenant.tenant == null || tenant.tenant == GlobalConfig.instance.tenant) return@collect
                AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.style_switch_tenant, tenant.name))
                    .setNegativeButton(R.string.style_cancel, null)
                    .setPositiveButton(R.string.style_switch) { _, _ ->
                        if (UserSaved.isLogin) {
                            // The signed-in user is registered in the new tenant and signed in there.
                            owner.lifecycleScope.launch {
                                DefaultApi.silentRegister(tenant.tenant, {}) { switchTo(tenant.tenant, it) }
                            }
                        } else {
                            switchTo(tenant.tenant, null)
                        }
                    }
                    .show()
            }
        }
    }

    /** The app goes on under the new tenant, from a new main screen. */
    private fun switchTo(tenant: String, user: UserInfo?) {
        UserSaved.userInfo = user
        GlobalConfig.instance.tenant = tenant
        startMain { }
    }
}
