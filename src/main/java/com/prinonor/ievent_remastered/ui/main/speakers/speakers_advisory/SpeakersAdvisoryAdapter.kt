/*
 * Shows a list of speakers in a RecyclerView, giving the first row a larger top layout and every
 * other row the regular layout. getItemViewType picks type 0 or 1 by position, onCreateViewHolder
 * turns that type into the matching holder, and onBindViewHolder hands the row to that holder's
 * bindItems. Both holders fill name, title and company, load the speaker photo through
 * ImageLoader, and pass a tap on the photo to the presenter's showSpeakerDetail. All image loads
 * share ImageLoader's global cache, which is keyed by image URL and stores each image's
 * last-modified value after its first successful load.
 */
package com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory

import ads.schedule.isDebounced
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.Speakers
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList.SpeakersContract
import com.ieventapp.irei_springboard_2022.R
import databinding.SpeakerItemBinding
import databinding.SpeakerItemTopBinding
import executors.AppExecutors
import images.ImageLoader

class SpeakersAdvisoryAdapter(context: BaseActivity, speakersList: List<Speakers>, appExecutors: AppExecutors,
                              private val presenter: SpeakersContract.Presenter, listener: RecyclerViewBaseAdapter.ItemSelectedListener<Speakers?>?)
    : RecyclerViewBaseAdapter<Speakers?, RecyclerView.ViewHolder>(speakersList, listener, appExecutors) {

    private val context: BaseActivity = context
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Dispatch goes by holder class rather than view type, and a holder of any other class is left
     * unbound. Position is passed on because the holders use it to choose image size, placeholder
     * and whether the company line is shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolderTopItem)
            holder.bindItems(context, items[position], presenter, position)
        else if(holder is ViewHolder)
            holder.bindItems(context, items[position], presenter, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Created again from the parent's context on every call; this lateinit field is only set
        // here, so it must not be read before the first holder is created.
        layoutInflater = LayoutInflater.from(parent.context)
        // Type 0 comes only from position 0 in getItemViewType, so the top layout is inflated for
        // the first row only; attachToParent is false because RecyclerView adds the view itself.
        return if (viewType == 0) {
            val binding: SpeakerItemTopBinding = DataBindingUtil.inflate(layoutInflater, R.layout.speaker_item_top, parent, false)
            ViewHolderTopItem(binding)
        } else {
            val binding: SpeakerItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.speaker_item, parent, false)
            ViewHolder(binding)
        }
    }

    // The first item uses the top layout, all others the regular one
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    class ViewHolder(private var binding: SpeakerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItems(context: BaseActivity, speakers: Speakers?, presenter: SpeakersContract.Presenter, position: Int) {

            binding.textName.text = speakers?.name
            binding.textTitle.text = speakers?.title

            // This holder only serves view type 1, which means positions other than 0, so this
            // condition is false and the company line is hidden on every bind.
            if(speakers?.companyName != null && position == 0){
                binding.textCompany.visibility = View.VISIBLE
                binding.textCompany.text = speakers.companyName
            }else
                binding.textCompany.visibility = View.GONE

            // A cache hit means an earlier load stored the image's last-modified value under this
            // exact URL, and that value is passed to the loader. On a miss, the load registers a
            // callback that fills the cache, so for example row 3 loads uncached once and cached
            // on later binds. A failed load stores nothing, so the next bind takes the uncached
            // path again.
            if(ImageLoader.getCache()[buildImageUrl(position, speakers)] != null){

                ImageLoader.load(context, buildImageUrl(position, speakers),
                    ImageLoader.getCache()[buildImageUrl(position, speakers)] as String,
                    binding.imgSpeaker, placeholderFor(position), placeholderFor(position))
            } else{
                ImageLoader.load(context, buildImageUrl(position, speakers),
                    binding.imgSpeaker, placeholderFor(position), placeholderFor(position),
                    callback = object : ImageLoader.ImageCacheCallback {
                        // Remember the last-modified value so the next load can use the cache
                        override fun onResourceReady(imageLastModified: String) {
                            // Stored through imageUrl, which calls the same buildImageUrl used for
                            // the lookup, so the same position and speaker always give the same
                            // key.
                            ImageLoader.getCache().put(imageUrl(position, speakers), imageLastModified)
                        }

                        override fun onLoadFailed() {  }
                    })
            }

            // The listener is replaced on every bind, so a recycled view always acts on the
            // speaker it currently shows.
            binding.imgSpeaker.setOnClickListener { v -> onImageClick(presenter, speakers, v) }
        }

        /**
         * isDebounced filters out repeated taps, and a null speaker is ignored instead of opening
         * detail.
         */
        private fun onImageClick(presenter: SpeakersContract.Presenter, speakers: Speakers?, view: View) {
            if (view.isDebounced()) {
                speakers?.let { presenter.showSpeakerDetail(it) }
            }
        }

        companion object {

            @JvmStatic
            fun imageUrl(position: Int, item: Speakers?): String {
                return buildImageUrl(position, item)
            }

            /**
             * Position 0 appends largeImage and every other position appends smallImage to the
             * same base path; the top holder's companion applies the same rules.
             */
            private fun buildImageUrl(position: Int, item: Speakers?): String {
                return if (position == 0) {
                    "http://media.example/client/data/48/" + item?.largeImage
                } else {
                    "http://media.example/client/data/48/" + item?.smallImage
                }
            }

            @DrawableRes
            private fun placeholderFor(position: Int): Int {
                return if (position == 0) R.drawable.speaker_place_holder_large else R.drawable.speaker_place_holder_small
            }
        }
    }


    class ViewHolderTopItem(private var binding: SpeakerItemTopBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItems(context: BaseActivity, speakers: Speakers?, presenter: SpeakersContract.Presenter, position: Int) {
            binding.imgSpeaker.setImageResource(android.R.color.transparent)
            binding.textName.text = speakers?.name
            binding.textTitle.text = speakers?.title

            // This holder is only created for position 0, so the company line shows whenever
            // companyName is non-null.
            if(speakers?.companyName != null && position == 0){
                binding.textCompany.visibility = View.VISIBLE
                binding.textCompany.text = speakers.companyName
            }else
                binding.textCompany.visibility = View.GONE

            if(ImageLoader.getCache()[buildImageUrl(position, speakers)] != null){

                ImageLoader.load(context, buildImageUrl(position, speakers),
                    ImageLoader.getCache()[buildImageUrl(position, speakers)] as String,
                    binding.imgSpeaker, placeholderFor(position), placeholderFor(position) )
            } else{
                ImageLoader.load(context, buildImageUrl(position, speakers),
                    binding.imgSpeaker, placeholderFor(position), placeholderFor(position),
                    callback = object : ImageLoader.ImageCacheCallback {
                        // Remember the last-modified value so the next load can use the cache
                        override fun onResourceReady(imageLastModified: String) {
                            ImageLoader.getCache().put(imageUrl(position, speakers), imageLastModified)
                        }

                        override fun onLoadFailed() {  }
                    })
            }

            binding.imgSpeaker.setOnClickListener { v -> onImageClick(speakers, presenter, v) }
        }

        private fun onImageClick(speakers: Speakers?, presenter: SpeakersContract.Presenter, view: View) {
            if (view.isDebounced()) {
                // A null speaker throws at the !! before any analytics are sent. An advisor value
                // equal to the string "0" logs one click event, and any other value, null
                // included, logs the other; the detail opens in both cases.
                if(speakers!!.advisor == "0"){
                    AnalyticsTracker.trackClick(AnalyticsEvents.advisoryScreen(), AnalyticsEvents.advisorsAllClick())
                }else{
                    AnalyticsTracker.trackClick(AnalyticsEvents.advisoryScreen(), AnalyticsEvents.advisorLinkClick())
                }
                presenter.showSpeakerDetail(speakers)
            }
        }

        companion object {

            @JvmStatic
            fun imageUrl(position: Int, item: Speakers?): String {
                return buildImageUrl(position, item)
            }

            private fun buildImageUrl(position: Int, item: Speakers?): String {
                return if (position == 0) {
                    "http://media.example/client/data/48/" + item?.largeImage
                } else {
                    "http://media.example/client/data/48/" + item?.smallImage
                }
            }

            @DrawableRes
            private fun placeholderFor(position: Int): Int {
                return if (position == 0) R.drawable.speaker_place_holder_large else R.drawable.speaker_place_holder_small
            }
        }
    }

}
