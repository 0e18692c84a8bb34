/*
 * Builds and shows a buttonless AlertDialog at once from the given title and text; nothing is kept
 * between calls.
 */
package com.welmenia.media.style.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows a whole introduction under its title. */
object IntroductionDialog {

    fun showDialog(activity: Activity, title: String, content: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .show()
    }
}
