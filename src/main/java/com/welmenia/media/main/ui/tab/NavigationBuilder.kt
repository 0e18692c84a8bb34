package com.welmenia.media.main.ui.tab

import android.app.Activity
import android.widget.TextView
import com.welmenia.media.main.R
import com.welmenia.media.navigation.NavigationController
import com.welmenia.media.navigation.PageNavigationView
import com.welmenia.media.style.model.BottomColumnModel

/**
 * Puts a tab a bottom column into the navigation, titled; the player's tab is the disabled
 * position, which opens the player instead of a page.
 */
fun PageNavigationView.customBuild(activity: Activity, columns: List<BottomColumnModel>): NavigationController =
    build(
        columns.map { column ->
            (activity.layoutInflater.inflate(R.layout.main_navigation_item, this, false) as TextView).apply { text = column.title }
        },
        columns.indexOfFirst { it.isPlayer() }
    )
