/*
 * Binds one option of a multiple-choice question to a check box and reports each toggle to the
 * presenter with the option's position.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract
import databinding.MultiChoiceQuestionItemBinding
import executors.AppExecutors

/**
 * An option of a multiple-choice question; a tap checks or unchecks it alone.
 */
@Suppress("UNUSED_PARAMETER")
class MultipleChoiceViewHolder(private val binding: MultiChoiceQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItems(item: OptionsItem, presenter: BaseQuestionContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
        binding.optionCheckBox.text = item.option
        // The checked state is taken from the model on each bind, so a recycled row shows its own
        // option's state.
        binding.optionCheckBox.isChecked = item.isOptionChecked
        // The check box has already toggled when the click listener runs, so isChecked is the new
        // state. The position is read at tap time.
        binding.optionCheckBox.setOnClickListener { presenter.onOptionChecked(adapterPosition, binding.optionCheckBox.isChecked) }
    }
}
