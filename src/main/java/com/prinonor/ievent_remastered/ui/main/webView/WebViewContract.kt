package com.prinonor.ievent_remastered.ui.main.webView

import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Pairs the web page screen with its presenter, which only holds the view.
 */
interface WebViewContract {

    interface View : BaseView<Presenter>

    interface Presenter : BasePresenter<View>
}
