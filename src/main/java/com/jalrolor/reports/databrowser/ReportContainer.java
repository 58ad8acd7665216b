package com.jalrolor.reports.databrowser;

public class ReportContainer {
    public static class Listener {
        public static class ListenerKey {
        }

    }
}
