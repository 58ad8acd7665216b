package com.jalrolor.sdk.occa.report.data;

/**
 * A batch of consecutive records of a rowset.
 */
public interface IRecordBatch {

    int getRecordCount();

    int getFirstRecordKey();

    void setFirstRecordKey(int firstRecordKey);

    ICursor createCursor(CursorType type, int position);
}
