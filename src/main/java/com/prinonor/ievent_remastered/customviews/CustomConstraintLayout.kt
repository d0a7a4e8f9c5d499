/*
 * Constraint layout that paints its background from the app's runtime theme, chosen by an index
 * attribute in its XML. The constructor passes its attributes to setBackgroundColor. That method
 * applies the colour at once if ThemeManager.theme is loaded; otherwise it retries a single time
 * one second later and silently gives up if the theme is still missing. setColor resolves the
 * index against ThemeStyleable.COLOR_ATTRS and maps it to one of the theme's colour strings.
 */
package com.prinonor.ievent_remastered.customviews

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import styles.ThemeStyleable
import ads.schedule.ThemeManager

class CustomConstraintLayout : ConstraintLayout {
    val attrs: AttributeSet?
    val defStyleAttr: Int

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
        setBackgroundColor(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Handler() binds to the looper of the constructing thread, so the delayed retry runs there.
     */
    fun setBackgroundColor(attrs: AttributeSet?) {
        if (ThemeManager.theme != null)
            setColor(attrs)
        else {
            Handler().postDelayed({
                if (ThemeManager.theme != null)
                    setColor(attrs)
            }, 1000)
        }
    }

    private fun setColor(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            ThemeStyleable.COLOR_ATTRS,
            0,
            0
        )
        try {
            // A missing attribute reads as 0 and so gets mainBgColor. For example, 3 picks
            // sectionSeprationSecondary, 6 and 9 both pick textColorBg, and any value outside 0 to
            // 9 falls back to white.
            when (a.getInt(0, 0)) {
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
                else -> this.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when Color.parseColor throws
            // on a malformed colour string.
            a.recycle()
        }
    }
}
