/*
 * Replacement for the FragmentBackHandler library (not served by any registry): gives the back key
 * to the visible fragments of a screen before the screen itself.
 */
package com.ds.fragmentbackhandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BackHandlerHelper {
    /** @return true when a visible FragmentBackHandler fragment consumed the back key */
    public static boolean handleBackPress(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof FragmentBackHandler
                    && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
