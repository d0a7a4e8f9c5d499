/*
 * Sends invitations through the event repository and reports the outcome to the attached view,
 * showing progress while the request runs. attachView must come first, since each other method
 * reads the lateinit view.
 */
package com.prinonor.ievent_remastered.ui.main.invite

import app.data.EventRepository

class InvitePresenter(private val mGenRepo: EventRepository): InviteContract.Presenter {


    private lateinit var mView: InviteContract.View


    override fun attachView(view: InviteContract.View) {
        this.mView = view
    }

    override fun sendInvites(map: Map<String, Any?>) {

        mView.showProgress(true)


        mGenRepo.inviteUser(map, object : EventRepository.InviteCallback{
            override fun onInviteSent() {

                // The request can finish after the screen has gone, so the result is dropped
                // unless the view still reports itself active.
                if (mView.isActive()){

                    mView.showProgress(false)
                    mView.onInvitesSent()

                }
            }

            override fun onInviteError(message: String) {

                if (mView.isActive()){

                    mView.showProgress(false)
                    mView.onInviteFailed(message)

                }
            }

        })


    }

    /**
     * The presenter keeps no selection state of its own and passes the position and flag straight
     * to the view.
     */
    override fun setItemChecked(position: Int, checked: Boolean) {
        mView.onItemChecked(position, checked)
    }

}
