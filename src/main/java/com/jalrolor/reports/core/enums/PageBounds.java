package com.jalrolor.reports.core.enums;

public enum PageBounds {
    DEFAULT
}
