package com.jalrolor.reports.common.values;

public class DataValueHelper {
    public static Object toDisplayString(boolean value) {
        return null;
    }
}
