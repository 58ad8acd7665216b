package com.torvevia.i18n.timelib;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values of calendar fields, by java.util.Calendar field number, to set on a BoCalendarTime at once.
 */
public class BoFields {

    private final Map<Integer, Integer> values = new LinkedHashMap<Integer, Integer>();

    private BoFields() {
    }

    public static BoFields create() {
        return new BoFields();
    }

    public void set(int field, int value) {
        values.put(field, value);
    }

    Map<Integer, Integer> values() {
        return values;
    }
}
