/*
 * Overrides smooth scrolling with a LinearSmoothScroller whose per-pixel time is scaled by
 * scrollSpeed. The scroller asks this layout manager for the scroll direction, and then
 * startSmoothScroll hands it to the RecyclerView.
 */
package com.prinonor.ievent_remastered.customviews

import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scrolls run at the default speed multiplied by scrollSpeed; nothing shown here assigns
 * scrollSpeed after its initial 1f, the default speed.
 */
class VariableScrollSpeedLinearLayoutManager protected constructor() :
        LinearLayoutManager(null) {
    private var scrollSpeed = 1f

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Delegating lets the scroller find a direction even when the target view is
                    // not laid out yet.
                    return this@VariableScrollSpeedLinearLayoutManager.computeScrollVectorForPosition(
                        targetPosition
                    )
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // The base value is milliseconds per pixel, so a scrollSpeed of 2 doubles the
                    // time per pixel and halves the speed.
                    return super.calculateSpeedPerPixel(displayMetrics) * scrollSpeed
                }
            }
        // The target must be set before startSmoothScroll, which reads it when the scroll begins.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
