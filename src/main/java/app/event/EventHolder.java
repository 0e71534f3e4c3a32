package app.event;

import com.component.sdk.EventInterface;

import org.joda.time.LocalDate;

/**
 * Carries the calendar's chosen day to code that expects the SDK's EventInterface.
 */
public class EventHolder implements EventInterface {
    public LocalDate event;

    public EventHolder(LocalDate event) {
        this.event = event;
    }
}
