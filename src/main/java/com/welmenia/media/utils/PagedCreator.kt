package com.welmenia.media.utils

/** The request body of a paged call: page [current] (from 1), [size] a page and the query [model]. */
class PagedCreator {

    private var current = 1
    private var size = 10
    private var model: Any? = null

    fun current(current: Int) = apply { this.current = current }

    fun size(size: Int) = apply { this.size = size }

    fun model(model: Any?) = apply { this.model = model }
}
