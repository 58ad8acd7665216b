package com.torvevia.prompting.objectmodel.common;

public enum PromptValueType {
    string, number, currency, bool, date, time, dateTime;

    public static PromptValueType from_string(String text) { return null; }

    public boolean value() { return false; }
}
