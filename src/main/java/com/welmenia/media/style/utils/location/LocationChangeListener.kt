/*
 * Receives each successful location fix that LocationManager forwards.
 */
package com.welmenia.media.style.utils.location

import com.amap.api.location.AMapLocation

interface LocationChangeListener {
    fun onLocationChange(location: AMapLocation)
}
