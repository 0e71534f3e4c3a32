package app.event;

import com.component.sdk.EventInterface;

import core.event.Event;

/**
 * Exposes a core Event to code that expects the SDK's EventInterface.
 */
public class EventHolder implements EventInterface {
    public Event event;

    public EventHolder(Event event) {
        this.event = event;
    }
}
