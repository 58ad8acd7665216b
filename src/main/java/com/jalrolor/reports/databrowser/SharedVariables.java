package com.jalrolor.reports.databrowser;

public class SharedVariables {
    public static class Entry {
    }
}
