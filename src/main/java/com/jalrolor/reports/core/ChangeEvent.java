package com.jalrolor.reports.core;

/**
 * A change of a value that listeners are told of; the kind is a code (2: the value was removed).
 */
public class ChangeEvent {
    private final int kind;

    public ChangeEvent(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }
}
