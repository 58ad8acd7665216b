package com.jalrolor.reports.core;

public class EventKind {
    public static final EventKind OBJECT_CHANGED = new EventKind();

    public static final EventKind REMOVED = new EventKind();

    public int getCode() {
        return 0;
    }
}
