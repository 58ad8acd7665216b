/*
 * Keeps one changed flag, which each call to setChanged overwrites.
 */
package com.jalrolor.reports.core;

public class ChangeTracker {
    private boolean changed;
    public void setChanged(boolean flag) {
        this.changed = flag;
    }
}
