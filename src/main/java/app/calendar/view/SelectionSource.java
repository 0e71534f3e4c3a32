package app.calendar.view;

/**
 * What changed a calendar view's month or day: the user's tap (CLICK) or a call from code (API).
 */
public enum SelectionSource {
    CLICK, API
}
