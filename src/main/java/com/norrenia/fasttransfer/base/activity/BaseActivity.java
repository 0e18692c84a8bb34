/*
 * Base of the fast-transfer screens.
 */
package com.norrenia.fasttransfer.base.activity;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
