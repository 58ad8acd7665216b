/*
 * isFrozen always answers false, and read, reset and write neither consume nor produce anything on
 * the reader or writer.
 */
package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;

public class StateCache {
    public boolean isFrozen() {
        return false;
    }

    public void read(BinaryReader reader) {
    }

    public void reset() {
    }

    public void write(BinaryWriter writer) {
    }
}
