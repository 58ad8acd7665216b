package com.torvevia.prompting.objectmodel.common;

import java.util.Locale;

/**
 * Types of prompt values; value() is the code of each, its position in this list.
 */
public enum PromptValueType {
    number, currency, bool, date, string, dateTime, time;

    public int value() {
        return ordinal();
    }

    /**
     * @param text a type name, in any case, underscores left out: "DATE_TIME" gives dateTime
     * @return the type, or null when the text names none
     */
    public static PromptValueType from_string(String text) {
        String key = text.replace("_", "").toLowerCase(Locale.ENGLISH);
        for (PromptValueType type : values()) {
            if (type.name().toLowerCase(Locale.ENGLISH).equals(key)) {
                return type;
            }
        }
        return null;
    }
}
