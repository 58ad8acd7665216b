package com.jalrolor.reports.enums;

/**
 * The reading order of a text by the code report files store it with: 0, the default, reads
 * left to right, 1 right to left.
 */
public class ReadingOrder {
    public static final ReadingOrder DEFAULT = new ReadingOrder(0);
    private static final ReadingOrder RIGHT_TO_LEFT = new ReadingOrder(1);

    private final int value;

    private ReadingOrder(int value) {
        this.value = value;
    }

    public static ReadingOrder fromValue(int value) {
        return value == RIGHT_TO_LEFT.value ? RIGHT_TO_LEFT : DEFAULT;
    }

    public int getValue() {
        return this.value;
    }
}
