/*
 * Loads the bookmark screen's sessions in two stages. First the bookmark repository returns
 * bookmark records, then the agenda data source resolves them into session items for the view. An
 * empty result at either stage leads to the same "No bookmarks available" message. Progress is
 * switched on at the start and off on every reported outcome. mView is lateinit and is only set by
 * attachView, so loadAgendas needs a prior attachView with a BookmarksContract.View.
 */
package com.prinonor.ievent_remastered.ui.main.bookmark

import app.agenda.AgendaDataSource
import bookmark.BookmarkRepository
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.ui.main.agenda.BaseAgendaContract

class BookmarksPresenter(
    private val mBookmarkRepo: BookmarkRepository,
    val mAgendaRepo: AgendaDataSource
) : BookmarksContract.Presenter {

    /**
     * Callbacks write to this view without checking whether it is still shown.
     */
    lateinit var  mView : BookmarksContract.View


    override fun onSessionSelected(agendaSession: AgendaSessionsItem) {
        mView.onSessionClick(agendaSession)
    }

    override fun loadAgendas() {
        mView.showProgress(true)
        mBookmarkRepo.getBookmarks(object : BookmarkRepository.BookmarksCallback {
            override fun onEmpty() {
                mView.showProgress(false)
                mView.showEmptyMessage("No bookmarks available")
            }

            override fun onSucess(agendasFound: MutableList<AgendaBookmark>) {
                // The second lookup runs only after bookmarks are found. It passes the bookmark
                // records through unchanged.
                mAgendaRepo.getSessionsForBookmarks(false, agendasFound,object : AgendaDataSource.SessionsCallback{
                    override fun onEmpty() {
                        mView.showProgress(false)
                        mView.showEmptyMessage("No bookmarks available")
                    }
                    override fun onSuccess(agendaList: List<AgendaSessionsItem>) {
                        mView.showProgress(false)
                        mView.showBookmarks(agendaList.toMutableList())
                    }
                })
            }

        })
    }
    /**
     * The base view type is accepted, but it is only kept when it is also a
     * BookmarksContract.View. Any other view is ignored, and mView keeps its previous value.
     */
    override fun attachView(view: BaseAgendaContract.View) {
        if (view is BookmarksContract.View) {
            this.mView = view
        }
    }

}
