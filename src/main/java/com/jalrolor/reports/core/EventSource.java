package com.jalrolor.reports.core;

import java.util.ArrayList;
import java.util.List;

/**
 * What report events are fired from: each listener added is told of every event, in the
 * order the listeners were added.
 */
public class EventSource {
    private final List listeners = new ArrayList();

    public void addListener(ReportEventListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(ReportEventListener listener) {
        this.listeners.remove(listener);
    }

    protected void fireEvent(ReportEvent event, Object value) {
        final Object[] current = this.listeners.toArray();
        for (int i = 0; i < current.length; ++i) {
            ((ReportEventListener) current[i]).onEvent(this, event, value);
        }
    }
}
