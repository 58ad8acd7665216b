package com.jalrolor.reports.common;

public class Assertions {
    public static void check(boolean flag) {
    }

    public static void check(boolean flag, String text) {
    }
}
