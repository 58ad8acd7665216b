package com.jalrolor.reports.databrowser;

public class ParameterOptions {
    public static class Setting {
    }
}
