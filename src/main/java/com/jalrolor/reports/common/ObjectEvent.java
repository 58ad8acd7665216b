/*
 * An event with no state, whose getEventType returns 0 for every instance.
 */
package com.jalrolor.reports.common;

public class ObjectEvent {
    public int getEventType() {
        return 0;
    }
}
