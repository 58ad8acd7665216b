package com.jalrolor.reports.databrowser;

/**
 * What holds a report part's records: the report or subreport it is read for.
 */
public interface ReportContainer {
    class Listener {
        public static class ListenerKey {
        }
    }
}
