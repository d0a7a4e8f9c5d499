/*
 * Plain view whose background colour comes from the runtime theme, selected by an index attribute.
 * Its setColorFilter sets the background colour rather than a filter. It applies the theme colour
 * at once when ThemeManager.theme is loaded; otherwise it retries once after one second and leaves
 * the view unpainted if the theme is still missing.
 */
package com.prinonor.ievent_remastered.customviews

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import styles.ThemeStyleable
import ads.schedule.ThemeManager

class CustomView : View {
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        setColorFilter(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setColorFilter(attrs: AttributeSet?) {
        if (ThemeManager.theme != null) {
            setColor(attrs)
        } else {
            // Handler() binds to the constructing thread's looper. The null check is repeated
            // because the theme may still be null when the delay ends.
            Handler().postDelayed({
                if (ThemeManager.theme != null) {
                    setColor(attrs)
                }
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
            // A missing attribute reads as 0, giving mainBgColor. Value 1 gives navigationBgColor,
            // 6 and 9 both give textColorBg, and values beyond 9 leave the background untouched,
            // unlike CustomConstraintLayout's white fallback.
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
                else -> {
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if Color.parseColor throws.
            a.recycle()
        }
    }
}
