package com.jalrolor.reports.core;

/**
 * An object whose changes are told as change kinds; the last one told is kept.
 */
public class ObservableObject {
    private ChangeKind lastChange;

    protected void fireChange(ChangeKind kind) {
        this.lastChange = kind;
    }

    public ChangeKind getLastChange() {
        return this.lastChange;
    }
}
