package com.welmenia.media.news.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welmenia.media.news.api.Api
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.model.ComponentStyleModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ColumnViewModel : ViewModel() {

    val columnTables = MutableLiveData<ComponentStyleModel.PropValueModel>()

    val emptyLiveData = MutableLiveData<Boolean>()

    val errorLiveData = MutableLiveData<Throwable>()

    /**
     * Loads the child columns of the navigation column jumpId. No child columns is the empty
     * state; a failed request is the error state.
     */
    fun getStaticColumns(jumpId: String?) {
        viewModelScope.launch {
            Api.getStaticColumns(jumpId.orEmpty())
                .generateDataFlow()
                .catch { errorLiveData.value = it }
                .collect {
                    if (it.propValue.columns.isNullOrEmpty()) {
                        emptyLiveData.value = true
                    } else {
                        columnTables.value = it.propValue
                    }
                }
        }
    }
}
