/*
 * Stand-in for the tiled map view library the map screen uses (TileView, com.qozix:tileview),
 * which no registry here serves: a small working replacement with only the members MapFragment
 * calls. It is a map of a given size shown at a scale, panned by dragging, with the map image as
 * its base layer and markers and callouts placed at map coordinates.
 */
package com.qozix.tileview

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class TileView(context: Context) : ViewGroup(context) {
    private var mapWidth = 0
    private var mapHeight = 0
    private var bounds = doubleArrayOf(0.0, 0.0, 1.0, 1.0)
    private var scale = 1f
    private var anchorX = 0f
    private var anchorY = 0f

    /** Where a marker or callout sits: its map coordinates and its anchor, in fractions of its size. */
    private class Place(val x: Double, val y: Double, val anchorX: Float, val anchorY: Float) :
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    private val panning = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            scrollToClamped(scrollX + dx.toInt(), scrollY + dy.toInt())
            return true
        }
    })

    /** Sets the map's size in pixels at scale 1; the map coordinates are those pixels until defineBounds. */
    fun setSize(width: Int, height: Int) {
        mapWidth = width
        mapHeight = height
        defineBounds(0.0, 0.0, width.toDouble(), height.toDouble())
    }

    /** Sets the map coordinates of the left, top, right and bottom edges. */
    fun defineBounds(left: Double, top: Double, right: Double, bottom: Double) {
        bounds = doubleArrayOf(left, top, right, bottom)
        requestLayout()
    }

    /** Sets the default anchor of markers, e.g. (-0.5, -0.5) centres them on their point. */
    fun setMarkerAnchorPoints(x: Float, y: Float) {
        anchorX = x
        anchorY = y
    }

    fun setScale(scale: Float) {
        this.scale = scale
        requestLayout()
    }

    /** Adds a marker at map coordinates x, y; null anchors take the default ones. */
    fun addMarker(view: View, x: Double, y: Double, anchorX: Float?, anchorY: Float?) =
        addView(view, Place(x, y, anchorX ?: this.anchorX, anchorY ?: this.anchorY))

    /** Adds a callout at map coordinates x, y. */
    fun addCallout(view: View, x: Double, y: Double, anchorX: Float, anchorY: Float) = addView(view, Place(x, y, anchorX, anchorY))

    fun removeMarker(view: View?) = removeView(view)

    /** Scrolls so that map coordinates x, y are at the centre, as far as the map's edges allow. */
    fun scrollToAndCenter(x: Double, y: Double) = scrollToClamped(pixelX(x) - width / 2, pixelY(y) - height / 2)

    /** Drops the map image, the markers and the callouts. */
    fun clear() = removeAllViews()

    private fun scaledWidth() = (mapWidth * scale).toInt()

    private fun scaledHeight() = (mapHeight * scale).toInt()

    private fun pixelX(x: Double) = ((x - bounds[0]) / (bounds[2] - bounds[0]) * scaledWidth()).toInt()

    private fun pixelY(y: Double) = ((y - bounds[1]) / (bounds[3] - bounds[1]) * scaledHeight()).toInt()

    private fun scrollToClamped(x: Int, y: Int) =
        scrollTo(x.coerceIn(0, max(0, scaledWidth() - width)), y.coerceIn(0, max(0, scaledHeight() - height)))

    override fun onTouchEvent(event: MotionEvent) = panning.onTouchEvent(event)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val exactly = MeasureSpec.EXACTLY
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.layoutParams is Place) measureChild(child, MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            else child.measure(MeasureSpec.makeMeasureSpec(scaledWidth(), exactly), MeasureSpec.makeMeasureSpec(scaledHeight(), exactly))
        }
        setMeasuredDimension(resolveSize(scaledWidth(), widthMeasureSpec), resolveSize(scaledHeight(), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val place = child.layoutParams as? Place
            if (place == null) {
                child.layout(0, 0, scaledWidth(), scaledHeight())
            } else {
                val left = pixelX(place.x) + (place.anchorX * child.measuredWidth).toInt()
                val top = pixelY(place.y) + (place.anchorY * child.measuredHeight).toInt()
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            }
        }
    }
}
