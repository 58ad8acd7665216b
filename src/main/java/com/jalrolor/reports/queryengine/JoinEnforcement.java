/*
 * Carries a join enforcement code; getCode always returns 0.
 */
package com.jalrolor.reports.queryengine;

public class JoinEnforcement {
    public int getCode() {
        return 0;
    }
}
