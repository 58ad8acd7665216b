package com.jalrolor.reports.core;

public class Position {
    public int bottom;

    public int top;
}
