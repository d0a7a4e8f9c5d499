/*
 * Keeps the view that the fragment attaches and hands session taps back to it. attachView must run
 * before openSessionDetail, or the lateinit view throws.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.detail

import app.agenda.AgendaDataSource

class SpeakerDetailPresenter(private var mAgendaRepo: AgendaDataSource) : SpeakerDetailContract.Presenter {
    lateinit var mView: SpeakerDetailContract.View
    override fun openSessionDetail(sessionId: String) {
        mView.openSessionDetail(sessionId)
    }

    override fun attachView(view: SpeakerDetailContract.View) {
        this.mView = view
    }
}
