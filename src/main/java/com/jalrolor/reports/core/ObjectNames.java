package com.jalrolor.reports.core;

public class ObjectNames {
    public static boolean isValidName(String newName) {
        return false;
    }
}
