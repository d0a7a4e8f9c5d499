/*
 * Shows the sessions of one agenda group as rows in a list. onCreateViewHolder inflates an
 * agenda_item binding, and onBindViewHolder passes the item at that position, the hosting activity
 * and the presenter to ViewHolder.bind. bind fills in the time range, name, speaker names and
 * picture, then wires the row click. A click reaches the presenter's onSessionSelected only when
 * the debounce check on the clicked view passes. Rows are read from the items list held by
 * RecyclerViewBaseAdapter, which receives the session list, listener and executors.
 */
package com.prinonor.ievent_remastered.ui.main.agenda

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ads.schedule.DeviceUtils
import ads.schedule.isDebounced
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.AgendaItemBinding
import executors.AppExecutors
import images.ImageLoader

class AgendaListAdapter(
    private val context: BaseActivity,
    private val agendaSessionList : List<AgendaSessionsItem>,
    appExecutors: AppExecutors,
    private val presenter  : BaseAgendaContract.Presenter,
    listener: RecyclerViewBaseAdapter.ItemSelectedListener<AgendaSessionsItem>?
    ) : RecyclerViewBaseAdapter<AgendaSessionsItem, AgendaListAdapter.ViewHolder>(agendaSessionList, listener, appExecutors){


    /**
     * This is set again on every onCreateViewHolder from the parent's context and is used only
     * there to inflate the row.
     */
    private lateinit var layoutInflater : LayoutInflater


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AgendaItemBinding>(layoutInflater, R.layout.agenda_item, parent, false)
        return ViewHolder(binding)
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both the row data and the count come from the base adapter's items, so every position
        // given here indexes a valid session.
        holder.bind(context,items[position],presenter)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows are recycled, so bind must set every text, visibility, listener and picture on each
     * call, or a row would keep data from an earlier session.
     */
    class ViewHolder(private var binding : AgendaItemBinding) : RecyclerView.ViewHolder(binding.root){

        // Ignores rapid repeated clicks on the same view
        private fun notifySessionClicked(presenter : BaseAgendaContract.Presenter,agendaSession: AgendaSessionsItem, view: View) {
            if (view.isDebounced())
                presenter.onSessionSelected(agendaSession)
        }

        fun bind(
            context: BaseActivity,
            agendaSession: AgendaSessionsItem, presenter : BaseAgendaContract.Presenter
        ) {

            // format time to shwo AM PM

            val dateFrom = DeviceUtils.formatDate(agendaSession.dateFrom, "yyyy-MM-dd HH:mm:ss", "h:mm a")

            // Both ends are parsed as "yyyy-MM-dd HH:mm:ss" and shown with hour, minutes and
            // AM/PM, so a time part of 14:30:00 shows as 2:30 PM.
            val dateTo = DeviceUtils.formatDate(agendaSession.dateTo, "yyyy-MM-dd HH:mm:ss", "h:mm a")

            binding.txtSessionTime!!.text = "$dateFrom - $dateTo"

            binding.txtSessionName!!.text = agendaSession.name

            var speakerList = ""

            // A comma and space are added after every name except the last, so speakers A, B and C
            // give "A, B, C", and no speakers give an empty string.
            for ((idx,value) in agendaSession.speakers.withIndex()) {
                speakerList = speakerList + value.name
                if (idx < agendaSession.speakers.size - 1)
                {
                    speakerList = "$speakerList, "
                }
            }

            binding.txtSpeakers!!.text = speakerList
            // Visibility is restored on every bind because the no-speaker branch below hides this
            // view, and a recycled row would otherwise stay hidden.
            binding.txtSpeakers.visibility = View.VISIBLE
            // The listener is replaced on every bind, so a click always reports the session this
            // row now shows.
            binding.layoutSession!!.setOnClickListener({ view -> notifySessionClicked(presenter,agendaSession, view) })


            // Only the first speaker's thumbnail is shown, and the same speaker drawable is given
            // for both fallback images.
            if  (agendaSession.speakers.size > 0)
            {

                // The image address is the fixed base path with the thumbnail name appended,
                // without any encoding.
                val speakerImageURL = "http://app.example/client/data/48/" + agendaSession.speakers[0].thumbImage

                ImageLoader.load(
                    context,
                    speakerImageURL,
                    binding.imgSpeaker,
                    R.drawable.speaker,
                    R.drawable.speaker
                )

            } else {

                // Without speakers, the session icon is used instead. An empty icon shows the
                // placeholder, so a recycled row drops the picture it showed.
                if (!TextUtils.isEmpty(agendaSession.icon))
                {
                    val speakerImageURL = "http://app.example/client/data/48/" + agendaSession.icon

                    ImageLoader.load(
                        context,
                        speakerImageURL,
                        binding.imgSpeaker,
                        R.drawable.speaker,
                        R.drawable.speaker
                    )

                }
                else ImageLoader.load(context, null, binding.imgSpeaker, R.drawable.speaker, R.drawable.speaker)
                // INVISIBLE keeps the speaker line's space in the layout, so rows with and without
                // speakers keep the same height.
                binding.txtSpeakers!!.visibility = View.INVISIBLE
            }

        }


    }

}
