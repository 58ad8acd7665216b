package com.jalrolor.reports.common;

/**
 * What a report object is laid out by; a field object is laid out by its font.
 */
public interface LayoutInfo {
}
