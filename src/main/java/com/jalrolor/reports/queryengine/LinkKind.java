/*
 * Carries a link kind code; getCode always returns 0.
 */
package com.jalrolor.reports.queryengine;

public class LinkKind {
    public int getCode() {
        return 0;
    }
}
