package com.jalrolor.reports.core.enums;

/**
 * A paragraph's reading order as the paragraph format keeps it: a reading order.
 */
public class PageBounds extends com.jalrolor.reports.core.text.ReadingOrder {
    public static final PageBounds DEFAULT = new PageBounds();

    private PageBounds() {
    }
}
