package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * What the survey and poll question screens share: one question at a time, its options in an
 * OptionsAdapter.
 */
interface BaseQuestionContract {

    /**
     * View half of BaseQuestionContract; option methods address one option by position.
     */
    interface View : BaseView<Presenter> {

        fun showSelectedOption(position: Int)
        fun showOptionText(position: Int, text: String)
        fun setOptionChecked(position: Int, isChecked: Boolean)
    }

    /**
     * The option view holders report taps and typed text here; the screens hand over the answers.
     */
    interface Presenter : BasePresenter<View> {
        fun onOptionSelected(position: Int)
        fun showOptionText(position: Int, text: String)
        fun onOptionChecked(position: Int, checked: Boolean)

        /** Answers the question at index with the checked options, then moves on. */
        fun submitAnswers(index: Int, options: List<OptionsItem>)
        fun skipQuestion(index: Int, options: List<OptionsItem>)

        /** Sends the answers stored so far; showLoading shows the submitting state meanwhile. */
        fun submitAnswer(submitAnswerHelper: SubmitAnswerHelper, index: Int, showLoading: Boolean)
        fun sendAnalytics(analytics: Analytics)
    }
}
