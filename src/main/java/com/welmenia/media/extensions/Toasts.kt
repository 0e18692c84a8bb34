/*
 * Shows a message as a short or long toast through the application context.
 */
package com.welmenia.media.extensions

import android.widget.Toast
import com.blankj.utilcode.util.Utils

fun toast(message: CharSequence?) {
    Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show()
}

fun CharSequence?.longToast() {
    Toast.makeText(Utils.getApp(), this, Toast.LENGTH_LONG).show()
}
