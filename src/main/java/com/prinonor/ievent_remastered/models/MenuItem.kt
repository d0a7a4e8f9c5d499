package com.prinonor.ievent_remastered.models

/**
 * One entry of the navigation menu; isHidden is "yes" or "no", menuId picks the icon.
 */
data class MenuItem(
    val name: String? = null,
    val isHidden: String? = null,
    val orderId: String? = null,
    val menuId: String? = null
)
