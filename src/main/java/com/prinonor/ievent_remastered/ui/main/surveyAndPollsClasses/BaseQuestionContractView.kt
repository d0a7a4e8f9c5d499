package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses

import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * View half of BaseQuestionContract; option methods address one option by position.
 */
interface `BaseQuestionContract$View` : BaseView<BaseQuestionContract.Presenter> {

    fun showSelectedOption(position: Int)
    fun showOptionText(position: Int, text: String)
    fun setOptionChecked(position: Int, isChecked: Boolean)
}
