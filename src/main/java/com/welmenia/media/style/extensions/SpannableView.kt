package com.welmenia.media.style.extensions

import android.graphics.Color
import android.text.method.LinkMovementMethod
import com.welmenia.media.expandabletextview.SpannableTextView
import com.welmenia.media.theme.SkinTheme

/** The expand string in the skin's primary colour. */
fun SpannableTextView.spannableViewColor() {
    setExpandTextColor(SkinTheme.colorPrimary())
}

/** Lets the expand string take clicks, without a highlight. */
fun SpannableTextView.spannableViewClicked() {
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}
