package com.jalrolor.reports.databrowser;

public class ParameterOptions {
    /**
     * The state of the formulas' shared variables that a data source's parameters are applied with.
     */
    public static class Setting extends com.jalrolor.reports.model.ReportLocation {
    }
}
