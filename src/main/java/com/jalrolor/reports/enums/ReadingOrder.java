package com.jalrolor.reports.enums;

public class ReadingOrder {
    public static final ReadingOrder DEFAULT = new ReadingOrder();

    public static ReadingOrder fromValue(int value) {
        return null;
    }

    public int getValue() {
        return 0;
    }
}
