/*
 * Lists sponsor categories, with each row showing the category heading above its own nested grid
 * of sponsors. Every bind builds a new SponsorsChildAdapter on a two-column GridLayoutManager and
 * passes on the presenter, executors and activity, so taps in a nested grid reach the same
 * presenter as the screen.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.SponsorCategoryItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.SponsorHeadingItemBinding
import executors.AppExecutors

class SponsorsParentAdapter(categoryList: List<SponsorCategoryItem>,
                      appExecutors: AppExecutors,
                      presenter: SponsorsContract.Presenter,
                      context: BaseActivity,
                      listener: RecyclerViewBaseAdapter.ItemSelectedListener<SponsorCategoryItem?>?) :
    RecyclerViewBaseAdapter<SponsorCategoryItem, SponsorsParentAdapter.ViewHolder>(categoryList, listener, appExecutors) {

    private var categories = categoryList
    /**
     * Used only to pass into each nested child adapter.
     */
    private val appExecutors: AppExecutors = appExecutors
    private val presenter : SponsorsContract.Presenter = presenter
    private val context : BaseActivity = context
    private lateinit var layoutInflater: LayoutInflater

    class ViewHolder(private var binding: SponsorHeadingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Replaced on every bind of a category that has sponsors; it stays uninitialized for a
         * holder that has only shown empty categories.
         */
        lateinit var adapter : SponsorsChildAdapter

        fun bind(sponsorCategoryItem: SponsorCategoryItem, presenter: SponsorsContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {
            binding.txtHeading.text = sponsorCategoryItem.name

            //setup recyclerview
            // A category without sponsors shows no grid, not the one a recycled row held.
            binding.rvSponsors.setAdapter(null)
            // A null or empty sponsors list keeps the adapter cleared above, so the row shows just
            // its heading.
            if(sponsorCategoryItem.sponsors!=null) {
                if(sponsorCategoryItem.sponsors!!.size>0) {
                    adapter = SponsorsChildAdapter(
                        sponsorCategoryItem.sponsors!!, sponsorCategoryItem, appExecutors, presenter, context,
                        null
                    )

                    //create a grid layout
                    val layoutManager = GridLayoutManager(context, 2)
                    //set layout manager
                    binding.rvSponsors.setLayoutManager(layoutManager)
                    //set adapter
                    binding.rvSponsors.setAdapter(adapter)
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding: SponsorHeadingItemBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.sponsor_heading_item,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes categories, the same list given to the base adapter.
        categories[position]?.let { holder.bind(it, presenter, appExecutors, context) }
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
