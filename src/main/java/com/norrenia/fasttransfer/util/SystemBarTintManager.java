/*
 * Status bar tint of the fast-transfer screens. BaseFragmentActivity keeps a field of this type; its
 * status bar is set by QMUIStatusBarHelper, so nothing here is called yet.
 */
package com.norrenia.fasttransfer.util;

public class SystemBarTintManager {
}
