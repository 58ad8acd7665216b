package com.jalrolor.reports.core;

public enum EventType {
    FIELD_ADDED,
    FIELD_REMOVED,
    OBJECT_DISPOSED
}
