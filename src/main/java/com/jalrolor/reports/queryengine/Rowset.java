/*
 * Offers execute, moveNext and close with empty bodies. Both moveNext and isEndOfRowset return
 * false, and getColumns returns null, so a read loop driven by moveNext gets no rows.
 */
package com.jalrolor.reports.queryengine;

import com.jalrolor.reports.util.collections.NamedCollection;

public class Rowset {
    public void close() {
    }

    public void execute() {
    }

    public NamedCollection getColumns() {
        return null;
    }

    public boolean isEndOfRowset() {
        return false;
    }

    public boolean isInvalid() {
        return false;
    }

    public boolean moveNext() {
        return false;
    }
}
