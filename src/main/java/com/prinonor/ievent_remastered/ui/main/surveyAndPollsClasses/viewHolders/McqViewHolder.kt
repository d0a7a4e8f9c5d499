/*
 * Binds one option of a single-choice question to a button and reports taps to the presenter by
 * the row's position.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract
import databinding.McqQuestionItemBinding
import executors.AppExecutors

/**
 * An option of a single-choice question; a tap selects it, and the screen clears the others.
 */
@Suppress("UNUSED_PARAMETER")
class McqViewHolder(private val binding: McqQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItems(item: OptionsItem, presenter: BaseQuestionContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
        binding.optionButton.text = item.option
        // The checked state comes from the model, so a recycled row shows its own option's choice,
        // not the previous row's.
        binding.optionButton.isChecked = item.isOptionChecked
        // adapterPosition is read at tap time, not bind time, so it follows moves. It is -1
        // (NO_POSITION) while the row is being removed.
        binding.optionButton.setOnClickListener { presenter.onOptionSelected(adapterPosition) }
    }
}
