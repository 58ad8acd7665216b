/*
 * isEnabled always answers false, and the class holds no state.
 */
package com.jalrolor.reports.core;

public class Platform {
    public static boolean isEnabled() {
        return false;
    }
}
