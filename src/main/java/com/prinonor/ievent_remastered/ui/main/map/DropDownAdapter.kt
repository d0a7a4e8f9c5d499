/*
 * Fills both the closed spinner view and its drop-down rows with one string per position, using a
 * given layout. The layout must contain a TextView with id android.R.id.text1. getView and
 * getDropDownView both go through getRowView, so the two kinds of row look the same.
 */
package com.prinonor.ievent_remastered.ui.main.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.prinonor.ievent_remastered.ui.base.BaseActivity

class DropDownAdapter: ArrayAdapter<String> {

    private val objects: List<String>
    private val layoutResId: Int
    private val context: BaseActivity

    constructor(context: BaseActivity, resource: Int, objects: List<String>): super(context, resource, objects) {
        this.context = context
        this.layoutResId = resource
        this.objects = objects
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        return getRowView(position, convertView, parent)

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        return getRowView(position, convertView, parent)
    }

    private fun getRowView(position: Int, convert: View?, parent: ViewGroup): View{

        val layoutInflater = LayoutInflater.from(context)
        // A new row is inflated on every call instead of reusing convertView. attachToRoot is
        // false because the list adds the row itself.
        val row = layoutInflater.inflate(layoutResId, parent, false)
        // The !! throws if the layout has no text1 view.
        val text = row.findViewById<TextView>(android.R.id.text1)!!
        text.text = objects[position]

        return row

    }
}
