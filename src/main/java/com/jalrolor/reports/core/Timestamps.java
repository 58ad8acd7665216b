package com.jalrolor.reports.core;

public class Timestamps {
    public static String create() {
        return null;
    }
}
