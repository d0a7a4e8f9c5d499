/*
 * Lists a speaker's sessions in a RecyclerView, one row per SessionsItem, from the list given at
 * construction. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the item,
 * presenter, position and total count to ViewHolder.bind. bind fills in the name, time range and
 * location and sets a click listener. A debounced click logs analytics and asks the presenter to
 * open the session, and the presenter hands the request back to the fragment.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.SessionsItem
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import ads.schedule.DeviceUtils
import ads.schedule.isDebounced
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import databinding.SpeakerDetailItemBinding
import executors.AppExecutors

class SpeakersDetailAdapter : RecyclerViewBaseAdapter<SessionsItem,SpeakersDetailAdapter.ViewHolder> {
    private lateinit var layoutInflater: LayoutInflater
    private val sessions: List<SessionsItem>
    private val presenter: SpeakerDetailContract.Presenter


    constructor(sessions: List<SessionsItem>, appExecutors: AppExecutors, presenter: SpeakerDetailContract.Presenter, listener : RecyclerViewBaseAdapter.ItemSelectedListener<SessionsItem>?) : super(sessions,listener, appExecutors) {
        this.sessions = sessions
        this.presenter = presenter
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sessions[position],presenter,position,itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater is taken again from the parent's context on each call.
        layoutInflater  = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<SpeakerDetailItemBinding>(layoutInflater, R.layout.speaker_detail_item, parent, false)
        return ViewHolder(binding)
    }

    /**
     * The count comes from the list reference held here, which is the same list passed to the base
     * class.
     */
    override fun getItemCount(): Int {
        return sessions.size
    }

    class ViewHolder(private val binding: SpeakerDetailItemBinding) : RecyclerView.ViewHolder(binding.root){

        /**
         * isDebounced drops repeated taps. A null sessionId throws NullPointerException at the
         * force-unwrap.
         */
        private fun onSessionClicked(presenter: SpeakerDetailContract.Presenter, session: SessionsItem, view : View){
            if (view.isDebounced()) {
                AnalyticsTracker.trackClick(AnalyticsEvents.pageName(),AnalyticsEvents.sessionClick())
                presenter.openSessionDetail(session.sessionId!!)
            }
        }

        fun bind(session: SessionsItem, presenter: SpeakerDetailContract.Presenter, position: Int, count: Int) {
            val header = DeviceUtils.formatDate(session.dateFrom,"yyyy-MM-dd HH:mm:ss","EEEE, MMM d, yyyy, ")

            binding.tvSessionName.text = session.name
            binding.tvSessionTime.text = header + " " +DeviceUtils.formatDate(session.dateFrom,"yyyy-MM-dd HH:mm:ss","h:mm a") + " - " + DeviceUtils.formatDate(session.dateTo,"yyyy-MM-dd HH:mm:ss","h:mm a")
            // Only the first map entry is shown, prefixed with "at ".
            if(session.map.size >0){
                binding.tvSessionLocation.visibility = View.VISIBLE
                binding.tvSessionLocation.text = "at "+session.map[0].name
            }else{
                binding.tvSessionLocation.visibility = View.GONE
            }
            // The listener is set again on every bind, so a recycled row always opens the session
            // it currently shows.
            binding.sessionItem.setOnClickListener { view ->
                onSessionClicked(presenter,session,view)
            }

            // Only the last row shows the trailing spacer
            binding.lastItemSpacer.visibility = if(position == count -1) View.VISIBLE else View.GONE

        }
    }


}
