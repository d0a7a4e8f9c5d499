/*
 * Pairs the speakers advisory view with a presenter whose only member attaches that view.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory

import com.prinonor.ievent_remastered.ui.base.BaseView

interface SpeakersAdvisoryContract
{
    interface View : BaseView<Presenter>

    interface Presenter
    {
        fun attachView(view: View)
    }
}
