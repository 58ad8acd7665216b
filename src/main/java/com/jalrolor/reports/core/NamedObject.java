/*
 * getName always returns null; the class keeps no name.
 */
package com.jalrolor.reports.core;

public class NamedObject {
    public String getName() {
        return null;
    }
}
