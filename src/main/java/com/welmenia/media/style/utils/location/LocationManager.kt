/*
 * Holds at most one LocationDevice for the singleton: startLocation stops any running device
 * before starting a new one, and only fixes whose errorCode is LOCATION_SUCCESS reach the current
 * listener.
 */
package com.welmenia.media.style.utils.location

import android.Manifest
import android.content.Context
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.PermissionUtils
import device.LocationDevice

/**
 * The device's location: once started, each successful fix goes to the listener set.
 */
class LocationManager private constructor() {

    private var device: LocationDevice? = null

    private var listener: LocationChangeListener? = null

    /**
     * Only the coarse location permission is checked.
     */
    val isGrantedLocation: Boolean
        get() = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    fun startLocation(context: Context) {
        device?.stop()
        device = LocationDevice(context) { location ->
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                listener?.onLocationChange(location)
            }
        }.also { it.start() }
    }

    fun setLocationChangeListener(listener: LocationChangeListener?) {
        this.listener = listener
    }

    /**
     * The listener is dropped too, so it must be set again before fixes from the next
     * startLocation are delivered.
     */
    fun stopLocation() {
        device?.stop()
        device = null
        listener = null
    }

    companion object {
        private val instance = LocationManager()

        @JvmStatic
        fun getInstance(): LocationManager = instance
    }
}
