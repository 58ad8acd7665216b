package com.jalrolor.reports.databrowser;

public class PrintStates {
    /**
     * The print state a data engine is at: the current one, or the final one after all
     * records.
     */
    public static class PrintState {
        public enum Kind {
            CURRENT,
            FINAL
        }
    }
}
