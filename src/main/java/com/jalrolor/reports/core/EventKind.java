package com.jalrolor.reports.core;

/**
 * The kind of a document event, as listeners are handed it, with its code; the kinds are the
 * event types.
 */
public interface EventKind {
    EventType OBJECT_CHANGED = EventType.OBJECT_CHANGED;

    EventType REMOVED = EventType.REMOVED;

    int getCode();
}
