package com.jalrolor.reports.reportdefinition;

public class SpecialField {
    public boolean getKind() {
        return false;
    }
}
