/*
 * A data cache whose clear and release calls keep no state.
 */
package com.jalrolor.reports.core.storage;

public class DataCache {
    public void clear() {
    }

    public void release() {
    }
}
