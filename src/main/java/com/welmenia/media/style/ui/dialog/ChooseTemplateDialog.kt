package com.welmenia.media.style.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.welmenia.media.style.R
import com.welmenia.media.style.model.TemplateModel

/**
 * Lists the templates of the main screen by name; choosing one hands it to the callback. No
 * templates show nothing.
 */
object ChooseTemplateDialog {

    fun show(activity: Activity, templates: List<TemplateModel>?, onChosen: (TemplateModel) -> Unit) {
        if (templates.isNullOrEmpty()) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.style_choose_template)
            .setItems(templates.map { it.name }.toTypedArray()) { _, which -> onChosen(templates[which]) }
            .show()
    }
}
