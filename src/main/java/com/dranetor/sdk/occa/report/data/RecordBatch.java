package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * A batch of consecutive records of a rowset, the first of which has the batch's first record
 * key. Records are written through a cursor: addNew appends an empty record.
 */
public class RecordBatch extends ClonableList<Record> implements IRecordBatch
{
    private int m_firstRecordKey;

    public int getRecordCount()
    {
        return size();
    }

    public Record getRecord(int index)
    {
        return get(index);
    }

    public void setFirstRecordKey(int value)
    {
        m_firstRecordKey = value;
    }

    /**
     * A cursor over this batch, at the given position.
     */
    public ICursor createCursor(CursorType cursorType, int position)
    {
        return new Cursor(position);
    }

    private class Cursor implements ICursor
    {
        private int m_position;

        Cursor(int position)
        {
            m_position = position;
        }

        /**
         * Appends an empty record and moves to it.
         */
        public void addNew()
        {
            add(new Record());
            m_position = size() - 1;
        }
    }
}
