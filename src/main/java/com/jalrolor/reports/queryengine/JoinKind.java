/*
 * Carries a join kind code; getCode always returns 0.
 */
package com.jalrolor.reports.queryengine;

public class JoinKind {
    public int getCode() {
        return 0;
    }
}
