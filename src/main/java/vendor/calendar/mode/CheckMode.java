package vendor.calendar.mode;

/**
 * How a calendar view selects days: one day, either none checked until the user taps one, or one
 * always checked (today or the first of the shown month, then the same day as the month turns).
 */
public enum CheckMode {
    SINGLE_DEFAULT_UNCHECKED, SINGLE_DEFAULT_CHECKED
}
