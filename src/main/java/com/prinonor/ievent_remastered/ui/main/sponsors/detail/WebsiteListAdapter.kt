/*
 * Shows one row per website string of a sponsor and turns a tap on a row into a request to open
 * that site. Binding reads each row's item from websitesList, and every row's click goes through
 * ViewHolder.onItemClick. That handler passes the text shown on the row to the presenter as the
 * address, and the presenter hands it on to the fragment's web view.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.MyCustomStringModel
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.WebsiteItemBinding
import executors.AppExecutors
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.isDebounced

/**
 * Adapter responsible for populating and handling the individual sponsor website cards
 */
class WebsiteListAdapter constructor(private var websitesList : List<MyCustomStringModel>,
                                     private val appExecutors: AppExecutors,
                                     private val presenter: SponsorsDetailContract.Presenter,
                                     private val context: BaseActivity,
                                     listener: RecyclerViewBaseAdapter.ItemSelectedListener<MyCustomStringModel>? = null)

    : RecyclerViewBaseAdapter<MyCustomStringModel, WebsiteListAdapter.ViewHolder>(websitesList, listener, appExecutors) {

    private lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is below getItemCount, which is websitesList.size, so this index stays
        // inside the list.
        val item = websitesList[position]
        item?.apply {
            holder.bind(this, presenter, appExecutors, context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater is taken again from each new parent's context, so it is set before the
        // inflate below uses it.
        layoutInflater = LayoutInflater.from(parent.context)
        val binding: WebsiteItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.website_item, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return websitesList.size
    }

    class ViewHolder(private val binding: WebsiteItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MyCustomStringModel,
                 presenter: SponsorsDetailContract.Presenter,
                 appExecutors: AppExecutors, context: BaseActivity) {

            binding.txtWebsite.text = item.heading
            // The listener is replaced on every bind, so a recycled row opens the item it shows
            // now, not the one it showed before.
            binding.root.setOnClickListener { onItemClick(presenter, item, it) }
        }

        private fun onItemClick(presenter: SponsorsDetailContract.Presenter, item: MyCustomStringModel, view: View) {
            // A tap opens the site and is tracked only when isDebounced returns true; any other
            // tap does nothing.
            if(view.isDebounced() ) {
                // The shown heading doubles as the URL, so the text in the list must be a complete
                // address.
                presenter.openWebsite(item.heading)

                AnalyticsTracker.trackView(AnalyticsEvents.screenName(),
                    AnalyticsEvents.websiteClickEvent())
            }
        }
    }
}
