package app.popup;

/**
 * The side of the bubble its arrow sits on: TOP for a popup shown below its anchor.
 */
public enum PopupPosition {
    TOP, BOTTOM, LEFT, RIGHT
}
