/*
 * The popup of the fast-transfer screens' "more" button: what fast transfer is for.
 */
package com.norrenia.fasttransfer.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norrenia.fasttransfer.R;

public class DescriptionPopupWindow extends PopupWindow {

    public DescriptionPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.fasttransfer_popup_description, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }

    /** Below the anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
