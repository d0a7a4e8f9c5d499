/*
 * Shows Survey items in a RecyclerView, one title per row. onCreateViewHolder inflates survey_item
 * through data binding. bind sets the title, calls presenter.onItemBound on every bind, and
 * installs a click listener. That listener passes the survey id to presenter.onSurveyClicked only
 * when the view's isDebounced check passes. The list and the listener go to
 * RecyclerViewBaseAdapter, which holds items.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import ads.schedule.isDebounced
import databinding.SurveyItemBinding
import executors.AppExecutors

class SurveyAdapter(surveys: MutableList<Survey>,
                    private val appExecutors: AppExecutors,
                    private val presenter: SurveyContract.Presenter,
                    private val context: BaseActivity,
                    listener: RecyclerViewBaseAdapter.ItemSelectedListener<Survey>?) : RecyclerViewBaseAdapter<Survey, RecyclerView.ViewHolder>(surveys,listener,appExecutors)  {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Set again from the parent's context on each onCreateViewHolder call and used only there.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val survey = items[position]
        // A null entry at a position is not bound, so a recycled holder keeps whatever it showed
        // before.
        if (survey != null) {
            (holder as SurveyViewHolder).bind(survey, presenter, appExecutors, context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<SurveyItemBinding>(layoutInflater, R.layout.survey_item, parent, false)
        return SurveyViewHolder(binding)
    }


    class SurveyViewHolder(private val binding: SurveyItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Survey, presenter: SurveyContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
            presenter.onItemBound()
            binding.titleText.text = item.title

        // The listener is replaced on each bind, so a recycled row reports the survey it now shows
        // rather than an earlier one.
        binding.root.setOnClickListener { view: View -> onItemClick(presenter, item, view) }
    }
        companion object {

            private fun onItemClick(presenter: SurveyContract.Presenter, item: Survey, view: View) {
                if (view.isDebounced()) {
                    presenter.onSurveyClicked(item.surveyId)
                }
            }
        }
    }




}
