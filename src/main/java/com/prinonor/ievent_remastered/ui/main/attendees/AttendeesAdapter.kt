/*
 * Binds attendee rows in a RecyclerView, each with a title, headline, company line and a photo
 * that Glide loads from a media host by file name. The constructor values for activity, presenter,
 * mode, timestamp and openedFrom are passed unchanged into ViewHolder.bind on every bind, and the
 * rows come from the base adapter's items. currentTime becomes the Glide cache signature. It is
 * also stored in PrefsStore under AppConfig.currentTimeKey, so binds made while offline reuse the
 * last stored value.
 */
package com.prinonor.ievent_remastered.ui.main.attendees

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import ads.schedule.DeviceUtils
import ads.schedule.PrefsStore
import app.config.AppConfig
import com.bumptech.glide.signature.ObjectKey
import databinding.AttendeesItemBinding
import executors.AppExecutors

/**
 * Shows attendees, or their companies when companyMode is set. Whether openedFrom is present
 * decides what a tap does.
 */
class AttendeesAdapter constructor(
    private val context : BaseActivity,
    attendeeList : List<Attendee>,
    appExecutors: AppExecutors,
    private val presenter: AttendeesContract.Presenter,
    private val companyMode: Boolean,
    private val currentTime : Long,
    listener : RecyclerViewBaseAdapter.ItemSelectedListener<Attendee>?,
    private val openedFrom : String?) : RecyclerViewBaseAdapter<Attendee, AttendeesAdapter.ViewHolder>(attendeeList, listener, appExecutors) {

    private lateinit var attendees : List<Attendee>
    private lateinit var layoutInflater: LayoutInflater

    init{
        this.attendees = attendeeList
    }

    class ViewHolder(private val binding: AttendeesItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Throws if attendee is null, or if the image or title field chosen by the mode is null,
         * because of the !! in both branches.
         */
        fun bind(
            context: BaseActivity,
            attendee: Attendee?,
            presenter: AttendeesContract.Presenter,
            openedFrom: String?,
            companyMode: Boolean,
            currentTime: Long
        ) {
            val title: String
            val image: String

            // In companyMode the company image and name take the place of the person's picture and
            // name, and the separate company line is hidden.
            if (companyMode) {
                image = attendee?.companyImage!!
                title = attendee.companyName!!
                binding.company.visibility = View.GONE
            } else {
                image = attendee?.pictureUrl!!
                title = attendee.name!!
            }
            binding.title.text = title
            // A null headline or company name leaves the text view empty.
            binding.headline.text = attendee?.headline
            binding.company.text = attendee?.companyName

            // Example: online with currentTime 1000, 1000 is stored and used; offline, a stored
            // 900 is used instead, and currentTime is the fallback when nothing was stored.
            var id : Long = currentTime

            // Online: remember the value; offline: reuse the stored one so cached images stay valid
            if(DeviceUtils.isNetworkAvailable(context)){
                PrefsStore.getInstance(context).putLong(AppConfig.currentTimeKey, currentTime)
            }else{
                id = PrefsStore.getInstance(context).getLong(AppConfig.currentTimeKey, currentTime)
            }

            // The image name is appended to a fixed host path, and the placeholder shows both
            // while loading and on failure. A new id is a new signature, so Glide fetches again
            // instead of reusing the cached image.
            Glide.with(context)
                .load("http://media-host.example/client/data/48/" + image)
                .placeholder(R.drawable.invite_placeholder)
                .error(R.drawable.invite_placeholder)
                .signature(ObjectKey(id))
                .into(binding.photo)

            // When openedFrom is set, every tap goes to onUserTapped, even in companyMode. Without
            // it, taps do nothing in companyMode.
            if (openedFrom != null) {
                // attendee is known to be non-null here because of the earlier !!.
                binding.container.setOnClickListener { presenter.onUserTapped(attendee.attendeeId, openedFrom, attendee) }
            } else {
                binding.container.setOnClickListener {
                    if (!companyMode) {
                        presenter.onAttendeeDetailsRequested(attendee)
                    }
                }
            }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // items is the base adapter's list, built from attendeeList.
        holder.bind(context, items[position], presenter, openedFrom, companyMode, currentTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AttendeesItemBinding>(
            layoutInflater, R.layout.attendees_item, parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Counts the base adapter's items, the same list onBindViewHolder reads.
        return items.size
    }





}
