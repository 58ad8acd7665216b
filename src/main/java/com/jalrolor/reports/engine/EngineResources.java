/*
 * Provides a static getBundle method that returns null on every call.
 */
package com.jalrolor.reports.engine;

public class EngineResources {
    public static Object getBundle() {
        return null;
    }
}
