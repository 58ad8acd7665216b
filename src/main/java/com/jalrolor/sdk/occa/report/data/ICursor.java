package com.jalrolor.sdk.occa.report.data;

/**
 * A position in the records of a record batch.
 */
public interface ICursor {

    void moveFirst();

    void moveLast();

    void moveNext();

    /**
     * Appends an empty record and moves to it.
     */
    void addNew();

    /**
     * The record at the position, or null past either end.
     */
    Record getCurrentRecord();
}
