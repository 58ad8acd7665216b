package com.jalrolor.reports.core;

public class ChangeEvent {
    public boolean getKind() {
        return false;
    }
}
