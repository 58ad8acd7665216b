package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IDatabaseField;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datainterface.fields.ISQLExpressionField;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.processingplan.BurstingIndexField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;
import com.torvevia.reports.dpom.processingplan.SpecialDatabaseField;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.keys.EncryptionKeys;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.SharedObject;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.Cache;
import com.dranetor.reports.common.collection.LRUSoftCache;
import com.dranetor.reports.common.collection.NullCache;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.BDPTempFileTypes;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.dranetor.reports.saveddata.offsetmanager.BDPFieldOffsetManager;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class that manages the saved database records. Allows access to records and fields by index and
 * field offset manager.
 *
 */
public class SavedData implements ISavedData
{
    /**
     * The Categories for logging and tracing.
     */
    private static final Logger logger = Logger.getLogger(SavedData.class.getName());

    /**
     * Used both as the batch size given to the batch manager and as the value reported by
     * getRecordBatchSize.
     */
    private static final int RecordBatchSize = 1000;    // Batch size to use for database record batches.

    private RecordBatchManager databaseBatches;    // database records
    private MemoBatchManager memoBatches;          // sub-records for memos

    /** Whether the result set is partial or not. */
    private boolean isPartialResultSet = true;

    private int nTotalRecords;     // total records

    /** FieldOffsetItem for each field in the Database. */
    private final Map<FieldKey, FieldOffsetItem> fieldOffsets;

    /** All database fields with saved data. */
    private final Collection<Field> fields;

    /** Length of each record in a database Record. */
    private int databaseRecordLength;

    /** FieldOffsetItem for any special database fields. */
    private final Map<SpecialDatabaseField, FieldOffsetItem> specialFieldOffsets;

    /** The Temporary File Manager. */
    private final TempFileManager2 tempFileMgr;

    /** The pmt file manager. */
    private final BDPPmtFileManager pmtFileMgr;

    /** Keeps track of whether or not saving records to disk is complete or not. */
    private boolean totalRecordsKnown;

    /** List of sorts applied to the data. */
    private List<SortFieldInfo> appliedSorts = new ArrayList<SortFieldInfo>();

    /** Placeholder stored in the value cache for values that are null. */
    private static final CrystalValue NULL_VALUE = NumberValue.fromScaledDouble(-777.0);

    /**
     * List of BurstingIndexField instances for the Database fields that are
     * going to have each row values indexed during save.
     */
    private List<BurstingIndexField> databaseBurstingIndexFields;

    /** StringComparator to break ties when sorting on record numbers. */
    private Comparator<String> comparator;


    // variables to support convert-on-demand from version 12 engines.
    // controls whether we should try to convert version 12 records directly
    public final static boolean tryTodirectlyConvertOnDemandV12Records=true;
    // set during loading of a V12 report if we determine the records can be directly converted
    boolean directlyConvertOnDemandV12Records=false;
    // set when we start to load V12 records
    boolean loadingV12Records = false;

    // memo Field offsets for 12 conversion
    FieldOffsetItem[] memoFieldOffsets;

    private Cache<Integer, IRow> rowCache;

    /**
     * Row implementation class. This is just a view that maps field definitions to the stored values.
     */
    private class DBRecord implements IRow
    {
        private final Record dbRecord;
        private final Record memoRecord;
        /** Cache for database field values. */
        private Map<FieldKey, CrystalValue> valueCache;        /** FieldKey -> value mapping */

        private Map<SpecialDatabaseField, CrystalValue> specialDBValueCache;/** special db field -> value mapping */

        /**
         * Ctor.
         *
         * @param dbRecord
         * @param memoRecord
         */
        public DBRecord( Record dbRecord, Record memoRecord )
        {
            super();
            this.dbRecord = dbRecord;
            this.memoRecord = memoRecord;
            this.valueCache = null;
            this.specialDBValueCache = null;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            Field f;
            CrystalValue val;
            FieldOffsetItem fOffItem;

            // Only regular fields are listed, not special fields. Reading each value also fills
            // the row's value cache.
            FieldOffsetItem[] items = fieldOffsets.values().toArray(new FieldOffsetItem[fieldOffsets.size()]);
            for( FieldOffsetItem item : items )
            {
                fOffItem = item;
                f = fOffItem.getFieldDefinition();

                try
                {
                    val = this.getValue(f);
                }
                catch( FieldFetchException e )
                {
                    val = null;
                }
                sb.append(f.getName());
                sb.append( ": " + val + ", ");
            }
            return sb.toString();
        }

        // this function uses the offset manager information or tries to grab the value from the memo if it exists.
        /**
         * @see IRow#getValue(IField)
         */
        public CrystalValue getValue( IField field ) throws FieldFetchException
        {
            CrystalValue value = this.getValueFromCache( field );
            if( value != null )
            {
                // The cached value can be a null in which case we return null.
                return ( value == NULL_VALUE ? null : value );
            }

            FieldOffsetItem fItem = getFieldOffsetItem( field );
            if( fItem == null )
            {
                // This should not happen.
                throw new FieldFetchException("JRC00003557",
                        null, SavedDataResources.getFactory(), "UnknownField");
            }

            try
            {
                // get the value
                int fieldNInRecord = fItem.getFieldNInRecord();
                // memoFieldOffsets is indexed by the field's number in the record and is only
                // built by the external-info initOnDemand, which also sets loadingV12Records. Null
                // slots (non-memo fields) fall through to the main database record.
                if (loadingV12Records && memoRecord != null && memoFieldOffsets[fieldNInRecord] != null)
                    value = memoRecord.getFieldData(memoFieldOffsets[fieldNInRecord]);
                else
                    value = dbRecord.getFieldData( fItem );
            }
            catch( SavedDataException e )
            {
                // Get the full name of the field.
                String name = field.getFullName();
                logger.error("failed to find data for " + name);

                throw new FieldFetchException( null, e );
            }

            // Add value to the cache and return it.
            this.cacheValue( field, value );
            return value;
        }

        /**
         * Retrieve a CrystalValue from the value cache.
         *
         * @param field
         * @return the cached value, or null if none is cached
         */
        private CrystalValue getValueFromCache( IField field )
        {
            CrystalValue value = null;

            if( field instanceof SpecialDatabaseField )
            {
                // Special fields are cached by the field instance. All other fields are cached by
                // FieldKey, matching how getFieldOffsetItem looks them up.
                value = ( this.specialDBValueCache == null ? null : this.specialDBValueCache.get( field ) );
            }
            else
            {
                value = ( this.valueCache == null ? null : this.valueCache.get( field.getFieldKey() ) );
            }

            return value;
        }

        /**
         * Add field and value to the cache map.
         *
         * @param field
         * @param value
         */
        private void cacheValue( IField field, CrystalValue value )
        {
            // Binary values are never cached, so each getValue reads them from the record again.
            if( value instanceof BinaryValue == false )
            {
                // Binary values are not cached.

                // create need to cache list
                if( field instanceof SpecialDatabaseField )
                {
                    if( this.specialDBValueCache == null )
                    {
                        this.specialDBValueCache = createSpecialDBValueCacheMap();
                    }

                    // Null values are stored as the NULL_VALUE instance.
                    this.specialDBValueCache.put( (SpecialDatabaseField)field, (value == null ? NULL_VALUE : value ) );
                }
                else
                {
                    if( this.valueCache == null )
                    {
                        this.valueCache = createCacheMap();
                    }

                    this.valueCache.put( field.getFieldKey(), (value == null ? NULL_VALUE : value ) );
                }
            }
        }



        /**
         * Create a map used for caching field values
         *
         * @return a new map
         */
        private Map<FieldKey, CrystalValue> createCacheMap()
        {
            return new HashMap<FieldKey, CrystalValue>( 5 );
        }

        /**
         * Create a map used for caching database special field values.
         *
         * @return a new map
         */
        private Map<SpecialDatabaseField, CrystalValue> createSpecialDBValueCacheMap()
        {
            return new HashMap<SpecialDatabaseField, CrystalValue>( 2 );
        }
    }


    /**
     * SavedData ctor.
     *
     * @param state
     * @param tempFileMgr
     * @param pmtFileMgr
     * @throws SavedDataException
     */
    public SavedData( BDPProcessingState state, TempFileManager2 tempFileMgr, BDPPmtFileManager pmtFileMgr )
            throws SavedDataException
    {
        this.tempFileMgr = tempFileMgr;
        this.pmtFileMgr = pmtFileMgr;

        // Get the BDPFieldOffsetManager out of the processing state object.
        BDPFieldOffsetManager offsetMgr = state.getOffsetManager();

        // Get the length of the database records from offset mgr.
        this.databaseRecordLength = offsetMgr.getDatabaseRecordLength();

        // Get the recurring fields in the database.
        List recurringDBFields = state.getRecurringDatabaseFields();
        int recurringFieldCount = recurringDBFields.size();

        // Build the field offset mapping.
        this.fields = new ArrayList<Field>( recurringFieldCount );
        // A LinkedHashMap keeps the recurring field order. The batch field layout and toString
        // both iterate its values in that order.
        this.fieldOffsets = new LinkedHashMap<FieldKey, FieldOffsetItem>( recurringFieldCount );
        Iterator fieldIter = recurringDBFields.iterator();

        while( fieldIter.hasNext() )
        {
            // Get domain field def and FieldKey.
            Field field = (Field)fieldIter.next();
            // each field has a corresponding FieldKey
            FieldKey fieldKey = field.getFieldKey();

            this.fields.add( field );

            // Handle database fields, and SQL fields.
            FieldOffsetItem fieldOffsetItem;
            // Only database and SQL expression fields are accepted. Any other field type rejects
            // the whole constructor.
            if( field instanceof IDatabaseField )
            {
                fieldOffsetItem = offsetMgr.getDatabaseOffsetItem( field );
            }
            else if( field instanceof ISQLExpressionField )
            {
                fieldOffsetItem = offsetMgr.getSQLExpressionOffsetItem( field );
            }
            else
            {
                // Right now it is just DatabaseField and SQLExpressionField.
                throw new SavedDataException("JRC00003559", null, SavedDataResources.getFactory(),
                        "InvalidFieldDefinitionType");
            }

            // domain fields are used as keys.
            this.fieldOffsets.put( fieldKey, fieldOffsetItem );
        }

        // Get the special field offsets from the offset manager.
        this.specialFieldOffsets = offsetMgr.getSpecialDatabaseOffsets();

        // Load a list of bursting index fields in the report's query.
        this.databaseBurstingIndexFields = state.getProcessingPlan().getDatabaseBurstingIndexFields();

        // Only the first context definition supplies the string comparator used by bursting
        // indexes.
        ContextDefinition contextDef = state.getProcessingPlan().getContextDefinitions().get(0);

        // Initialize the StringComparator object.
        this.comparator = contextDef.getProcessingOptions().getStringComparator();
    }

    /**
     * @return True if has variable sized batches.
     */
    public boolean hasVariableSizedBatches()
    {
        // Without batch managers there are no variable sized batches.
        return ( this.databaseBatches != null ? this.databaseBatches.hasVariableSizedBatches() : false );
    }

    /**
     * @return The total number of rows in the SavedData object.
     */
    public int getNRows()
    {
        return this.nTotalRecords;
    }

    /**
     * Set whether the result set is partial or not.
     *
     * @param isPartial
     */
    public void setIsPartialResultSet( boolean isPartial )
    {
        this.isPartialResultSet = isPartial;
    }

    /**
     * @return Whether the result set is partial or not.
     */
    public boolean isPartialResultSet()
    {
        return this.isPartialResultSet;
    }

    /**
     * @return the number of batches in the saved data.
     */
    public int getNBatches()
    {
        // Zero batches until rows are added, loaded or initialised on demand.
        if( this.databaseBatches != null )
        {
            return this.databaseBatches.getBatchCount();
        }
        else
        {
            return 0;
        }
    }

    /**
     * @param batchNum
     * @return number of records in the given batch.
     */
    public int getNRecordsInBatch( int batchNum )
    {
        if( this.databaseBatches != null )
        {
            return this.databaseBatches.getNRecordsInBatch( batchNum );
        }
        else
        {
            return 0;
        }
    }

    /**
     * @return the collection of recurring database fields.
     */
    Collection<Field> getDatabaseFields()
    {
        return Collections.unmodifiableCollection( this.fields );
    }

    /**
     * @param field The field to obtain the field offset item for.
     * @return The field offset item for the given field, or null if the field is not known.
     */
    private FieldOffsetItem getFieldOffsetItem( IField field )
    {
        FieldOffsetItem fieldOffsetItem = null;
        if( field instanceof SpecialDatabaseField )
        {
            fieldOffsetItem = this.specialFieldOffsets.get( field );
        }
        else
        {
            fieldOffsetItem = this.fieldOffsets.get( field.getFieldKey() );
        }

        // With assertions off, an unknown field returns null here. getValue turns that into a
        // FieldFetchException, while addRow would pass the null on.
        CrystalAssert.ASSERT( fieldOffsetItem != null , "The offset item is null.");

        return fieldOffsetItem;
    }

    /**
     * Initialze the row cache based on the number of records saved.
     */

    private void initializeRowCache()
    {
        assert (rowCache == null);
        // Tables with fewer than 16 rows get a NullCache instead of an LRU row cache. The choice
        // is made once, on the first getRow, and is not revisited as rows are added.
        boolean enableCaching = getNRows() >= CACHING_THRESHOLD ? true : false;
        if ( enableCaching )
            rowCache = new LRUSoftCache<Integer,IRow>(256, false);
        else
            rowCache = NullCache.getInstance();
    }

    private static final int CACHING_THRESHOLD = 16;

    /**
     * Get the row with specified index. Returns an instance of DBRecord.
     */

    public IRow getRow(IRow name, int index) throws SavedDataException
    {
        if (rowCache == null)
        {
            // Created lazily so that the row count is known when the cache type is chosen. dispose
            // resets it to null, so the next call builds it again.
            initializeRowCache();
        }

        // Rows are cached by absolute index. The cached DBRecord also keeps its own per-field
        // value cache.
        IRow row = rowCache.get (index);
        if (row != null)
            return row;

        Record record;
        Record record2=null;
        if( this.databaseBatches != null )
        {
            record = this.databaseBatches.getRecord( index, null );
        }
        else
        {
            // Reading rows before any batch manager exists is an error, not an empty result.
            throw new CrystalNullPointerException("JRC00004956",
                    "databaseBatches not initialized");
        }

        if ( this.memoBatches != null )
        {
            // Memo records are looked up by the physical record number stored in the row, not by
            // the absolute index. If the records have been reordered, the index no longer matches
            // the order in which the memo data was written.
            NumberValue value = (NumberValue)record
                    .getFieldData(getFieldOffsetItem(SpecialDatabaseField.PhysicalRecordNumberField));
            int phisicalRecNum = value.getInt();
            record2 = this.memoBatches.getRecord(phisicalRecNum, null);
        }

        row = new DBRecord(record, record2);
        rowCache.put(index, row);
        return row;
    }

    /**
     * Get the row with specified index for the BatchManager identifed by name.
     */
    public IRow getRow(IRow name, int batch, int rowInBatch) throws SavedDataException
    {
        if( this.databaseBatches != null )
        {
            // Converts the batch and position to an absolute index, so the row is shared with
            // index-based lookups through the row cache.
            int index = this.databaseBatches.getAbsoluteRecordNumber( batch, rowInBatch );
            return getRow( name, index );
        }
        throw new SavedDataException("JRC00003561", null,
                SavedDataResources.getFactory(), "No database batch manager");
    }

    /**
     * Add a row of data to the Saved Data.
     *
     * @param row Row to add.
     * @exception SavedDataException Throws if failure occurs.
     */
    public void addRow( IRow row ) throws SavedDataException
    {
        addRow(row, false);
    }

    /**
     * Add a row of data to the Saved Data.
     *
     * @param row Row to add.
     * @param variableLengthRecords Indicates if this record should have a fixed length or not.
     * @exception SavedDataException Throws if failure occurs.
     */
    public void addRow( IRow row,boolean variableLengthRecords ) throws SavedDataException
    {
        // Batch managers are created lazily on the first row, always with a fixed-length layout.
        if( this.databaseBatches == null )
        {
            // This method always fixed length records
            createBatchManagers(false);
        }

        // Create a new DatabaseRecord in the DatabaseBatch.
        // Add either fixed or varable length record
        if (!variableLengthRecords)
        {
            this.databaseBatches.addNewRecord();
        }
        else
        {
            // The variable-length form passes the record length explicitly.
            this.databaseBatches.addNewRecord(this.databaseRecordLength);
        }

        // Add the field data to the record.
        Iterator fieldIter = this.fields.iterator();
        while( fieldIter.hasNext() )
        {
            // Get Field and look up its FieldOffsetItem.
            Field field = (Field)fieldIter.next();
            // Null entries in the field list are skipped and leave their slot unwritten.
            if( field == null )
            {
                continue;
            }

            FieldOffsetItem offsetItem = this.getFieldOffsetItem( field );

            // Get Value in row object for field and store on disk in the database record.
            try
            {
                CrystalValue value = row.getValue( field );
                this.databaseBatches.setLastRecordFieldData( offsetItem, value );
            }
            catch( CrystalException e )
            {
                throw new SavedDataException( (String)null, e );
            }
        }

        // Set the value of the persistent record number for the record.
        FieldOffsetItem pRecNoItem = this.getFieldOffsetItem( SpecialDatabaseField.PhysicalRecordNumberField );
        // The physical record number is the row count before this row is counted, so the first row
        // gets 0, the second 1, and so on.
        NumberValue pRecNoValue = NumberValue.fromLong( this.getNRows() );

        try
        {
            this.databaseBatches.setLastRecordFieldData( pRecNoItem, pRecNoValue );
        }
        catch( CrystalException e )
        {
            throw new SavedDataException( (String)null, e );
        }

        // update row count
        this.nTotalRecords++;
    }

    /**
     * @return True if all the records have been added to the saved data.
     */
    public boolean isValid()
    {
        return isComplete();
    }

    /**
     * @return False until finishedAddingRecords() is called, meaning all Records
     *         have been added.
     */
    private boolean isComplete()
    {
        return this.totalRecordsKnown;
    }

    /**
     * Called by the opener to make sure that any partially filled
     * batch gets flushed to disk, and becomes part of the batch (or record)
     * list.
     *
     * @exception SavedDataException Throws if failure occurs.
     */
    public void finishedAddingRecords() throws SavedDataException
    {
        // if we have a partially filled batch flush it an add it to the
        // batch list.
        this.totalRecordsKnown = true;

        if( this.databaseBatches != null )
        {
            this.databaseBatches.finishedAddingRecords();
        }
    }

    /**
     * Reopens the saved data for adding records, using variable sized batches.
     */

    public void setAddingRecords()
    {

        this.totalRecordsKnown = false;

        if( this.databaseBatches == null )
        {
            // This method always fixed length records
            createBatchManagers(false);
        }

        // Reopening switches to variable sized batches, and the row count is resynced from the
        // items already held by the batch manager.
        this.databaseBatches.setVariableSizedBatches(true);

        this.nTotalRecords = databaseBatches.getTotalItems();
    }


    /**
     * @return True if the data has been presorted.
     */
    boolean isPreSortedData()
    {
        return false;
    }

    /**
     * @see ISavedData#store(ReportArchive)
     */
    public void store( ReportArchive recordWriter ) throws SaveLoadException
    {
        // Start group.
        recordWriter.ARstartRecord( 3024, 3072, 4 );

        // Whether there are record batches to store.
        boolean recordCacheLoaded = this.databaseBatches != null;

        // Store simple data members.
        recordWriter.storeBoolean( this.totalRecordsKnown );
        // load reads these values back in the same order: boolean, int32, boolean. The order and
        // the record tags must stay paired with load.
        recordWriter.storeInt32( this.nTotalRecords );

        // Store the flag indicating if there are record batches.
        recordWriter.storeBoolean( recordCacheLoaded );

        recordWriter.ARendDataMembers();

        try
        {
            // Write the Database Record Batches.
            if( recordCacheLoaded )
            {
                this.databaseBatches.store( this.pmtFileMgr, recordWriter );
            }
        }
        catch( IOException exc )
        {
            throw new SaveLoadException("JRC00003563",null,exc);
        }
        catch( SavedDataException e )
        {
            // Any SavedDataException from storing the batches is reported as an invalid saved data
            // version.
            throw new SaveLoadException(
                    "JRC00002056", "", SavedDataResources.getFactory(), "InvalidSavedDataVersion");
        }

        // End group.
        recordWriter.ARstartRecord( 3025, 3072, 0 );
        recordWriter.ARendDataMembers();
    }

    /**
     * Load a SavedData into memory from disk.
     *
     * @param recordReader reads data from disk.
     * @exception SaveLoadException Throws if failure occurs.
     */
    private void load(RecordReader recordReader, IWorkerProgress progressTracker)
            throws SaveLoadException
    {
        recordReader.ARexpectRecord( 3024, 3072, 3025 );

        // Load the simple data members.
        this.totalRecordsKnown = recordReader.loadBoolean();
        this.nTotalRecords = recordReader.loadInt32();

        boolean recordCacheLoaded = recordReader.loadBoolean();

        recordReader.ARendDataMembers();

        if( recordCacheLoaded )
        {
            // Load the Database Record Batch Manager.
            this.createBatchManagers( true );
            // Loading passes the spilled-records file holder to the batch manager. A fresh build
            // passes none.
            this.databaseBatches.load( this.pmtFileMgr, recordReader, progressTracker );
        }

        recordReader.ARexpectRecord( 3025, 3072, 3025 );
        recordReader.ARendDataMembers();
    }

    /**
     * Static convenience method that creates a totally initialized SavedData object from a disk archive.
     *
     * @param state
     * @param tempFileManager
     * @param pmtFileMgr
     * @param recordReader
     * @return a SavedData object.
     * @exception SaveLoadException Throws if failure occurs.
     */
    public static SavedData Load( BDPProcessingState state, TempFileManager2 tempFileManager,
            BDPPmtFileManager pmtFileMgr, RecordReader recordReader, IWorkerProgress progressTracker )
            throws SaveLoadException
    {
        SavedData savedData = null;

        try
        {
            // Construct the object.
            savedData = new SavedData( state, tempFileManager, pmtFileMgr );
        }
        catch( SavedDataException obj )
        {
            throw new SaveLoadException("JRC00005523", obj);
        }

        // Load the rest of the object from the given RecordReader.
        savedData.load( recordReader, progressTracker );

        return savedData;
    }
    /**
     * Creates the database batch manager.
     *
     * @param loading True when loading from disk; the spilled records file holder is then passed on.
     */
    private void createBatchManagers(boolean loading)
    {
        BDPPmtFileHolder fileHolder = null;

        // If were are loading from a disk then pass the BDPPmtFileHolder to the
        // RecordBatch.
        if (loading)
        {
            // Only a load needs an existing spilled-records file, so it is fetched only then.
            fileHolder = this.pmtFileMgr.getFileHolder( BDPPmtFileHolder.BDPPmtFileType.DBSpilledRecords );
        }

        // Build the BatchFields list for use by DatabaseBatch
        List batchFields = Batch.buildBatchFieldLayout(this.fieldOffsets.values());

        this.databaseBatches = new DatabaseBatchManager(getEncryptionKey(), this.tempFileMgr, fileHolder, batchFields);

        // isPreSortedData always returns false here. The external on-demand path sets the real
        // flag afterwards.
        this.databaseBatches.setPreSortedRecords(this.isPreSortedData());

        this.databaseBatches.setBatchSize( RecordBatchSize );
        this.databaseBatches.setItemSize(databaseRecordLength);
        // Initialize the BurstingIndexManager for managing field bursting index information.
        initializeBurstingIndexManager();
    }

    public byte[] getEncryptionKey()
    {
        return EncryptionKeys.RECORD_KEY;
    }

    /**
     * Cleanup record batch and report access pmt file.
     */
    public void dispose()
    {

        if( this.databaseBatches != null )
        {
            this.databaseBatches.dispose();
        }
        this.rowCache = null;
        // Dropping the row cache releases the cached DBRecords. Their records refer to batches
        // that have just been disposed.
        this.appliedSorts.clear();

    }

    /**
     * @see ISavedData#getRecordBatchSize()
     */
    public int getRecordBatchSize()
    {
        return RecordBatchSize;
    }

    /**
     * @return the pmt offset for the record.
     */
    public RecordPosition getRecordPosition( int recordNum )
    {
        return this.databaseBatches.getRecordPosition( recordNum );
    }

    /**
     * @see ISavedData#finishLoadingOnDemand(IWorkerProgress)
     */
    public void finishLoadingOnDemand(IWorkerProgress progressTracker) throws SavedDataException
    {
        if( this.databaseBatches != null )
        {
            this.databaseBatches.finishLoadingOnDemandBatches(progressTracker);
        }
    }


     /**
     * Perform a mapping of field id's
     * @param offsets
     * @param info
     * @return the offset items adjusted to the external saved data layout
     */

    private List<FieldOffsetItem> fixupOffsetItems(List<FieldOffsetItem> offsets, IExternalSavedDataInfo.DataSourceInfo  info)
     {
         ArrayList<FieldOffsetItem> rval = new ArrayList<FieldOffsetItem>();
         int higestFieldN = 0;
         FieldOffsetItem origPhysRecItem = null;
         FieldOffsetItem newPhysRecItem = null;
                     // check original offset collection , the externalInfo could be for sub-set of fields.
         Iterator<FieldOffsetItem> origItemsIter = offsets.iterator();
         while (origItemsIter.hasNext())
         {
             FieldOffsetItem item = origItemsIter.next();
             if ( item.getFieldDefinition() == SpecialDatabaseField.PhysicalRecordNumberField)
             {
                 origPhysRecItem = item;
                 // the physical record number is placed in the last 4 bytes of the external record

                 newPhysRecItem = new FieldOffsetItem(item);
                 // The physical record number occupies the last 4 bytes of the external record.
                 // For a record length of 120 the offset is 116.
                 newPhysRecItem.setOffsetInRecord( info.offsetMgrInfo.databaseFieldRecordLength-4);
                 rval.add(newPhysRecItem);
                 continue;
             }
             // match by field name
             String fullName = item.getFieldDefinition().getFullName();
             boolean foundFieldNLookup = false;

             int size = info.offsetMgrInfo.databaseFieldOffsets.size();
             for(int i=0; i<size; i++ )
             {
                 IExternalSavedDataInfo.FieldOffsetItem fi= info.offsetMgrInfo.databaseFieldOffsets.get(i);
                 if (  fullName.equals( fi.getFieldDefinition().getFullName()) )
                 {
                     // This also rewrites the field number on the original item. The highest-field
                     // scan at the end of the loop reads that updated number.
                     item.setFieldNInRecord(fi.getFieldNInRecord());
                     FieldOffsetItem newitem = new FieldOffsetItem(item);
                     newitem.setLengthInRecord(fi.getLengthInRecord());
                     newitem.setOffsetInRecord( fi.getOffsetInRecord());
                     rval.add(newitem);
                     foundFieldNLookup= true;
                     break;
                 }
             }

             // SQL expression offsets are only searched when no database field matched, and only
             // when that list is present.
             if (!foundFieldNLookup && info.offsetMgrInfo.SQLExpressionFieldOffsets != null)
             {
                 size=  info.offsetMgrInfo.SQLExpressionFieldOffsets.size();
                 for( int j=0; j<size; j++)
                 {
                     IExternalSavedDataInfo.FieldOffsetItem fi= info.offsetMgrInfo.SQLExpressionFieldOffsets.get(j);
                     if (  fullName.equals( fi.getFieldDefinition().getFullName()) )
                     {
                         item.setFieldNInRecord(fi.getFieldNInRecord());
                         FieldOffsetItem newItem = new FieldOffsetItem(item);
                         newItem.setLengthInRecord(fi.getLengthInRecord());
                         newItem.setOffsetInRecord( fi.getOffsetInRecord());
                         rval.add(newItem);
                         foundFieldNLookup= true;
                         break;
                     }
                 }
            }
             // every field must be matched unless the data is grouped
            assert( foundFieldNLookup || info.groupByData);

            if( item.getFieldNInRecord() > higestFieldN )
                higestFieldN = item.getFieldNInRecord();

         }
         // If the physical record number's field number is not above every mapped field, move it
         // just past them so it cannot collide. For example, a highest mapped field of 7 puts it
         // at 8. Both the original item and its copy are updated.
         if( origPhysRecItem != null && origPhysRecItem.getFieldNInRecord() <= higestFieldN )
         {
             origPhysRecItem.setFieldNInRecord(higestFieldN + 1);
             newPhysRecItem.setFieldNInRecord(higestFieldN + 1);
         }



         return rval;
    }


    // Maps the field ids to the offsets described by the record provider's meta information.

    private List<FieldOffsetItem> fixupOffsetItems( List<FieldOffsetItem> originalItems , IRecordProvider provider, int softBaseRecordLen)
    {
        ArrayList<FieldOffsetItem> finalItems = new ArrayList<FieldOffsetItem>();
        IRecordProvider.RecordProviderInfo info =  provider.getMetaInfo();
        // check original offset collection , the externalInfo could be for sub-set of fields.
        for( FieldOffsetItem item : originalItems)
        {
            if ( item.getFieldDefinition() == SpecialDatabaseField.PhysicalRecordNumberField)
            {
                FieldOffsetItem newitem = new FieldOffsetItem(item);
                // Same layout rule as the external path: the physical record number sits in the
                // last 4 bytes. A base length of 64 puts it at offset 60.
                newitem.setOffsetInRecord( softBaseRecordLen -4);
                finalItems.add(newitem);
                continue;
            }

            // match by field name
            String fullName = item.getFieldDefinition().getFullName();
            boolean foundFieldNLookup = false;
            for ( int i=0; i< info.dbFieldOffsets.length; i++ )
                if (  fullName.equals( info.dbFieldOffsets[i].getFieldDefinition().getFullName()) )
                {

                    IRecordProvider.FieldOffsetItem fi= info.dbFieldOffsets[i];
                    item.setFieldNInRecord(fi.getFieldNInRecord());
                    FieldOffsetItem newitem = new FieldOffsetItem(item);
                    newitem.setLengthInRecord(fi.getLengthInRecord());
                    newitem.setOffsetInRecord( fi.getOffsetInRecord());
                    finalItems.add(newitem);
                    foundFieldNLookup= true;
                    break;
                }

            // Unlike the external path, there is no allowance for unmatched fields here.
            assert( foundFieldNLookup );
        }
        return finalItems;
    }



    /**
     * @see ISavedData#initOnDemand(SharedObject, IWorkerProgress)
     */
    public void initOnDemand( SharedObject<IRecordProvider> recordProvider,IWorkerProgress progressTracker)
            throws SavedDataException
    {
        List<FieldOffsetItem> offsetItems = new ArrayList<FieldOffsetItem>(this.fieldOffsets.values());
        offsetItems.addAll(this.specialFieldOffsets.values());

        directlyConvertOnDemandV12Records = tryTodirectlyConvertOnDemandV12Records;

        List<FieldOffsetItem> offsetItemsFinal= offsetItems;

        if (directlyConvertOnDemandV12Records)
        {
            // sanity check that there is meta information for the archive
            if( recordProvider.get().getMetaInfo().dbFieldOffsets == null ||
                ( offsetItems.size() > 1 &&  recordProvider.get().getMetaInfo().dbFieldOffsets.length == 0 ))
                directlyConvertOnDemandV12Records = false; // be safe

            // check for special types
            if( directlyConvertOnDemandV12Records )
            {
                // memo, blob and SQL expression fields are not converted directly

                for ( FieldOffsetItem item : offsetItems)
                {
                    ValueType trueValType = item.getFieldDefinition().getBaseValueType();

                    // A single blob, memo or SQL expression field disables direct conversion for
                    // all fields.
                    if ( trueValType.equals(ValueType.blob) ||  trueValType.equals(ValueType.memo) ||
                            item.getFieldDefinition() instanceof SQLExpressionField )
                    {
                        directlyConvertOnDemandV12Records = false;
                        break;
                    }

                }
            }

            if (directlyConvertOnDemandV12Records)
            {
                // map the field ids to the order they appear in the 12 archive
                IRecordProvider.RecordProviderInfo info =  recordProvider.get().getMetaInfo();
                // The record provider's record length decides where the physical record number
                // lands.
                offsetItemsFinal = this.fixupOffsetItems(offsetItems, recordProvider.get(), info.dbRecordLength );
            }

        }

        if( this.databaseBatches == null )
        {
            this.createBatchManagers(false);
        }

        // The unmodified offset list is passed whenever direct conversion was turned off above.
        this.databaseBatches.initOnDemandBatch( recordProvider, offsetItemsFinal,progressTracker, directlyConvertOnDemandV12Records);

        // we know how many records we have
        this.nTotalRecords = this.databaseBatches.getTotalItems();
        // The batch manager now knows the full record count, so the data counts as complete and
        // bursting indexes become available.
        this.totalRecordsKnown = true;

    }

    /**
     * @see ISavedData#initOnDemand(IExternalSavedDataInfo.DataSourceInfo, IWorkerProgress)
     */
    public void initOnDemand( IExternalSavedDataInfo.DataSourceInfo info, IWorkerProgress progressTracker) throws SavedDataException
    {

        // table for memo fields
        loadingV12Records = true ;// set flag indicating we are 12

        List<FieldOffsetItem> regularOffsetItems = new ArrayList<FieldOffsetItem>(this.fieldOffsets.values());
        regularOffsetItems.addAll(this.specialFieldOffsets.values());

        ArrayList<FieldOffsetItem> mainBatchManagerOffsets = (ArrayList<FieldOffsetItem>)regularOffsetItems;

        boolean foundMemoFields = false;
        // here info may represent a sub-set of the fields
        List<FieldOffsetItem> offsetItems = fixupOffsetItems(regularOffsetItems, info);

        // create the memo field offset table used by the memo manager
        int totalMemoFields=0;
        // The table must hold the highest field number as well as the item count. For example, 5
        // items whose highest field number is 9 need 10 slots, so the store below never runs past
        // the end.
        int currentFieldSize = offsetItems.size(); // the largest field id for the field.
        for ( FieldOffsetItem item : offsetItems )
        {
            if (item.getFieldNInRecord() >= currentFieldSize)
                currentFieldSize = item.getFieldNInRecord() +1;
        }

        memoFieldOffsets = new FieldOffsetItem[currentFieldSize] ;
        for ( FieldOffsetItem item : offsetItems )
        {
            ValueType trueValType = item.getFieldDefinition().getBaseValueType();
            if ( trueValType.equals(ValueType.blob) ||  trueValType.equals(ValueType.memo) )
            {
                FieldOffsetItem memoItem = new FieldOffsetItem(item);
                // Memo items are renumbered 0 to totalMemoFields-1 so they line up with the field
                // count given to the MemoBatchManager.
                memoItem.setFieldNInRecord( totalMemoFields);

                memoFieldOffsets[item.getFieldNInRecord()] = memoItem ;


                foundMemoFields = true;
                totalMemoFields ++;
            }
        }

        if( this.databaseBatches == null )
        {
            this.createBatchManagers(false);
        }


        this.databaseBatches.initOnDemandBatch(info,  info.savedDataInfo.dbBatchManagerInfo,offsetItems,progressTracker);
        // Overrides the false presort flag that createBatchManagers always sets.
        this.databaseBatches.setPreSortedRecords( info.savedDataInfo.preSorted );
        // we know how many records we have
        this.nTotalRecords = this.databaseBatches.getTotalItems();
        this.totalRecordsKnown = true;

        // The memo manager is only created when a blob or memo field exists. Otherwise memoBatches
        // stays null and getRow never looks up a memo record.
        if (foundMemoFields)
        {
            this.memoBatches = new MemoBatchManager(totalMemoFields, this.getEncryptionKey(), this.tempFileMgr);
            this.memoBatches.setSpilledValueHeaders( info.savedDataInfo.memoSpilledValueHeaders );

            this.memoBatches.setPreSortedRecords( info.savedDataInfo.preSorted );

            // The memo manager gets an empty offset list. Its layout comes from the saved batch
            // info and spilled value headers.
            this.memoBatches.initOnDemandBatch( info, info.savedDataInfo.memoBatchManagerInfo ,new ArrayList<FieldOffsetItem>(0), progressTracker);

        }
    }


    /**
     * @see ISavedData#setAppliedSorts(Collection)
     */
    public void setAppliedSorts(Collection<SortFieldInfo> sorts )
    {
        if( sorts == null )
        {
            throw new CrystalIllegalArgumentException("JRC00004958");
        }
        // Sorts are appended, so repeated calls accumulate. Only dispose clears them. A null
        // collection is rejected.
        this.appliedSorts.addAll( sorts );
    }

    /**
     * @see ISavedData#getAppliedSorts()
     */
    public List<SortFieldInfo> getAppliedSorts()
    {
        // Callers get a read-only view that reflects later additions.
        return Collections.unmodifiableList(this.appliedSorts);
    }

    /**
     * @return whether the physical record order matches the absolute record order.
     */
    boolean getPhysicalOrderMatchesWithAbsoluteOrder()
    {
        if( this.databaseBatches != null )
        {
            return this.databaseBatches.getPhysicalOrderMatchesWithAbsoluteOrder();
        }
        else
        {
            // With no batches, physical and absolute order are treated as matching.
            return true;
        }
    }

    /**
     * Initialize the DatabaseBurstingIndexManager.
     */
    private void initializeBurstingIndexManager()
    {
        // With no bursting fields no manager is attached, and getFieldBurstingIndex returns null.
        if( this.databaseBurstingIndexFields.isEmpty() )
        {
            // There is no bursting indexing to do.
            return;
        }

        // Create BurstingIndexPmtFileInfo for two pmt files - batch index file
        // and burst values file.
        BurstingIndexManager.BurstingIndexPmtFileInfo dbBurstingPmtFileInfo = new BurstingIndexManager.BurstingIndexPmtFileInfo(
                    BDPPmtFileHolder.BDPPmtFileType.DBBatchIndex,
                    BDPPmtFileHolder.BDPPmtFileType.DBBurstValues
                );

        // Create BurstingIndexTempFileInfo for four temporary files - batch index file,
        // temporary batch index file, burst values file and temporary burst values file.
        BurstingIndexManager.BurstingIndexTempFileInfo dbBurstingTempFileInfo = new BurstingIndexManager.BurstingIndexTempFileInfo(
                    BDPTempFileTypes.DatabaseBatchIndex,
                    BDPTempFileTypes.DatabaseTempBatchIndex,
                    BDPTempFileTypes.DatabaseBurstValues,
                    BDPTempFileTypes.DatabaseTempBurstValues
                );

        // Initialize the BurstingIndexManager object.
        BurstingIndexManager burstingIndexManager = null;
        burstingIndexManager = new BurstingIndexManager( this.databaseBurstingIndexFields,
                                                         this.fieldOffsets,
                                                         this.pmtFileMgr,
                                                         this.tempFileMgr,
                                                         dbBurstingPmtFileInfo,
                                                         dbBurstingTempFileInfo,
                                                         this.comparator
                                                       );

        this.databaseBatches.setBurstingIndexManager( burstingIndexManager );
    }

    /**
     * @return FieldBurstingIndex object for the given field or null if none
     * @throws SavedDataException
     *
     * @see ISavedData#getFieldBurstingIndex(IField)
     */
    public FieldBurstingIndex getFieldBurstingIndex(IField field)
        throws SavedDataException
    {
        // if not a database field no need to go further
        if( ( field instanceof IDatabaseField || field instanceof ISQLExpressionField)
                && this.isComplete() && this.databaseBatches != null )
        {
            BurstingIndexManager burstingIndexManager = this.databaseBatches.getBurstingIndexManager();
            if( burstingIndexManager != null )
            {
                return burstingIndexManager.getFieldBurstingIndex(field);
            }
        }

        return null;
    }

    /**
     * @see ISavedData#hasFieldBurstingIndex()
     */
    public boolean hasFieldBurstingIndex() throws SavedDataException
    {
        if( this.databaseBatches != null )
        {
            BurstingIndexManager burstingIndexManager = this.databaseBatches.getBurstingIndexManager();
            if( burstingIndexManager != null && burstingIndexManager.hasFieldBurstingIndex() )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * @see ISavedData#getAbsoluteRecordNumber(int, int)
     */
    public int getAbsoluteRecordNumber(int batchNum, int indexInBatch) throws SavedDataException
    {
        if( this.databaseBatches != null )
        {
           return this.databaseBatches.getAbsoluteRecordNumber( batchNum, indexInBatch );
        }

        // Returns 0 when no batch manager exists.
        return 0;
    }


}
