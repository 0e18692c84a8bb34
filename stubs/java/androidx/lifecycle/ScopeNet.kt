/*
 * Replacement for com.drake.net's ViewModel.scopeNetLife (Net by drake), which no registry
 * serves: runs block in an AndroidScope that ends with the view model.
 */
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun ViewModel.scopeNetLife(block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope(viewModelScope, Dispatchers.Main).launch(block)
