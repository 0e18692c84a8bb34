package com.welmenia.media.utils

import com.welmenia.media.global.GlobalConfig

object PathUtils {

    /**
     * A media path as the app uses it: a path relative to the server's static files taken against
     * the static base address; a full address, or none, as it is.
     */
    fun absolutePath(path: String?): String? =
        if (path.isNullOrEmpty() || path.contains("://")) path
        else GlobalConfig.instance.baseStaticUrl.trimEnd('/') + "/" + path.trimStart('/')
}
