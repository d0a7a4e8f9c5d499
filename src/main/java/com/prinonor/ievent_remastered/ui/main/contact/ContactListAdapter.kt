/*
 * Lists the people of one contact group as rows, each showing a name, a position, a phone and an
 * email with call and email buttons. The section adapter creates one per group, and each button
 * tap goes to the shared presenter, which hands it back to the fragment.
 */
package com.prinonor.ievent_remastered.ui.main.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.GroupContactsItem
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.ContactItemBinding
import executors.AppExecutors

class ContactListAdapter(private val contactsList: List<GroupContactsItem>,
                         appExecutors: AppExecutors,
                         private val presenter: ContactContract.Presenter,
                         listener: RecyclerViewBaseAdapter.ItemSelectedListener<GroupContactsItem>?)
    : RecyclerViewBaseAdapter<GroupContactsItem, ContactListAdapter.ViewHolder>(contactsList, listener, appExecutors) {
    /**
     * Reassigned from the parent's context on every onCreateViewHolder.
     */
    private lateinit var layoutInflater: LayoutInflater
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // itemCount is passed so the holder can tell whether this row is the last one.
        holder.bind(contactsList[position], presenter, position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding: ContactItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.contact_item, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return contactsList.size
    }

    class ViewHolder(private var binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds data to [ContactListAdapter.ViewHolder] object
         */
        fun bind(contact: GroupContactsItem, presenter: ContactContract.Presenter, position: Int, itemCount: Int) {
            binding.nameText.setText(contact.name)
            binding.positionText.setText(contact.position)
            // Neither phone nor email is available
            if (contact.phone.isNullOrBlank() && contact.email.isNullOrBlank()) {
                binding.phoneText.setText("Not Available")
                binding.emailText.setText("Not Available")
                binding.phoneRow.visibility = View.GONE
                binding.emailRow.visibility = View.GONE
            } else {
                // Each field is handled on its own: a blank phone hides only the phone row and a
                // blank email only the email row.
                if (contact.phone.isNullOrBlank()) {
                    binding.phoneText.setText("Not Available")
                    binding.phoneRow.visibility = View.GONE
                } else binding.phoneText.setText(contact.phone)
                if (contact.email.isNullOrBlank()) {
                    binding.emailText.setText("Not Available")
                    binding.emailRow.visibility = View.GONE
                } else binding.emailText.setText(contact.email)
            }
            // The blank checks are repeated here, so tapping a button for a missing phone or email
            // never reaches the presenter.
            binding.callButton.setOnClickListener { if (!contact.phone.isNullOrBlank()) presenter.confirmCall(contact) }
            binding.emailButton.setOnClickListener { if (!contact.email.isNullOrBlank()) presenter.emailContact(contact) }
            // Dividers are shown on every row but the last. For example, with itemCount 3,
            // positions 0 and 1 get them and position 2 does not; a one-item list shows none.
            if (itemCount > 1 && position < itemCount - 1) {
                binding.topDivider.visibility = View.VISIBLE
                binding.bottomDivider.visibility = View.VISIBLE
            }
        }

    }

}
