/*
 * Lists the speakers of one agenda session in a RecyclerView, one row per SpeakersItem from the
 * list passed in. onCreateViewHolder inflates the speaker_names data-binding layout, and
 * onBindViewHolder hands the item at each position, with the shared activity, presenter and
 * compact flag, to ViewHolder.bind, which fills the row. The row text joins the name, title and
 * company. The thumbnail goes into one of two image views depending on how many lines the name
 * wraps to, and that choice is made again once layout gives the real line count. Taps are
 * forwarded to the presenter's onSpeakerSelected unless the adapter was built in compact mode.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import ads.schedule.ThemeManager

import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R

import databinding.SpeakerNamesBinding

import executors.AppExecutors

import images.ImageLoader

/**
 * The base adapter and this class get the same list reference, and binding and the item count read
 * it directly here.
 */
class AgendaDetailAdapter(
    private val context: BaseActivity,
    private val agendaSpeakersList: List<SpeakersItem>,
    private val compact: Boolean,
    appExecutors: AppExecutors,
    private val presenter: AgendaDetailContract.Presenter,
    listener: RecyclerViewBaseAdapter.ItemSelectedListener<SpeakersItem>?
) : RecyclerViewBaseAdapter<SpeakersItem, AgendaDetailAdapter.ViewHolder>(agendaSpeakersList, listener, appExecutors) {
    /**
     * Set from the parent's context on every onCreateViewHolder call; reading it before the first
     * row is created throws, since it is lateinit.
     */
    private lateinit var layoutInflater: LayoutInflater

    /**
     * Wraps one inflated speaker_names row; the binding gives bind typed access to that row's
     * views.
     */
    class ViewHolder(val binding: SpeakerNamesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: BaseActivity,
            speakersItem: SpeakersItem,
            presenter: AgendaDetailContract.Presenter,
            compact: Boolean,
            position: Int,
            itemCount: Int
        ) {
            // Read once into locals so the null and blank checks below can smart-cast them.
            val title = speakersItem.title
            val companyName = speakersItem.companyName

            // The four blocks cover each mix of blank or present title and company, so exactly one
            // of them sets the text. Blank here means null, empty or whitespace only. With only a
            // name N, the row shows just N.
            if (title == null || title.isBlank()) {
                if (companyName == null || companyName.isBlank()) {
                    binding.txtSpeakerName.text = speakersItem.name
                }
            }

            // Blank title with a company C gives "N, C".
            if (title == null || title.isBlank()) {
                if (companyName != null && !companyName.isBlank()) {
                    binding.txtSpeakerName.text = speakersItem.name + ", " + speakersItem.companyName
                }
            }

            // A title T with no company gives "N, T".
            if (title != null && !title.isBlank()) {
                if (companyName == null || companyName.isBlank()) {
                    binding.txtSpeakerName.text = speakersItem.name + ", " + speakersItem.title
                }
            }

            // With both present the order is name, title, company, for example "N, T, C".
            if (title != null && !title.isBlank()) {
                if (companyName != null && !companyName.isBlank()) {
                    binding.txtSpeakerName.text =
                        speakersItem.name + ", " + speakersItem.title + ", " + speakersItem.companyName
                }
            }

            // items can't be opened in compact mode, so hide the indicator
            if (compact) {
                // The indicator is only hidden here, never shown.
                binding.clickIndicator.visibility = View.INVISIBLE
            }

            // line count of the name, updated once the text is laid out
            var lineCount = 0
            // The posted runnable runs later on the UI thread, after this bind call has returned.
            binding.txtSpeakerName.post { lineCount = binding.txtSpeakerName.lineCount }

            // without a thumbnail show the tinted placeholder, otherwise load it;
            // a name longer than two lines uses the top image view
            val thumbImage = speakersItem.thumbImage
            // The posted read has not run yet, so lineCount is still 0 here and this pass picks
            // the side view imgSpeaker. The layout listener below repeats the choice with the real
            // count.
            if (thumbImage == null || thumbImage.length == 0) {
                if (lineCount > 2) {
                    // The !! throws if ThemeManager.theme is unset, and Color.parseColor throws on
                    // a malformed colour string. MULTIPLY tints the placeholder drawable by that
                    // theme colour.
                    binding.imgSpeakerTop.setColorFilter(
                        Color.parseColor(ThemeManager.theme!!.sectionSeprationSecondary),
                        PorterDuff.Mode.MULTIPLY
                    )
                    binding.imgSpeakerTop.visibility = View.VISIBLE
                    binding.imgSpeaker.visibility = View.GONE
                } else {
                    binding.imgSpeaker.setColorFilter(
                        Color.parseColor(ThemeManager.theme!!.sectionSeprationSecondary),
                        PorterDuff.Mode.MULTIPLY
                    )
                    binding.imgSpeakerTop.visibility = View.GONE
                    binding.imgSpeaker.visibility = View.VISIBLE
                }
            } else {
                if (lineCount > 2) {
                    binding.imgSpeakerTop.visibility = View.VISIBLE
                    binding.imgSpeaker.visibility = View.GONE
                    // The image path is a fixed base plus thumbImage. speakers_menu serves as both
                    // the placeholder and the error image.
                    ImageLoader.load(
                        context,
                        "http://events.example/client/data/48/" + speakersItem.thumbImage,
                        binding.imgSpeakerTop,
                        R.drawable.speakers_menu,
                        R.drawable.speakers_menu
                    )
                } else {
                    binding.imgSpeakerTop.visibility = View.GONE
                    binding.imgSpeaker.visibility = View.VISIBLE
                    ImageLoader.load(
                        context,
                        "http://events.example/client/data/48/" + speakersItem.thumbImage,
                        binding.imgSpeaker,
                        R.drawable.speakers_menu,
                        R.drawable.speakers_menu
                    )
                }
            }

            // Fires after the next layout pass, when the TextView knows its line count. It removes
            // itself first so later layouts don't run it again, then repeats the image choice
            // above. For example, a name wrapping to 3 lines shows imgSpeakerTop and hides
            // imgSpeaker, while 2 lines or fewer does the reverse.
            binding.txtSpeakerName.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.txtSpeakerName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    lineCount = binding.txtSpeakerName.lineCount
                    if (thumbImage == null || thumbImage.length == 0) {
                        if (lineCount > 2) {
                            binding.imgSpeakerTop.setColorFilter(
                                Color.parseColor(ThemeManager.theme!!.sectionSeprationSecondary),
                                PorterDuff.Mode.MULTIPLY
                            )
                            binding.imgSpeakerTop.visibility = View.VISIBLE
                            binding.imgSpeaker.visibility = View.GONE
                        } else {
                            binding.imgSpeaker.setColorFilter(
                                Color.parseColor(ThemeManager.theme!!.sectionSeprationSecondary),
                                PorterDuff.Mode.MULTIPLY
                            )
                            binding.imgSpeakerTop.visibility = View.GONE
                            binding.imgSpeaker.visibility = View.VISIBLE
                        }
                    } else {
                        if (lineCount > 2) {
                            binding.imgSpeakerTop.visibility = View.VISIBLE
                            binding.imgSpeaker.visibility = View.GONE
                            ImageLoader.load(
                                context,
                                "http://events.example/client/data/48/" + speakersItem.thumbImage,
                                binding.imgSpeakerTop,
                                R.drawable.speakers_menu,
                                R.drawable.speakers_menu
                            )
                        } else {
                            binding.imgSpeakerTop.visibility = View.GONE
                            binding.imgSpeaker.visibility = View.VISIBLE
                            ImageLoader.load(
                                context,
                                "http://events.example/client/data/48/" + speakersItem.thumbImage,
                                binding.imgSpeaker,
                                R.drawable.speakers_menu,
                                R.drawable.speakers_menu
                            )
                        }
                    }
                }
            })

            // open speaker unless in compact mode
            binding.layoutSpeaker.setOnClickListener { view ->
                if (!compact) {
                    // The compact value captured at bind time is checked on each tap, so compact
                    // rows accept clicks but do nothing with them.
                    presenter.onSpeakerSelected(speakersItem)
                }
            }
        }
    }

    // recyclerview
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind receives the shared activity, presenter and compact flag, so the holder keeps
        // no reference to the adapter.
        holder.bind(context, agendaSpeakersList[position], presenter, compact, position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater comes from the parent's context, so rows inflate with that context's theme.
        layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding: SpeakerNamesBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.speaker_names, parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Uses the same list that onBindViewHolder indexes, so every position up to size minus one
        // is valid.
        return agendaSpeakersList.size
    }
}
