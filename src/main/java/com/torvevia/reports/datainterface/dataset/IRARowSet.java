/*
 * Declares a row set that can also move to a row by index.
 */
package com.torvevia.reports.datainterface.dataset;

public interface IRARowSet extends IRowSet
{
    boolean next();
    void seek(int index);
}
