/*
 * Shows the agenda as a list of groups. Each row shows the group's name in a header and a nested
 * vertical list whose AgendaListAdapter holds that group's sessions. The same presenter and
 * executors are passed down to the inner adapter, so a session click reaches the presenter
 * directly. Each bind builds a fresh inner adapter for the group now shown in that row.
 */
package com.prinonor.ievent_remastered.ui.main.agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.AgendaGroupItemBinding
import executors.AppExecutors

class AgendaSectionAdapter(
    private val context: BaseActivity,
    private var agendaList: List<Agenda>,
    private val appExecutors: AppExecutors,
    private val presenter: BaseAgendaContract.Presenter,
    listener : RecyclerViewBaseAdapter.ItemSelectedListener<Agenda>?
) : RecyclerViewBaseAdapter<Agenda , AgendaSectionAdapter.ViewHolder>(agendaList,listener, appExecutors) {


    private lateinit var layoutInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AgendaGroupItemBinding>(layoutInflater, R.layout.agenda_group_item, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The executors are passed to the holder only so it can build the inner session adapter.
        holder.bindSection(context, items[position], presenter, appExecutors)
    }
    override fun getItemCount(): Int {

        return items.size
    }


    class ViewHolder(private var binding: AgendaGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bindSection(
            context: BaseActivity,
            agenda: Agenda,
            presenter: BaseAgendaContract.Presenter,
            appExecutors: AppExecutors
        ) {

            // Capitalize each word of the group name
            val str =
                agenda.name?.split(" ")!!
                    .toList()
                    .fold("") { acc, s -> acc + s.capitalize() + " " }

            // The fold leaves a space after every word, and trim removes the last one, so "keynote
            // sessions" shows as "Keynote Sessions". The name must not be null at this point.
            val agendaGroupName = str.trim()

            binding.header.txtGroupName.text = agendaGroupName


            // The inner adapter gets no item listener, so a session click reaches the presenter
            // only through the row click in AgendaListAdapter.
            val mAdapter = AgendaListAdapter(
                context,
                agenda.sessions,
                appExecutors,
                presenter,
                null
            )

            // The inner list's size is fixed for each bind, because a new adapter replaces the old
            // one instead of changing its contents.
            binding.rvSessions.setHasFixedSize(true)
            binding.rvSessions.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            binding.rvSessions.adapter = mAdapter


        }
    }


}
