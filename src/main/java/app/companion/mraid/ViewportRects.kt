/*
 * Holds the screen, root view, current ad and default ad rectangles in pixels, each alongside a
 * density-scaled copy, and updates each pair together by source name.
 */
package app.companion.mraid

import android.graphics.Rect

class ViewportRects(
    private val density: Float,
    val screenRect: Rect,
    val screenRectDips: Rect,
    val rootViewRect: Rect,
    val rootViewRectDips: Rect,
    val currentAdRect: Rect,
    val currentAdRectDips: Rect,
    val defaultAdRect: Rect,
    val defaultAdRectDips: Rect,
) {
    /**
     * Unknown source names are ignored. For example, x 10, y 20, width 100, height 50 at density 2
     * gives pixels (10, 20, 110, 70) and dips (5, 10, 55, 35).
     */
    fun updateRects(sourceStr: String, x: Int, y: Int, width: Int, height: Int) {
        when (sourceStr) {
            "root_view" -> rootViewRect to rootViewRectDips
            "current_view" -> currentAdRect to currentAdRectDips
            "default_view" -> defaultAdRect to defaultAdRectDips
            "screen" -> screenRect to screenRectDips
            else -> null
        }?.let { (rect, dips) ->
            rect[x, y, width + x] = height + y
            dips[pxToDips(rect.left, density), pxToDips(rect.top, density), pxToDips(
                rect.right,
                density
            )] = pxToDips(rect.bottom, density)
        }
    }

    /**
     * Gives width, then height, for example "100, 50".
     */
    fun formatSize(rect: Rect): String = rect.width().toString() + ", " + rect.height()

    /**
     * Adds 0.5 before truncating, so 3 px at density 2 becomes 2.
     */
    private fun pxToDips(px: Int, density: Float) = (px.toFloat() / density + 0.5).toInt()
}
