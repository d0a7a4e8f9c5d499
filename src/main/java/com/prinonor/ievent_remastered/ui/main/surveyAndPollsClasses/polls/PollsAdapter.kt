/*
 * Lists polls in a RecyclerView with a single row layout, showing each poll's title and sending
 * taps to the presenter. onCreateViewHolder inflates poll_item into a PollsViewHolder, and
 * onBindViewHolder hands each non-null poll to that holder. Each bind calls onPollBound, and a tap
 * that passes the view's debounce check sends the poll's id to onPollSelected.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R

import ads.schedule.isDebounced

import databinding.PollItemBinding

import executors.AppExecutors

class PollsAdapter(
    polls: List<Poll>,
    private val appExecutors: AppExecutors,
    private val presenter: PollsContract.Presenter,
    private val context: BaseActivity,
    listener: RecyclerViewBaseAdapter.ItemSelectedListener<Poll>?
) : RecyclerViewBaseAdapter<Poll, RecyclerView.ViewHolder>(
    polls,
    listener,
    appExecutors
) {
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry skips binding, so a recycled row keeps its earlier title and click
        // listener.
        val item = items[position]
        item?.let { (holder as PollsViewHolder).bind(it, presenter, appExecutors, context) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.poll_item, parent, false)
        return PollsViewHolder(binding as PollItemBinding)
    }

    /**
     * Covers bind's appExecutors and context parameters, which bind takes but never reads.
     */
    @Suppress("UNUSED_PARAMETER")
    class PollsViewHolder(private val binding: PollItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun onPollClicked(presenter: PollsContract.Presenter, poll: Poll, view: View) {
            // Taps that fail isDebounced are dropped, so onPollSelected can get fewer calls than
            // there are clicks.
            if (view.isDebounced()){
                presenter.onPollSelected(poll.pollId)
            }
        }

        fun bind(item: Poll, presenter: PollsContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
            // Runs on every bind, including rebinds of recycled rows, so the presenter gets one
            // call per bind rather than one per poll.
            presenter.onPollBound()
            binding.pollTitle.text = item.title
            // Setting the listener again on each bind ties the tap to the poll now shown rather
            // than to a poll from an earlier bind.
            binding.root.setOnClickListener {
                onPollClicked(presenter, item, it)
            }
        }
    }

}
