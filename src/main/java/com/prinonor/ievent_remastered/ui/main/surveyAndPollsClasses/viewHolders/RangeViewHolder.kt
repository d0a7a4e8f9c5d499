package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract
import databinding.RangeBarQuestionItemBinding
import executors.AppExecutors

/**
 * One step of a rating scale, laid out in a row with the others; a tap picks it, as a single
 * choice.
 */
@Suppress("UNUSED_PARAMETER")
class RangeViewHolder(private val binding: RangeBarQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItems(item: OptionsItem, presenter: BaseQuestionContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
        binding.rangeText.text = item.option
        binding.rangeText.isSelected = item.isOptionChecked
        binding.rangeText.setOnClickListener { presenter.onOptionSelected(adapterPosition) }
    }
}
