/*
 * Shows the sponsors of one category as cards in a grid, each with the sponsor's name, the
 * category's name and the sponsor's large logo. SponsorsParentAdapter creates one instance per
 * category row and lays it out with a two-column GridLayoutManager, which the margin code here
 * relies on. A tapped card goes to the presenter's openSponsorDetail, which hands it to the
 * fragment to open the detail screen.
 */
package com.prinonor.ievent_remastered.ui.main.sponsors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.SponsorCategoryItem
import com.prinonor.ievent_remastered.models.SponsorsItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.SponsorItemBinding
import executors.AppExecutors
import images.ImageLoader
import ads.schedule.isDebounced

class SponsorsChildAdapter(sponsorsList: List<SponsorsItem>,
                           sponsorCategory: SponsorCategoryItem,
                      appExecutors: AppExecutors,
                      presenter: SponsorsContract.Presenter,
                      context: BaseActivity,
                      listener: RecyclerViewBaseAdapter.ItemSelectedListener<SponsorsItem?>?) :
    RecyclerViewBaseAdapter<SponsorsItem, SponsorsChildAdapter.ViewHolder>(sponsorsList, listener, appExecutors) {

    /**
     * This is the same list given to the base adapter; onBindViewHolder and getItemCount both read
     * it.
     */
    private var sponsors = sponsorsList
    private val sponsorCategory : SponsorCategoryItem = sponsorCategory
    private val presenter : SponsorsContract.Presenter = presenter
    private val context : BaseActivity = context
    private lateinit var layoutInflater: LayoutInflater

    class ViewHolder(private var binding: SponsorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(sponsorItem: SponsorsItem, position: Int, sponsorCategoryItem: SponsorCategoryItem, presenter : SponsorsContract.Presenter, context: BaseActivity) {
            // Parity picks the column: in the two-column grid, positions 0, 2, 4 sit on the left
            // and get a 10-pixel right margin, while 1, 3, 5 sit on the right and get a 10-pixel
            // left margin, leaving a gap between the columns.
            if (position%2 == 0) {
                // The cast requires the card's parent RecyclerView to use a GridLayoutManager;
                // under any other layout manager it throws ClassCastException.
                val marginParams: GridLayoutManager.LayoutParams = binding.sponsorLayout.layoutParams as GridLayoutManager.LayoutParams
                marginParams.rightMargin = 10
                binding.sponsorLayout.layoutParams = marginParams
            } else {
                val marginParams: GridLayoutManager.LayoutParams = binding.sponsorLayout.layoutParams as GridLayoutManager.LayoutParams
                marginParams.leftMargin = 10
                binding.sponsorLayout.layoutParams = marginParams
            }
            binding.txtSponsorName.text = sponsorItem.name
            binding.txtCategoryName.text = sponsorCategoryItem.name

            ImageLoader.load(context, sponsorItem.largeLogoName, binding.imgSponsor,
                R.drawable.client_logo_placeholder_small,
                R.drawable.client_logo_placeholder_small)

            //click listeners
            binding.root.setOnClickListener(View.OnClickListener { view ->
                if(view.isDebounced()) {
                    presenter.openSponsorDetail(sponsorItem);
                }
            })
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding: SponsorItemBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.sponsor_item,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        sponsors[position]?.let { holder.bind(it, position, sponsorCategory, presenter, context) }
    }

    override fun getItemCount(): Int {
        return sponsors.size
    }
}
