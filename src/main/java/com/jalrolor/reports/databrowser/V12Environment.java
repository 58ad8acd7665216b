/*
 * Offers one static accessor, getInstance, which returns null.
 */
package com.jalrolor.reports.databrowser;

public class V12Environment {
    public static Object getInstance() {
        return null;
    }
}
