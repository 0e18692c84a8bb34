package com.welmenia.media.callback

/**
 * A screen that holds lists: controller is the list shown now, set by the list's page when it
 * resumes.
 */
interface IListContainer {
    var controller: IListController?
}
