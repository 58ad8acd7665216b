/*
 * Gives row-by-row cursor access through the Recordset interface to a result node, which must be
 * an AxisNode. initLoad must run before any navigation because it creates recordLoader, which
 * every navigation method calls checkOpen on first. It also reads the row count, sets forward
 * direction, builds the helper over a random access file from the injected temporary storage, and
 * loads row 0 when there are rows. Rows sit in a small in-memory window, records, spanning stored
 * indexes lowIndex to highIndex. moveTo refills that window either by restoring rows the helper
 * already saved or by pulling more rows from one shared axis iterator. In reverse direction,
 * caller indexes are mirrored onto stored indexes.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.Recordset;
import com.torvevia.rebean.wi.ServerException;
import com.torvevia.rebean.wi.UnsupportedFeatureException;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.services.ITemporaryStorageService;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.google.inject.Inject;
import com.sap.sl.resultset.AxisIterator;
import com.sap.sl.resultset.AxisNode;
import com.sap.sl.resultset.ResultNode;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@WrapperOf({ IContext.class, IDocumentInstance.class, ResultNode.class })
public class WIRecordSet extends AbstractContextedObjectWrapper<ResultNode, WIRecordSet> implements Recordset {
    // Kept between calls so that successive loadRecord calls in moveTo share one iterator;
    // getResultIterator(true) replaces it.
    AxisIterator resultIterator;
    private RecordSetHelper recordLoader;
    private Direction direction;
    private int nbRecords;
    // Element 0 holds stored row lowIndex, which is why getRecord subtracts lowIndex.
    private List<String[]> records = new ArrayList<String[]>();
    // SimpleDateFormat is not thread-safe and this instance is static and shared, so getCellObject
    // parses under a lock on it.
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    @Inject
    protected final ITemporaryStorageService fileService = null;
    
    WIRecordSet(){}

    public void initLoad() {
        try {
            nbRecords = getAxisNode().getRowCount();
            direction = Direction.FORWARD;
            recordLoader = new RecordSetHelper(fileService.createStorage(getCtx()).getRandomAccessFile(), getAxisNode().getColumnCount());

            if (nbRecords > 0) {
                // load the 1st record
                String[] rec = recordLoader.loadRecord(this.getResultIterator(true));
                records.add(rec);
            }
        } catch (Exception e) {
            // Any failure while loading, including creating the storage, is rethrown as
            // ServerException wrapping the cause, and the state reset below is then skipped.
            throw ExceptionBuilder.make(ServerException.class, e);
        }

        // reset state variables
        lowIndex = 0;
        // After the reset the window spans only row 0 and the cursor sits on it, matching the
        // single record loaded above.
        highIndex = 0;
        currentRecord = 0;
        recordLoader.lastLoadedRecord = 0;
    }

    // Every column accessor and the iterator go through here, so a wrapped node that is not an
    // AxisNode makes them all throw UnsupportedFeatureException.
    private AxisNode getAxisNode() {
        if (this.getWrapped() instanceof AxisNode) {
        	return (AxisNode)this.getWrapped();
        } else {
            throw ExceptionBuilder.make(UnsupportedFeatureException.class);
        }
    }
    
    // initLoad passes true to start a fresh iterator. moveTo passes false and keeps reading the
    // existing one, creating it only if none exists yet.
    private AxisIterator getResultIterator(boolean createNew) {
        if (this.resultIterator == null || createNew) {
            AxisNode resultSetNode = this.getAxisNode();
            this.resultIterator = resultSetNode.createIterator();
        }
        
        return resultIterator;
    }
    
    // The bounds are inclusive stored indexes. After clearRecords both are -1, so no row counts as
    // loaded until moveTo sets them again.
    private boolean isRowInMemory(int rowIndex) {
        if (rowIndex >= lowIndex && rowIndex <= highIndex) {
            return true;
        }

        return false;
    }

    private void clearRecords() {
        records.clear();
        lowIndex = -1;
        highIndex = -1;
        currentRecord = -1;
    }

    // Rows are appended at the end, so they must be restored in increasing order starting at
    // lowIndex for getRecord's offset to stay right.
    private void loadRecordFromCache(int rowIndex)
            throws IOException {
        String[] record = recordLoader.restoreRecord(rowIndex, this.getColumnCount());
        records.add(record);

        // update higher index
        highIndex = rowIndex;
    }

    public void moveTo(int index) {
        recordLoader.checkOpen();
        if (index < 0)
            throw new IllegalArgumentException("index");

        if (nbRecords == 0)
            return;

        // check the boundaries
        if (index >= nbRecords) {
            return;
        }

        // convert from forward index to reverse index
        int realIndex = -1;
        // Example with 10 rows in reverse: caller index 2 maps to stored row 10 - 2 - 1 = 7, and
        // caller index 0 maps to row 9.
        if (this.direction == Direction.REVERSE)
            realIndex = nbRecords - index - 1;
        else
            realIndex = index;

        // is nbOfRow in memory?
        if (!this.isRowInMemory(realIndex)) {
            try {
                // first, clear the arrayList
                this.clearRecords();

                // determine the starting point of record to load
                // depending on the direction
                if (this.direction == Direction.FORWARD)
                    lowIndex = realIndex;
                else {
                    // A reverse window ends at the target row instead of starting there. With
                    // realIndex 7 and a batch size of 5, lowIndex is 7 - 5 + 1 = 3, so rows 3 to 7
                    // are covered. A negative result is clamped to 0.
                    lowIndex = realIndex - recordLoader.getNbOfRowsToLoad() + 1;
                    lowIndex = lowIndex >= 0 ? lowIndex : 0;
                }

                int rowIndex = lowIndex;
                if (recordLoader.isInCache(realIndex)) {

                    // highIndex starts at -1 from clearRecords, so the loop begins. It stops at a
                    // full batch or at the last row the helper has saved.
                    while (records.size() < recordLoader.getNbOfRowsToLoad()
                            && highIndex < recordLoader.getLastLoadedRecord()) {

                        loadRecordFromCache(rowIndex);
                        rowIndex++;
                    }
                } else {
                    if (direction == Direction.REVERSE) {
                        // select the records from the cache file as we are
                        // moving backward
                        for (int i = lowIndex; i <= recordLoader.getLastLoadedRecord(); i++) {
                            loadRecordFromCache(i);
                        }
                    }

                    // check if we can still read the result resultset
                    while (recordLoader.getLastLoadedRecord() < (lowIndex - 1)) {

                        // skip the rows preceding the window to load
                        recordLoader.loadRecord(this.getResultIterator(false));
                    }

                    // read more records from the resultSet
                    while ((records.size() < recordLoader.getNbOfRowsToLoad())
                            && recordLoader.getLastLoadedRecord() != nbRecords - 1) {
                        String[] record = recordLoader.loadRecord(this.getResultIterator(false));
                        records.add(record);

                        // update higher index
                        highIndex = recordLoader.getLastLoadedRecord();
                    }
                }
            } catch (XmlException e) {
                throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
            } catch (IOException e) {
                throw ExceptionBuilder.make(CommunicationExceptions.RecordsetCacheAccessException.class, e);
            }
        }

        // Holds the caller-facing index, not the stored one. An index past the end returned
        // earlier and leaves the cursor unchanged.
        currentRecord = index;
    }
    
    public void first() {
        recordLoader.checkOpen();
        if (nbRecords == 0)
            return;

        this.moveTo(0);
    }

    private String[] getCurrentRecord() {
        // Example with 10 rows in reverse at caller row 2: the stored row is 7, found at records
        // position 7 - lowIndex.
        if (direction == Direction.FORWARD)
            return getRecord(currentRecord);
        else {
            // reverse direction: map back to the stored row index
            return getRecord(nbRecords - currentRecord - 1);
        }
    }

    private String[] getRecord(int index) {
        return records.get(index - lowIndex);
    }

    // String columns return the raw text, and Double columns parse it with new Double. Any other
    // type is read as a yyyy/MM/dd HH:mm:ss date: an empty value gives null, and text that fails
    // to parse raises InvalidServerResponseException. With no rows the result is null.
    @Override
    public Object getCellObject(int columnIndex) throws REException {
        recordLoader.checkOpen();
        if (nbRecords == 0)
            return null;

        String[] record = getCurrentRecord();
        String val = record[columnIndex];

        Class<?> colType = getColumnType(columnIndex);

        if (colType == String.class)
            return val;
        else if (colType == Double.class)
            return new Double(val);
        else {
            if (Strings.isEmpty(val))
                return null;
            else {
                try {
                    Date d;
                    synchronized (dateFormat) {
                        d = dateFormat.parse(val);
                    }
                    return d;
                } catch (ParseException e) {
                    throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class);
                }
            }
        }
    }

    @Override
    public int getColumnCount() {
        return this.getAxisNode().getColumnCount();
    }

    @Override
    public String getColumnDataSourceObjectID(int columnIndex) {
        return this.getAxisNode().getColumnDescriptor(columnIndex).getObjectIdentifier();
    }

    @Override
    public String getColumnName(int columnIndex) throws REException {
        return this.getAxisNode().getColumnDescriptor(columnIndex).getName();
    }

    @Override
    public Class getColumnType(int columnIndex) throws REException {
    	return this.getAxisNode().getColumnDescriptor(columnIndex).getDataType();
    }

    @Override
    public int getDirection() {
        return this.direction.getIntValue();
    }

    @Override
    public int getRow() {
        recordLoader.checkOpen();
        return this.currentRecord;
    }

    @Override
    public int getRowCount() {
        return this.nbRecords;
    }

    @Override
    public boolean isFirst() {
        recordLoader.checkOpen();
        if (this.direction == Direction.FORWARD) {
            if (currentRecord == 0)
                return true;
            else
                return false;
        } else {
            if (currentRecord == 0)
                return true;
            else
                return false;
        }
    }

    @Override
    public boolean isLast() {
        recordLoader.checkOpen();
        if (this.direction == Direction.FORWARD) {
            if ((currentRecord == nbRecords - 1) || nbRecords == 0)
                return true;
            return false;
        }
        else {
            if ((currentRecord == nbRecords - 1) || nbRecords == 0)
                return true;
            else
                return false;
        }
    }

    @Override
    public void last() {
        recordLoader.checkOpen();
        this.setRow(nbRecords - 1);
    }

    // On the last row or an empty set it returns false without moving. Otherwise it steps one
    // caller-facing row forward, which may reload the window in moveTo.
    @Override
    public boolean next() {
        recordLoader.checkOpen();

        if ((currentRecord == nbRecords - 1) || nbRecords == 0)
            return false;

        this.moveTo(currentRecord + 1);
        return true;
    }

    // Returns false at row 0, and otherwise steps back one caller-facing row.
    @Override
    public boolean previous() {
        recordLoader.checkOpen();

        if (currentRecord == 0)
            return false;

        this.moveTo(currentRecord - 1);
        return true;
    }

    @Override
    public void setDirection(int direction) {
        // Any value other than FORWARD's is taken as REVERSE. Switching direction reloads the
        // window around the current row.
        if (direction == Direction.FORWARD.getIntValue()) {
            this.direction = Direction.FORWARD;
            // The caller index stays the same, but moveTo maps it through the new direction, so
            // with 10 rows index 2 now reads stored row 7.
            this.moveTo(currentRecord);
        } else {
            this.direction = Direction.REVERSE;
            // load prev nbOfRow record
            this.moveTo(currentRecord);
        }

    }

    @Override
    public void setRow(int rowIndex) {
        this.moveTo(rowIndex);
    }

    private int currentRecord;
    // Inclusive stored-row bounds of records; both are -1 while the window is empty.
    private int lowIndex;
    private int highIndex;
}
