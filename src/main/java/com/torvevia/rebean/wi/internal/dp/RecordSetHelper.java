/*
 * Caches result-set rows in a random-access file so that rows can be read back by index after the
 * iterator has moved past them. loadRecord pulls the next row from an AxisIterator, appends its
 * formatted column values to the file as UTF strings and records where the row starts in lstRows;
 * restoreRecord seeks to that offset and reads the values again. lastLoadedRecord starts at -1 and
 * goes up by one per saved row, and isInCache compares indexes against it. close marks the helper
 * closed, closes the file and drops the offsets.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.REException;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.sap.sl.resultset.AxisIterator;
import com.sap.sl.resultset.Row;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class RecordSetHelper {

    // file offsets of the saved rows
    private final List<Long> lstRows = new ArrayList<Long>();

    /**
     * Fixed batch size reported to callers; this class itself reads only one row per loadRecord
     * call.
     */
    private final int nbRowsToLoad = 10;

    private boolean open;

    private int columnCount;

    private RandomAccessFile raf;

    // variables used for cache handling
    public int lastLoadedRecord;

    public RecordSetHelper(RandomAccessFile praf, int colCount) {
        this.raf = praf;
        this.open = true;
        this.columnCount = colCount;
        this.lastLoadedRecord = -1;
    }

    public List<Long> getRowListInfo() {
        return lstRows;
    }

    public void saveRecord(Row row) {
        try {
            // The offset is taken before writing, so each entry marks where its row begins: with
            // the file at 120 bytes, the new row's first value starts at 120.
            lstRows.add(new Long(raf.length()));
            // Seeking to the end is needed because restoreRecord may have left the file pointer
            // inside an earlier row.
            this.raf.seek(raf.length());
            for (int i = 0; i < columnCount; i++) {
                String element = row.getFormattedValue(i);
                raf.writeUTF(element);
            }
        } catch (IOException e) {
            throw ExceptionBuilder.make(REException.class, e);
        }
    }

    /**
     * rowIndex must be a saved index or the list lookup throws, and colcount must not exceed the
     * values written for that row. Seek failures become REException, but read failures surface as
     * IOException.
     */
    public String[] restoreRecord(int rowIndex, int colcount) throws IOException {
        try {
            raf.seek(lstRows.get(rowIndex).longValue());
        } catch (IOException e) {
            throw ExceptionBuilder.make(REException.class, e);
        }
        String[] values = new String[colcount];
        for (int i = 0; i < colcount; i++) {
            values[i] = raf.readUTF();
        }
        return values;
    }

    public void checkOpen() {
        if (!open)
            throw ExceptionBuilder.make(REException.class);
    }

    public void close() {
        try {
            open = false;
            raf.close();
            lstRows.clear();
        } catch (IOException e) {
            throw ExceptionBuilder.make(REException.class, e);
        }
    }

    protected void finalize() throws Throwable {
        if (this.isOpen()) {
            this.close();
        }
        super.finalize();
    }

    /*
     * Returns Last Loaded index of the Rows Buffer
     */
    public int getLastLoadedRecord() {
        return lastLoadedRecord;
    }

    /*
     * Return the number of Records that will be loaded in the list per loading operation.
     */
    public int getNbOfRowsToLoad() {
        return nbRowsToLoad;
    }

    /*
     * Checks whether the row at rowIndex has already been loaded
     */
    public boolean isInCache(int rowIndex) {
        if (rowIndex <= this.getLastLoadedRecord())
            return true;
        else
            return false;
    }

    public boolean isOpen() {
        return open;
    }

    /*
     * Loads the next row from the iterator and saves it to the file.
     */
    public String[] loadRecord(AxisIterator axisIterator) throws XmlException {
        if (axisIterator.hasNext()) {
            Row record = axisIterator.next();
            saveRecord(record);
            lastLoadedRecord++;
            return getValues(record);
        } else {
            return null;
        }
    }

    /*
     * Return Row data
     */
    private String[] getValues(Row row) {
        String[] strValues = new String[columnCount];
        for (int i = 0; i < columnCount; i++) {
            strValues[i] = row.getFormattedValue(i);
        }
        return strValues;
    }

}
