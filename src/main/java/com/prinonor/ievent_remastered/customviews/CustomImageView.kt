/*
 * Image view that tints its drawable with a colour from the runtime theme, picked by the same
 * index attribute the other custom views read. If ThemeManager.theme is absent at construction,
 * one retry is posted for one second later; if the theme is still absent then, the image keeps its
 * own colours.
 */
package com.prinonor.ievent_remastered.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.util.AttributeSet
import android.widget.ImageView
import styles.ThemeStyleable
import ads.schedule.ThemeManager

class CustomImageView : ImageView {
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        setColorFilter(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Overloads the framework setColorFilter by parameter type; applyColorFilter calls the
     * framework's colour-and-mode version.
     */
    fun setColorFilter(attrs: AttributeSet?) {
        if (ThemeManager.theme != null) {
            setColor(attrs)
        } else {
            Handler().postDelayed({
                if (ThemeManager.theme != null) {
                    setColor(attrs)
                }
            }, 1000)

        }

    }

    /**
     * SRC_ATOP draws the colour only over the image's non-transparent pixels, so the icon keeps
     * its shape and alpha while its colour is replaced.
     */
    private fun applyColorFilter(color: Int) {
        this.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setColor(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            ThemeStyleable.COLOR_ATTRS,
            0,
            0
        )
        try {
            // A missing attribute reads as 0, giving mainBgColor. Values 6 and 9 both map to
            // textColorBg, and values outside 0 to 9 leave the image untinted rather than falling
            // back to a default.
            when (a.getInt(0, 0)) {
                0 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.mainBgColor))
                }
                1 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.navigationBgColor))
                }
                2 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.sectionSeprationPrimary))
                }
                3 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.sectionSeprationSecondary))
                }
                4 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.textColorPrimary))
                }
                5 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.textColorSecondary))
                }
                6 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.textColorBg))
                }

                7 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.secondaryColor))
                }

                8 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.primaryColor))
                }

                9 -> {
                    applyColorFilter(Color.parseColor(ThemeManager.theme?.textColorBg))
                }
                else -> {
                }
            }
        } finally {
            // Recycled in finally so that a malformed colour string that makes Color.parseColor
            // throw still releases the TypedArray.
            a.recycle()
        }
    }
}
