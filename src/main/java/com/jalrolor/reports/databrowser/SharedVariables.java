package com.jalrolor.reports.databrowser;

public class SharedVariables {
    /**
     * The shared variables' state that a data source's entry is applied with (GroupManager.apply).
     */
    public static class Entry extends ParameterOptions.Setting {
    }
}
