/*
 * Lists PDF documents as rows in a RecyclerView, each showing a fixed title and a tinted PDF icon,
 * and passes the row's url to the presenter's openPdf when the row is tapped. onCreateViewHolder
 * inflates the speaker_names layout through data binding. onBindViewHolder hands ViewHolder.bind
 * the list item, its position and the total count, and bind uses the count to find the last row.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.pdf

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ads.schedule.ThemeManager
import com.prinonor.ievent_remastered.models.Url
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailContract
import com.ieventapp.irei_springboard_2022.R
import databinding.SpeakerNamesBinding
import executors.AppExecutors

/**
 * The list goes to the base adapter and is also kept here; onBindViewHolder and getItemCount read
 * this kept copy.
 */
class AgendaDetailPdfDocsAdapter(
    private val pdfUrlList : List<Url>,
    appExecutors: AppExecutors,
    private val presenter: AgendaDetailContract.Presenter,
    listener : RecyclerViewBaseAdapter.ItemSelectedListener<Url>?
) : RecyclerViewBaseAdapter<Url, AgendaDetailPdfDocsAdapter.ViewHolder>(pdfUrlList,listener,appExecutors){
    private lateinit var layoutInflater: LayoutInflater

    class ViewHolder(private val binding: SpeakerNamesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            pdfUrl: Url,
            presenter: AgendaDetailContract.Presenter,
            position : Int,
            myItemCount: Int,
        ) {

            binding.title.text = "Document Available"
            binding.icon.setImageResource(R.drawable.pdf_icon)
            // The last row has no divider below it
            if (position == myItemCount-1) {
                binding.divider.visibility = View.GONE
            }
            // ThemeManager.theme must be set before any row is bound, or the !! throws; the colour
            // string is parsed and multiplied over the icon's pixels.
            binding.icon.setColorFilter(
                Color.parseColor(
                    ThemeManager.theme!!.sectionSeprationSecondary), android.graphics.PorterDuff
                    .Mode.MULTIPLY
            )
            // The click target is the whole item view, not only the icon.
            binding.item.setOnClickListener {

                presenter.openPdf(pdfUrl.url)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pdfUrlList[position],presenter,position,itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Refreshed from the parent's context on every view holder creation.
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<SpeakerNamesBinding>(
            layoutInflater, R.layout.speaker_names, parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pdfUrlList.size
    }
}
