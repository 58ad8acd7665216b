package com.jalrolor.reports.core.geometry;

public class Size {
    public void setSize(int width, int height) {
    }
}
