/*
 * Chart sample holding a labelled value plus mutable screen coordinates for drawing.
 */
package app.bill.chart.path

data class DataPoint(
    val label: String,
    val value: Double,
    var screenPositionX: Float = 0f,
    var screenPositionY: Float = 0f
)
