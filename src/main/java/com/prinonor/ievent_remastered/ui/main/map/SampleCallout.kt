package com.prinonor.ievent_remastered.ui.main.map

import android.graphics.Color
import android.widget.TextView
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.base.BaseActivity

/**
 * The label shown over the selected pin: the pin's name, in the event's colours once a theme is
 * loaded.
 */
class SampleCallout(context: BaseActivity, private val title: String?, private val theme: Theme?) : TextView(context) {

    fun setupContent() {
        text = title
        setPadding(24, 12, 24, 12)
        setBackgroundColor(Color.parseColor(theme?.primaryColor ?: "#37474F"))
        setTextColor(Color.parseColor(theme?.textColorBg ?: "#FFFFFF"))
    }
}
