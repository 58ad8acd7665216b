/*
 * One callback that receives the event's source, its ReportEvent kind and a value.
 */
package com.jalrolor.reports.core;

public interface ReportEventListener {
    void onEvent(Object source, ReportEvent event, Object value);
}
