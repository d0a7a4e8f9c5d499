/*
 * Lists map pins by name in a RecyclerView, with rows inflated from map_item through data binding.
 * Tapping a name calls selectPin on the presenter with that pin. MapPresenter then forwards the
 * pin to its view. The constructor's list, held in pins, sets the item count and supplies each
 * bound row.
 */
package com.prinonor.ievent_remastered.ui.main.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.ui.base.RecyclerViewBaseAdapter
import com.ieventapp.irei_springboard_2022.R
import databinding.MapItemBinding
import executors.AppExecutors

class MapAdapter(pinsList: List<PinsItem>, appExecutors: AppExecutors,
                 private val presenter: MapContract.Presenter,
                 listener: RecyclerViewBaseAdapter.ItemSelectedListener<PinsItem>?):
    RecyclerViewBaseAdapter<PinsItem, MapAdapter.ViewHolder>(pinsList, listener, appExecutors) {

    private lateinit var layoutInflater: LayoutInflater

    /**
     * getItemCount and onBindViewHolder both read this field. If it is reassigned, rows change
     * only after RecyclerView is notified.
     */
    private var pins = pinsList

    class ViewHolder(private var binding: MapItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(location: PinsItem, presenter: MapContract.Presenter, position: Int, count: Int) {

            binding.pinNameText.text = location.name

            // The listener sits on the name text rather than the row root, so only taps on the
            // text select the pin. It is reset on each bind so it refers to the current location.
            binding.pinNameText.setOnClickListener {

                onPinClick(presenter, location, it)

            }


        }

        companion object{

            private fun onPinClick(presenter: MapContract.Presenter, location: PinsItem, view: View) {

                presenter.selectPin(location)

            }


        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // itemCount here equals pins.size.
        holder.bind(pins[position], presenter, position, itemCount)

    }

    override fun getItemCount(): Int {
        return pins.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)

        val binding = DataBindingUtil.inflate<MapItemBinding>(layoutInflater, R.layout.map_item, parent, false)

        return ViewHolder(binding)

    }
}
