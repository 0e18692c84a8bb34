package com.welmenia.media.extensions

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.Utils
import kotlin.math.roundToInt

/** A colour resource id as a colour value. */
fun Int.toColorInt(): Int = ContextCompat.getColor(Utils.getApp(), this)

@JvmName("colorOf")
fun toColorInt(@ColorRes res: Int): Int = res.toColorInt()

fun Int.toColorDrawable(): ColorDrawable = ColorDrawable(toColorInt())

/** A drawable or mipmap resource id as a drawable. */
fun Int.toDrawable(): Drawable? = ContextCompat.getDrawable(Utils.getApp(), this)

fun Int.toDrawableNotNull(): Drawable = requireNotNull(toDrawable())

/** A string resource id as its text. */
fun Int.toText(): String = Utils.getApp().getString(this)

/** Density-independent pixels to pixels on this screen: 16f.dp2px() or dp2px(16f). */
fun Number.dp2px(): Float = toFloat() * Utils.getApp().resources.displayMetrics.density

fun dp2px(dp: Float): Float = dp.dp2px()

/** The colour with its alpha replaced: 0f is transparent, 1f opaque. */
fun Int.applyAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).roundToInt())
