package com.welmenia.media.style.model

/** The newest version of the app, whether it is newer than this one and whether it must be taken. */
data class UpgradeModel(
    val versionCode: Int = 0,
    val isUpdate: Boolean = false,
    val isForce: Boolean = false
)
