package com.jalrolor.reports.common;

public class BorderInsets {
    public int bottom;
}
