package com.jalrolor.reports.common;

public class FontSpec {
    public static Object CharSet;

    public static Object FontKind;
}
