/*
 * Keeps the attached view; attachView must run before view is read.
 */
package com.prinonor.ievent_remastered.ui.main.webView

class WebViewPresenter : WebViewContract.Presenter {

    lateinit var view: WebViewContract.View

    override fun attachView(view: WebViewContract.View) {
        this.view = view
    }
}
