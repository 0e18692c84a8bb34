package com.welmenia.media.extensions

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * The binding of a fragment's view, made by the binding's `bind` on first use after each new view.
 */
inline fun <reified VB : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, VB> {
    var view: View? = null
    var binding: VB? = null
    return ReadOnlyProperty { fragment, _ ->
        val now = fragment.requireView()
        if (view !== now) {
            binding = bindView(VB::class.java, now)
            view = now
        }
        binding!!
    }
}

/**
 * The binding of the layout an activity was created with (its content view), made on first use.
 */
inline fun <reified VB : ViewBinding> ComponentActivity.viewBinding(): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE) {
        bindView(VB::class.java, findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

fun <VB : ViewBinding> bindView(type: Class<VB>, view: View): VB =
    type.cast(type.getMethod("bind", View::class.java).invoke(null, view))!!
