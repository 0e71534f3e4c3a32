/*
 * Names the four corners, listed clockwise from the top left.
 */
package app.progressbar

enum class CornerPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
