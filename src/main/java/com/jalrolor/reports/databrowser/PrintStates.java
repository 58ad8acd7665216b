package com.jalrolor.reports.databrowser;

public class PrintStates {
    public static class PrintState {
        public static Object Kind;
    }

}
