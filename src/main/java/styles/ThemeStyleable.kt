package styles

import com.ieventapp.irei_springboard_2022.R

/**
 * The theme-colour attributes of the custom views: index 0 picks the background colour, index 1 the
 * text colour, each one of the theme's colours (attrs_platform.xml lists them).
 */
object ThemeStyleable {
    val COLOR_ATTRS: IntArray = R.styleable.ThemeStyleable
}
