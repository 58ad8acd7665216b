package com.jalrolor.reports.core;

public class ObjectNames {
    /**
     * Report objects are named as identifiers are.
     */
    public static boolean isValidName(String newName) {
        return Identifiers.isValid(newName);
    }
}
