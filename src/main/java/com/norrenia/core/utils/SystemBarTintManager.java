/*
 * Status bar tint of the core screens. The hosts keep a field of this type; their status bar is
 * set by QMUIStatusBarHelper, so nothing here is called yet.
 */
package com.norrenia.core.utils;

public class SystemBarTintManager {
}
