package vendor.calendar.view;

import org.joda.time.LocalDate;

/**
 * What a painter may ask of the calendar view it draws for.
 */
public interface CalendarDelegate {
    LocalDate getSelectedDate();
}
