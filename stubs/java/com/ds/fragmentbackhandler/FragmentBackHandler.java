/*
 * Replacement for the FragmentBackHandler library's interface: a fragment that wants the back key
 * first; see BackHandlerHelper.
 */
package com.ds.fragmentbackhandler;

public interface FragmentBackHandler {
    /** @return true when the fragment consumed the back key */
    boolean onBackPressed();
}
