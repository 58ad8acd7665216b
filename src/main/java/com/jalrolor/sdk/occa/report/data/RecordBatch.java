/*
 * Holds a batch's records in a list with the key of its first record, -1 until set, and hands out
 * cursors over that list. A cursor is just an index that may sit outside the list, in which case
 * getCurrentRecord gives null. The record it returns is a live view read through the cursor's
 * position at each call, so after moveNext the same object shows the next record; a caller that
 * keeps a record must copy its values.
 */
package com.jalrolor.sdk.occa.report.data;

public class RecordBatch implements IRecordBatch {
    private int m_FirstRecordKey = -1;
    private Records m_Records = new Records();

    public int getRecordCount() {
        return m_Records.size();
    }

    public int getFirstRecordKey() {
        return m_FirstRecordKey;
    }

    public void setFirstRecordKey(int firstRecordKey) {
        m_FirstRecordKey = firstRecordKey;
    }

    /**
     * A cursor at the given position. A read-only cursor cannot add records.
     */
    public ICursor createCursor(CursorType type, int position) {
        return new BatchCursor(type, position);
    }

    private class BatchCursor implements ICursor {
        private final CursorType m_Type;
        private int m_Position;

        BatchCursor(CursorType type, int position) {
            m_Type = type;
            m_Position = position;
        }

        public void moveFirst() {
            m_Position = 0;
        }

        public void moveLast() {
            // On an empty batch this gives -1, a position before the front where current() is
            // null.
            m_Position = m_Records.size() - 1;
        }

        public void moveNext() {
            // No bound check: moving past the end is allowed, and current() then returns null.
            ++m_Position;
        }

        public void addNew() {
            // Read-only cursors refuse to add; a read-and-write cursor appends an empty record and
            // moves onto it.
            if (m_Type == CursorType.readOnly) {
                throw new UnsupportedOperationException();
            }
            m_Records.add(new Record());
            m_Position = m_Records.size() - 1;
        }

        /**
         * The record at the cursor. It follows the cursor: after a move it shows the record at the
         * new position.
         */
        public Record getCurrentRecord() {
            // null only when the position is outside the list at the moment of the call; the view
            // returned is tied to the cursor, not to that record.
            return current() == null ? null : new CursorRecord(this);
        }

        Record current() {
            // With 3 records, positions 0 to 2 are valid; -1 or 3 give null.
            if (m_Position < 0 || m_Position >= m_Records.size()) {
                return null;
            }
            return m_Records.get(m_Position);
        }
    }

    /**
     * A record with no values of its own that forwards size, get and add to the cursor's current
     * record; each method locks on this view only, not on the batch or cursor.
     */
    private static class CursorRecord extends Record {
        private final BatchCursor m_Cursor;

        CursorRecord(BatchCursor cursor) {
            m_Cursor = cursor;
        }

        /**
         * 0 when the cursor is off the list, so a loop bounded by size does no reads there.
         */
        @Override
        public synchronized int size() {
            Record record = m_Cursor.current();
            return record == null ? 0 : record.size();
        }

        @Override
        public synchronized Object get(int index) {
            Record record = m_Cursor.current();
            if (record == null) {
                // Reading off the list fails as an index past the end would.
                throw new ArrayIndexOutOfBoundsException(index);
            }
            return record.get(index);
        }

        @Override
        public synchronized boolean add(Object value) {
            Record record = m_Cursor.current();
            if (record == null) {
                // Off the list there is no record to append to, so adding fails.
                throw new IllegalStateException();
            }
            return record.add(value);
        }
    }
}
