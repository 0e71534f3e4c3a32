/*
 * Turns chart points, already placed in screen coordinates, into one Path, with divider as the
 * horizontal step used for curve control points. The list must be non-empty, since the first
 * element is read unconditionally.
 */
package app.bill.chart.path

import android.graphics.Path
import android.graphics.Point

fun List<DataPoint>.buildPath(divider: Int): Path {
    val path = Path()
    // Coordinates are truncated to Int before they are compared.
    var preScreenPoint = Point(this[0].screenPositionX.toInt(), this[0].screenPositionY.toInt())
    path.moveTo(this[0].screenPositionX, this[0].screenPositionY)
    for (index in 1 until size) {
        val dataPoint = this[index]
        val currentScreenPoint = Point(dataPoint.screenPositionX.toInt(), dataPoint.screenPositionY.toInt())
        // Small vertical steps are drawn as straight lines, larger ones as a cubic curve
        if (currentScreenPoint.y == preScreenPoint.y || Math.abs(currentScreenPoint.y - preScreenPoint.y) < 30) {
            path.lineTo(currentScreenPoint.x.toFloat(), currentScreenPoint.y.toFloat())
        } else {
            // Both control points sit halfway along the step. For example, from (0,100) to
            // (60,200) with divider 60 they are (30,120) and (30,180).
            val firstPoint = Point(preScreenPoint.x + divider / 2, preScreenPoint.y + 20)
            val secondPoint = Point(preScreenPoint.x + divider / 2, currentScreenPoint.y - 20)
            path.cubicTo(
                firstPoint.x.toFloat(), firstPoint.y.toFloat(),
                secondPoint.x.toFloat(), secondPoint.y.toFloat(),
                currentScreenPoint.x.toFloat(),
                currentScreenPoint.y.toFloat()
            )
        }
        preScreenPoint = currentScreenPoint
    }
    return path
}
