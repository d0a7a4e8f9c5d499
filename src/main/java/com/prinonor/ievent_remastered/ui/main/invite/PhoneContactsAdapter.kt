/*
 * Shows phone contacts as tappable rows in a RecyclerView, each with a check mark, name, email and
 * either the contact's photo or a placeholder. Rows are inflated from invite_item through data
 * binding and filled from the base adapter's items list. A tap calls the presenter's
 * setItemChecked with the row's position and the opposite of the item's isChecked. The presenter
 * hands both to the view. The check mark only changes once the item's isChecked changes and the
 * row is bound again.
 */
package com.prinonor.ievent_remastered.ui.main.invite

import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.PhoneContacts
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.InviteItemBinding
import executors.AppExecutors
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker

class PhoneContactsAdapter(contacts: List<PhoneContacts>, private val appExecutors: AppExecutors,
                           private val presenter: InviteContract.Presenter,
                           private val context: BaseActivity,
                           listener: RecyclerViewBaseAdapter.ItemSelectedListener<PhoneContacts>?):
    RecyclerViewBaseAdapter<PhoneContacts, PhoneContactsAdapter.ViewHolder>(contacts, listener, appExecutors) {

    private val contacts = contacts
    private lateinit var layoutInflater: LayoutInflater

    class ViewHolder(private var binding: InviteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(item: PhoneContacts, mPresenter: InviteContract.Presenter, appExecutors: AppExecutors, context: BaseActivity) {

            // The visibility is set both ways on each bind. A recycled row that showed a check
            // loses it when bound to an unchecked contact.
            if(item.isChecked){

                binding.checkMark.visibility = View.VISIBLE

            } else {

                binding.checkMark.visibility = View.GONE

            }

            binding.contactNameText.text = item.name
            binding.contactEmailText.text = item.email

            // photo is parsed as a URI string. When it is null, the placeholder replaces any image
            // left over from a recycled row.
            item.photo?.let {

                val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.parse(item.photo))

                binding.contactPhoto.setImageBitmap(bitmap)

            } ?: run {

                binding.contactPhoto.setImageResource(R.drawable.invite_placeholder)

            }

            // The listener is replaced on each bind so that it captures this row's current item
            // and not one bound earlier.
            binding.root.setOnClickListener {

                onItemClick(mPresenter, this@ViewHolder, item, it)


            }

        }

        companion object{

            // Records the tap and flips the contact's selection.
            private fun onItemClick(presenter: InviteContract.Presenter, holder: ViewHolder,
                                    item: PhoneContacts, view: View) {

                AnalyticsTracker.trackView(AnalyticsEvents.inviteScreenName(), AnalyticsEvents.selectContactEvent())
                // adapterPosition is read at tap time, so it reflects moves since binding. It is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                presenter.setItemChecked(holder.adapterPosition, !item.isChecked)

            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // The inflater is taken again from the parent's context on each call and stored in the
        // field.
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<InviteItemBinding>(
            layoutInflater,
            R.layout.invite_item, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]
        // A null entry skips binding, so the holder keeps whatever it showed before.
        item?.let {

            holder.bind(it, presenter, appExecutors, context)

        }

    }

    /**
     * Counts the same base-adapter items list that onBindViewHolder reads.
     */
    override fun getItemCount(): Int {

        return items.size

    }


}
