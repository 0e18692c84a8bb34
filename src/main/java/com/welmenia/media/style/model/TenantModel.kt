package com.welmenia.media.style.model

/** A tenant (in the protocol's form) and its name. */
data class TenantModel(
    val tenant: String? = null,
    val name: String? = null
)
