package com.welmenia.media.network.body

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The map as a JSON request body (null values are left out). */
fun Map<String, Any?>.toJsonBody(): RequestBody =
    Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
