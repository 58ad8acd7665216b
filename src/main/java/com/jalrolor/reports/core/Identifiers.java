package com.jalrolor.reports.core;

public class Identifiers {
    public static boolean isValid(String postName) {
        return false;
    }
}
