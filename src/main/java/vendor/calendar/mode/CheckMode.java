package vendor.calendar.mode;

/**
 * How a calendar view selects days: one day, none checked until the user taps one.
 */
public enum CheckMode {
    SINGLE_DEFAULT_UNCHECKED
}
