/*
 * Returns null as the data engine's resource object on every call.
 */
package com.jalrolor.reports.databrowser;

public class DataEngineResources {
    public static Object get() {
        return null;
    }
}
