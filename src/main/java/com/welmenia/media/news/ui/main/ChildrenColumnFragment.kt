package com.welmenia.media.news.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmenia.media.callback.IListContainer
import com.welmenia.media.callback.IListController
import com.welmenia.media.news.R
import com.welmenia.media.news.api.Api
import com.welmenia.media.news.ui.intro
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.model.Column
import com.welmenia.media.style.model.DataListModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The page of one child column: the column's contents from the server as a list. Tapping an item
 * opens it; while shown, the page is its screen's list controller.
 */
class ChildrenColumnFragment : Fragment(), IListController {

    private var recyclerView: RecyclerView? = null

    private val adapter = object : BaseQuickAdapter<DataListModel, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: DataListModel) {
            holder.setText(android.R.id.text1, item.title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChildrenColumnFragment.adapter
            // Immersion pages are transparent, over the column's navigation background.
            if (!requireArguments().getBoolean(KEY_IMMERSION)) {
                setBackgroundResource(R.color.app_def_main_color)
            }
            recyclerView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val columnId = requireArguments().getString(KEY_COLUMN_ID)
        adapter.setOnItemClickListener { _, itemView, position ->
            adapter.getItem(position).intro(context = itemView.context)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed request leaves the list empty.
            Api.getColumnContents(columnId.orEmpty())
                .generateDataFlow()
                .catch { }
                .collect { adapter.setList(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? IListContainer)?.controller = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    override fun onReturnTop() {
        recyclerView?.scrollToPosition(0)
    }

    companion object {
        private const val KEY_COLUMN_ID = "columnId"
        private const val KEY_IMMERSION = "isImmersion"

        /**
         * The page of [column]. An immersion page is transparent; [isTopSearch], the column
         * page's transparent tab bar, leaves the page as it is.
         */
        fun create(column: Column, isImmersion: Boolean, isTopSearch: Boolean): ChildrenColumnFragment =
            ChildrenColumnFragment().apply {
                arguments = bundleOf(
                    KEY_COLUMN_ID to column.id,
                    KEY_IMMERSION to isImmersion
                )
            }
    }
}
