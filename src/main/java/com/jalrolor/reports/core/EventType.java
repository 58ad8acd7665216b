package com.jalrolor.reports.core;

/**
 * The events a document tells its listeners of, by code. Listeners detach from an object on
 * its removal (2, or 15 for a field) and rebuild formats on a value type change (4).
 */
public enum EventType implements EventKind {
    FIELD_ADDED(1),
    FIELD_REMOVED(15),
    OBJECT_DISPOSED(5),
    OBJECT_CHANGED(3),
    REMOVED(2);

    private final int code;

    private EventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
