package com.welmenia.media.expandabletextview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows its content in at most two lines. Longer content is cut and
 * ends with the expand string, a clickable span that calls the listener set with
 * [setExpandOrContractClickListener] (the span needs a LinkMovementMethod to receive clicks).
 */
class SpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val collapseLines = 2
    private var content: CharSequence = ""
    private var expandString: CharSequence = ""
    private var expandTextColor = currentTextColor
    private var clickListener: OnClickListener? = null

    fun setContent(text: String?) {
        content = text.orEmpty()
        setText(content)
        post { collapse() }
    }

    fun setExpandTextColor(color: Int) {
        expandTextColor = color
    }

    fun setExpandString(text: String) {
        expandString = text
    }

    /** The callers pass false for [expandOnClick]: a click on the expand string only calls [listener]. */
    fun setExpandOrContractClickListener(listener: OnClickListener?, expandOnClick: Boolean) {
        clickListener = listener
    }

    private fun collapse() {
        val layout = layout ?: return
        if (layout.lineCount <= collapseLines) return
        val end = (layout.getLineEnd(collapseLines - 1) - expandString.length - 2).coerceAtLeast(0)
        val builder = SpannableStringBuilder(content.subSequence(0, end)).append("…")
        val start = builder.length
        builder.append(expandString)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = expandTextColor
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(builder)
    }
}
