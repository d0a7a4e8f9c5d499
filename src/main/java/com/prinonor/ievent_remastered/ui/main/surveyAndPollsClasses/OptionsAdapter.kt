/*
 * Shows a question's options in a RecyclerView and picks one of four row layouts for each option
 * from its type string. getItemViewType turns the type into a view-type number. onCreateViewHolder
 * inflates the matching data-binding layout and wraps it in its holder. onBindViewHolder casts the
 * holder back to that class and passes it the option, presenter, executors and activity. All three
 * methods share the view-type fields, so each number must mean the same layout and holder class in
 * every one of them.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders.McqViewHolder
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders.MultipleChoiceViewHolder
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders.RangeViewHolder
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.viewHolders.TextViewHolder
import com.ieventapp.irei_springboard_2022.R

import databinding.McqQuestionItemBinding
import databinding.MultiChoiceQuestionItemBinding
import databinding.RangeBarQuestionItemBinding
import databinding.TextfieldQuestionItemBinding

import executors.AppExecutors

/**
 * The option list, listener and executors go to RecyclerViewBaseAdapter, which supplies items and
 * getItem. The presenter, executors and activity are kept here to hand to each holder that gets
 * bound.
 */
class OptionsAdapter(
    options: List<OptionsItem>,
    private val appExecutors: AppExecutors,
    private val presenter: BaseQuestionContract.Presenter,
    private val context: BaseActivity,
    listener: RecyclerViewBaseAdapter.ItemSelectedListener<OptionsItem>?
) : RecyclerViewBaseAdapter<OptionsItem, RecyclerView.ViewHolder>(
    options,
    listener,
    appExecutors
) {
    /**
     * Set again from the parent's context each time a holder is created, and read only inside
     * onCreateViewHolder.
     */
    private lateinit var layoutInflater: LayoutInflater
    /**
     * These numbers must stay distinct, because one value picks both the layout in
     * onCreateViewHolder and the holder cast in onBindViewHolder.
     */
    private val mcqViewType: Int = 0
    private val textViewType: Int = 1
    private val rangeViewType: Int = 2
    private val multiChoiceViewType: Int = 3

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Matching ignores case, and any type not matched falls to the range layout. For example,
     * "MCQS" gives 0, "MultiChoice" gives 3, and "rating" or an empty type gives 2. The option's
     * type must be non-null when this runs.
     */
    override fun getItemViewType(position: Int): Int {
        val type = getItem(position)?.type
        return if (type!!.equals("mcqs", ignoreCase = true)) {
            mcqViewType
        }
        else if (type.equals("descriptive", ignoreCase = true)) {
            textViewType
        }
        else if (type.equals("multiChoice", ignoreCase = true)) {
            multiChoiceViewType
        }
        else {
            rangeViewType
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the holder's own view type instead of working it out again from the item, so the
        // cast below matches the class onCreateViewHolder built. A null item leaves the row
        // unbound.
        val viewType: Int = holder.itemViewType
        val item = getItem(position)
        if (viewType == mcqViewType) {
            item?.let { (holder as McqViewHolder).bindItems(it, presenter, appExecutors, context) }
        }
        else if (viewType == textViewType) {
            item?.let { (holder as TextViewHolder).bindItems(it, presenter, appExecutors, context) }
        }
        else if (viewType == multiChoiceViewType) {
            item?.let { (holder as MultipleChoiceViewHolder).bindItems(it, presenter, appExecutors, context) }
        }
        else {
            item?.let { (holder as RangeViewHolder).bindItems(it, presenter, appExecutors, context) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == mcqViewType) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.mcq_question_item, parent, false)
            McqViewHolder(binding as McqQuestionItemBinding)
        } else if (viewType == textViewType) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.textfield_question_item, parent, false)
            TextViewHolder(binding as TextfieldQuestionItemBinding)
        } else if (viewType == multiChoiceViewType) {
            val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.multi_choice_question_item, parent, false)
            MultipleChoiceViewHolder(binding as MultiChoiceQuestionItemBinding)
        } else {
            val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.range_bar_question_item, parent, false)
            RangeViewHolder(binding as RangeBarQuestionItemBinding)
        }
    }
}
