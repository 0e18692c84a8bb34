package com.welmenia.media.factory.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads [url] into this view, showing [placeholder] meanwhile and [error] when it fails. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(error).into(this)
}

fun ImageView.loadImage(drawable: Drawable?) {
    Glide.with(this).load(drawable).into(this)
}

/**
 * Loads [url] as a bitmap and hands each step to the caller instead of to the view: [onStart]
 * when loading starts, [onFailed] when it fails, [onReady] with the bitmap.
 */
fun ImageView.loadGlideOfTarget(
    url: String?,
    onStart: () -> Unit,
    onFailed: () -> Unit,
    onReady: (Bitmap?) -> Unit
) {
    Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onLoadStarted(placeholder: Drawable?) = onStart()

        override fun onLoadFailed(errorDrawable: Drawable?) = onFailed()

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onReady(resource)

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
