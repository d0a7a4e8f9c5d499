/*
 * View pager whose finger swiping can be switched off. While pagingEnabled is false, both touch
 * hooks return false without reaching ViewPager, so drags neither intercept children's touches nor
 * move pages; setCurrentItem still changes pages.
 */
package com.prinonor.ievent_remastered.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeAbleViewPager : ViewPager {
    private var pagingEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (pagingEnabled)
            return super.onInterceptTouchEvent(event)
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pagingEnabled)
            return super.onTouchEvent(event)
        return false
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
