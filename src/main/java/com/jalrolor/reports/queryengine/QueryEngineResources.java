/*
 * Supplies the resources argument QueryEngineException takes; getResources returns null.
 */
package com.jalrolor.reports.queryengine;

public class QueryEngineResources {
    public static Object getResources() {
        return null;
    }
}
