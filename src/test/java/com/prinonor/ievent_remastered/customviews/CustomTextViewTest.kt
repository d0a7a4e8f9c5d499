/*
 * Checks that CustomTextView, built from an attribute set naming theme fields, takes its
 * background and text colours from the theme held in ThemeManager.
 */
package com.prinonor.ievent_remastered.customviews

import ads.schedule.ThemeManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.models.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomTextViewTest {

    /** The two theme attributes of a layout pick the background and the text colour from the server's theme. */
    @Test
    fun paintsTheThemeColoursTheLayoutNames() {
        // The theme is shared state, so it is set before the view is built and cleared at the end
        // for the tests that follow.
        ThemeManager.theme = Theme(primaryColor = "#112233", textColorBg = "#445566")
        // Each attribute's value is the name of a Theme field, not a colour: primaryColor and
        // textColorBg here.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.themeBackground, "primaryColor")
            .addAttribute(R.attr.themeTextColor, "textColorBg")
            .build()

        val view = CustomTextView(RuntimeEnvironment.getApplication(), attrs)

        assertEquals(Color.parseColor("#112233"), (view.background as ColorDrawable).color)
        assertEquals(Color.parseColor("#445566"), view.currentTextColor)
        ThemeManager.theme = null
    }
}
