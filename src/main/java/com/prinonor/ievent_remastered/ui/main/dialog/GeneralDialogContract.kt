package com.prinonor.ievent_remastered.ui.main.dialog

import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * The page-over ad dialog as its presenter sees it.
 */
interface GeneralDialogContract {

    interface View : BaseView<GeneralDialogPresenter>
}
