/*
 * Text view whose background and text colours both come from the runtime theme, each selected by
 * its own index attribute. The constructor calls setBackgroundColor and then setTextColor. Each
 * applies its colour straight away when ThemeManager.theme is loaded, or otherwise posts its own
 * one-second retry, so two independent retries may be pending at once. Both routes end in
 * applyColor, which reads position 0 of ThemeStyleable.COLOR_ATTRS for the background and position
 * 1 for the text.
 */
package com.prinonor.ievent_remastered.customviews

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.widget.TextView
import styles.ThemeStyleable
import ads.schedule.ThemeManager

class CustomTextView : TextView {


    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(attrs)
        setTextColor(attrs)

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Overloads View.setBackgroundColor(Int) by taking an AttributeSet; inside applyColor, the Int
     * version is the one called.
     */
    fun setBackgroundColor(attrs: AttributeSet?) {
        if (ThemeManager.theme != null) {
            applyColor(attrs, 0)
        } else {
            Handler().postDelayed({
                if (ThemeManager.theme != null) {
                    applyColor(attrs, 0)
                }
            }, 1000)

        }

    }

    /**
     * Follows the same pattern as setBackgroundColor but for the text colour; because it is
     * private, it does not change the public TextView.setTextColor overloads.
     */
    private fun setTextColor(attrs: AttributeSet?) {
        if (ThemeManager.theme != null) {
            applyColor(attrs, 1)
        } else {
            Handler().postDelayed({
                if (ThemeManager.theme != null) {
                    applyColor(attrs, 1)
                }
            }, 1000)

        }

    }

    // type 0 applies the background colour, any other value the text colour
    private fun applyColor(attr: AttributeSet?, type: Int) {
        // A new TypedArray is obtained on every call, so the background pass and the text pass
        // each read and recycle their own.
        val a = context.theme.obtainStyledAttributes(
            attr,
            ThemeStyleable.COLOR_ATTRS,
            0,
            0
        )
        try {
            if (type == 0) {
                // The default of -1 matches no branch, so without the attribute the background is
                // left as inflated; unlike the other custom views, a missing attribute does not
                // mean mainBgColor. For example, value 2 gives sectionSeprationPrimary.
                when (a.getInteger(0, -1)) {
                    0 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.mainBgColor))
                    }
                    1 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.navigationBgColor))
                    }
                    2 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.sectionSeprationPrimary))
                    }
                    3 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.sectionSeprationSecondary))
                    }
                    4 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.textColorPrimary))
                    }
                    5 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.textColorSecondary))
                    }
                    6 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.textColorBg))
                    }

                    7 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.secondaryColor))
                    }

                    8 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.primaryColor))
                    }

                    9 -> {
                        this.setBackgroundColor(Color.parseColor(ThemeManager.theme?.textColorBg))
                    }
                }
            } else {
                // Reads the second attribute of the same array. For example, 4 sets the text to
                // textColorPrimary, 6 and 9 both give textColorBg, and -1 or any value above 9
                // keeps the current text colour.
                when (a.getInteger(1, -1)) {
                    0 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.mainBgColor))
                    }
                    1 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.navigationBgColor))
                    }
                    2 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.sectionSeprationPrimary))
                    }
                    3 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.sectionSeprationSecondary))
                    }
                    4 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.textColorPrimary))
                    }
                    5 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.textColorSecondary))
                    }
                    6 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.textColorBg))
                    }

                    7 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.secondaryColor))
                    }

                    8 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.primaryColor))
                    }

                    9 -> {
                        this.setTextColor(Color.parseColor(ThemeManager.theme?.textColorBg))
                    }
                }
            }
        } finally {
            // Recycled in finally so that a colour string Color.parseColor rejects still releases
            // the array.
            a.recycle()
        }
    }

}
