package com.welmenia.media.model

/**
 * Every answer of the server: [code] is [SUCCESS], or a failure such as RequestKt's session codes,
 * with its [msg].
 */
data class BaseModel<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
