package com.welmenia.media.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welmenia.media.main.api.Api
import com.welmenia.media.persistence.MMKVAppSettings
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.style.api.DefaultViewModelInterface
import com.welmenia.media.style.api.getDefaultViewModel
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.model.BottomColumnModel
import com.welmenia.media.style.model.TemplateModel
import com.welmenia.media.utils.FontUtils
import com.welmenia.media.utils.NavigationIndexHelper
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class MainViewModel : ViewModel(), DefaultViewModelInterface by getDefaultViewModel() {

    val errorLiveData = MutableLiveData<Throwable>()

    val emptyLiveData = MutableLiveData<Boolean>()

    val templateData = MutableLiveData<List<TemplateModel>>()

    val columnsLiveData = MutableLiveData<List<BottomColumnModel>>()

    /**
     * Loads the tenant's configs, then runs [block]. Their font stands until the user sets one.
     */
    fun loadConfigs(block: () -> Unit) {
        viewModelScope.launch {
            Api.getConfigs()
                .generateDataFlow()
                .catch { errorLiveData.value = it }
                .collect {
                    if (!FontUtils.isUserSetFont()) {
                        FontUtils.setFont(it.fontType)
                    }
                    block()
                }
        }
    }

    fun getTemplateList() {
        viewModelScope.launch {
            Api.getTemplateList()
                .generateDataFlow()
                .catch { errorLiveData.value = it }
                .collect {
                    if (it.isEmpty()) {
                        emptyLiveData.value = true
                    } else {
                        templateData.value = it
                    }
                }
        }
    }

    /** The templates for the user to choose from; a failure shows nothing. */
    fun getTemplateListAndShowDialog(callback: (List<TemplateModel>) -> Unit) {
        viewModelScope.launch {
            Api.getTemplateList()
                .generateDataFlow()
                .catch { }
                .collect { callback(it) }
        }
    }

    /**
     * Loads the bottom columns of the template the user chose, or of the first when none was
     * chosen. When the chosen one is offered no more, [onTemplates] lets the user choose again.
     */
    fun getStaticBottomTab(
        templates: List<TemplateModel>,
        onError: () -> Unit,
        onTemplates: (List<TemplateModel>) -> Unit
    ) {
        val chosen = MMKVTenantOwner.bottom_navigate_id
        val template = if (chosen == null) templates.first() else templates.find { it.id == chosen }
        if (template == null) {
            onTemplates(templates)
            return
        }
        viewModelScope.launch {
            Api.getBottomColumns(template.id.orEmpty())
                .generateDataFlow()
                .catch { onError() }
                .collect {
                    if (it.isEmpty()) {
                        emptyLiveData.value = true
                    } else {
                        NavigationIndexHelper.columns = it
                        columnsLiveData.value = it
                    }
                }
        }
    }

    /** Refreshes the signed-in user. */
    fun getUserInfo() {
        if (UserSaved.isLogin) {
            viewModelScope.launch { updateUserInfo().collect { } }
        }
    }

    /** Keeps the address of the tenant's user protocol, as updated, for the protocol page. */
    fun getUpdateProtocol() {
        viewModelScope.launch {
            Api.getConfigs()
                .generateDataFlow()
                .catch { }
                .collect { MMKVAppSettings.protocolUrl = it.protocolUrl }
        }
    }
}
