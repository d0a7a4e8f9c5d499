/*
 * Lists contact groups, with each row holding a header showing the group's heading above a nested
 * vertical list of its members. Every bind builds a new ContactListAdapter over that group's
 * contacts and gives it the same presenter and executors. Taps in any nested row therefore reach
 * the one presenter and, through it, the fragment.
 */
package com.prinonor.ievent_remastered.ui.main.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.ContactGroupItemBinding
import executors.AppExecutors

class ContactSectionAdapter(private val contactsList: List<Contacts>,
                            private val appExecutors: AppExecutors,
                            private val presenter: ContactContract.Presenter,
                            listener: RecyclerViewBaseAdapter.ItemSelectedListener<Contacts>?) :
        RecyclerViewBaseAdapter<Contacts, ContactSectionAdapter.ViewHolder>(contactsList, listener, appExecutors) {

    /**
     * Reassigned from the parent's context on every onCreateViewHolder.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // appExecutors is passed through because the nested adapter's base class takes it.
        holder.bind(contactsList[position], presenter, appExecutors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding: ContactGroupItemBinding = DataBindingUtil.inflate(
                layoutInflater, R.layout.contact_group_item,
                parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return contactsList.size
    }

    class ViewHolder(private var binding: ContactGroupItemBinding):
            RecyclerView.ViewHolder(binding.root) {
        fun bind(contact: Contacts, presenter: ContactContract.Presenter, appExecutors: AppExecutors) {
            binding.headerLayout.headerText.text = contact.groupHeading
            // A fresh nested adapter and layout manager are created on each bind, including when a
            // recycled holder is rebound, so the inner list always matches the group at this
            // position.
            val adapter = ContactListAdapter(contact.groupContacts, appExecutors, presenter, null)
            // Tells the inner RecyclerView that adapter content changes do not alter its own size.
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
        }

    }
}
