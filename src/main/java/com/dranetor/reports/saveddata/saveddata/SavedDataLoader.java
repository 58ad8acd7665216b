/*
 * Reads the saved-records part of a report archive from a shared RecordReader and fills
 * IExternalSavedDataInfo structures that say where saved database, memo, formula, index,
 * spilled-field and bursting-index data sit in their streams. Load walks a fixed sequence: a
 * header record holding the batch count, then an items-per-record record (length check, flags,
 * stream ids and versions, batch infos), then skipped batch-header records, then an optional
 * bursting index. LoadDataView reads the data-view section instead: sort order, duplicate flags
 * and record-filter counts, then the filter vectors from a compressed, encrypted stream in root
 * storage. Every method reads from the same reader, so calls must follow the stored order exactly,
 * and each stream id read is passed to document.adjustNextStreamID.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.archive.ArchiveLoadException;
import com.dranetor.reports.common.archive.PeekResult;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.crypto.CryptoDefaults;
import com.dranetor.reports.common.FixedSizeBitSet;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Instances are created only by the two static entry points and live for one load; the fields
 * below carry state between the private steps.
 */
public class SavedDataLoader {

   /**
    * Shared by every loader; info and debug output is guarded by level checks so message strings
    * are only built when that level is enabled.
    */
   private static Logger logger = Logger.getLogger( "com.dranetor.reports.reportdefinition.ReportDocumentLoader" );

   private static final int BatchHeaderInfoRecordSchema0 = 0x800;
   private static final int BatchHeaderInfoRecordSchema1 = 0x801;
   /**
    * Highest batch-info record schema that loadBatchInfo accepts; a peeked record with a higher
    * schema is rejected as an invalid record.
    */
   private static final int BatchHeaderInfoRecordSchema = BatchHeaderInfoRecordSchema1;

   private static final String SavedRecordsStreamName = "SavedRecordsStream";
   private static final String MemoValuesStreamName = "MemoValuesStream";
   private static final String FormulaRecordsStreamName = "FormulaRecordsStream";
   private static final String IndexStreamName = "IndexStream";

   private static final String DatabaseSpilledFieldsStreamName = "DatabaseSpilledFields";
   private static final String FormulaSpilledFieldsStreamName = "FormulaSpilledFields";

   private static final int SavedRecordsStreamVersion0 = 0x700;
   private static final int SavedRecordsStreamVersion1 = 0x800;
   /**
    * The saved-records stream version must equal this value exactly, while the memo, formula and
    * index versions below are only checked as upper bounds, so older values of those are accepted.
    */
   private static final int SavedRecordsStreamVersion = 0x900;
   private static final int MemoValuesStreamVersion0 = 0x700;
   private static final int MemoValuesStreamVersion1 = 0x800;
   private static final int MemoValuesStreamVersion = 0x900;
   private static final int FormulaRecordsStreamVersion0 = 0x700;
   private static final int FormulaRecordsStreamVersion1 = 0x800;
   private static final int FormulaRecordsStreamVersion = 0x900;
   private static final int IndexStreamVersion0 = 0x700;
   private static final int IndexStreamVersion1 = 0x800;
   private static final int IndexStreamVersion = 0x900;
   private static final int DatabaseSpilledFieldsStreamVersion = 0x800;
   private static final int FormulaSpilledFieldsStreamVersion = 0x800;

   /**
    * Name bases given to the sort-index and record-filter stream infos that loadDataView builds.
    */
   static final String SortIndexStreamName = "DataViewSortIndex"; // DataView
   static final String RecordFilterStreamName = "DataViewRecordFilter"; // DataView
   /**
    * A sort-index or record-filter stream whose stored version exceeds these values is treated as
    * absent by loadDataView.
    */
   static final int SortIndexStreamVersion = 0x800;            // DataView
   static final int RecordFilterStreamVersion = 0x800;                      // DataView

   /**
    * Receives the SavedDataInfo built by loadSavedDataStream; null on the data-view path, which
    * never touches it.
    */
   IExternalSavedDataInfo.DataSourceInfo dsInfo;
   /**
    * Supplies the report's expected record lengths and memo count plus the field offset lists used
    * to compute compact offsets; null on the data-view path.
    */
   IExternalSavedDataInfo.OffsetMgrInfo offsetMgrInfo;
   ReportDocument document;
   RecordReader savedDataReader;
   /**
    * Set only by LoadDataView, before loading, because loadDataFilterVectors opens the
    * record-filter stream from this storage.
    */
   DirectoryEntry rootStorage;

   /**
    * The result is stored in dsInfo.savedDataInfo rather than returned; both dsInfo and
    * offsetMgrInfo are dereferenced during the load, so callers must pass non-null values.
    */
   public static void Load(
      IExternalSavedDataInfo.DataSourceInfo dsInfo,
      IExternalSavedDataInfo.OffsetMgrInfo offsetMgrInfo,
      RecordReader savedDataReader,
      ReportDocument document )
      throws SaveLoadException
   {
      SavedDataLoader loader = new SavedDataLoader( dsInfo, offsetMgrInfo, savedDataReader, document );

      loader.loadSavedDataStream();
   }

   /**
    * Passes null for dsInfo and offsetMgrInfo because the data-view path uses only the reader, the
    * document and rootStorage, and returns the freshly built DataViewInfo.
    */
   public static IExternalSavedDataInfo.DataViewInfo LoadDataView(
      RecordReader savedDataReader,
      ReportDocument document,
      DirectoryEntry rootStorage )
      throws SaveLoadException
   {
      SavedDataLoader loader = new SavedDataLoader( null, null, savedDataReader, document );
      loader.rootStorage = rootStorage;
      return loader.loadDataView();
   }

   private SavedDataLoader(
      IExternalSavedDataInfo.DataSourceInfo dsInfo,
      IExternalSavedDataInfo.OffsetMgrInfo offsetMgrInfo,
      RecordReader savedDataReader,
      ReportDocument document )
   {
      this.dsInfo = dsInfo;
      this.offsetMgrInfo = offsetMgrInfo;
      this.savedDataReader = savedDataReader;
      this.document = document;
   }

   /**
    * Reads the records in this order: header (44), items-per-record (45) holding the stream and
    * batch infos, batchCount skipped records (38), then the bursting-index family; each step
    * leaves the reader positioned for the next.
    */
   private void loadSavedDataStream() throws SaveLoadException {
      if(logger.isInfoEnabled()) logger.info("Loading saved records.");

      // Only schema 1793 is supported here; any other value is rejected right after the peek,
      // before the batch count is read.
      RecordPeeker morePeeker = savedDataReader.openRecord( 44, 1793, 2 );
      if( logger.isDebugEnabled() ) {
         logger.debug("Saved data schema: " + morePeeker.schema);
      }
      if( morePeeker.schema != 1793 ) {
         throw new SaveLoadException("JRC00005455", "", ReportConverter2Resources.getFactory(), "InvalidSavedDataVersion");  // desc: unsupported saved data version
      }

      // the number of BatchHeaderInfo sections that follow
      int batchCount = savedDataReader.loadInt16u();

      // The batch count is kept until the skip loop below, after the items-per-record record has
      // been fully read.
      savedDataReader.closeRecord();

      //
      // get items per record information
      //

      morePeeker = savedDataReader.openRecord( 45, 1794, 2 );

      // database record length
      int databaseRecordLength;
      // Schema 1793 stores record lengths as 16-bit unsigned values and other schemas as 32-bit
      // ints; for example, a length of 70000 can only appear in the wider form.
      if( morePeeker.schema == 1793 ) {
         databaseRecordLength = savedDataReader.loadInt16u();
      } else {
         databaseRecordLength = savedDataReader.loadInt32();
      }

      // number of database memos
      int nDatabaseMemos = savedDataReader.loadInt16u();

      // recurring formula record length
      int recurringFormulaRecordLength;
      if( morePeeker.schema == 1793 ) {
         recurringFormulaRecordLength = savedDataReader.loadInt16u();
      } else {
         recurringFormulaRecordLength = savedDataReader.loadInt32();
      }

      // check to make sure that the record length info and nDatabaseMemos in the saved data
      // matches the info in the report state
      checkRecordLengthsAndNMemos( databaseRecordLength, recurringFormulaRecordLength, nDatabaseMemos );

      // allocate a saved data info to store the results in.
      IExternalSavedDataInfo.SavedDataInfo savedDataInfo = new IExternalSavedDataInfo.SavedDataInfo();
      // Assigned only after checkRecordLengthsAndNMemos has passed, so a mismatch throws before
      // dsInfo.savedDataInfo is replaced.
      dsInfo.savedDataInfo = savedDataInfo;

      // These six values must be read in exactly this order; they are followed by the sorted-batch
      // count and then the stream data read by loadStreamsInfo.
      savedDataInfo.nTotalRecords = savedDataReader.loadInt32();
      savedDataInfo.preSorted = savedDataReader.loadBoolean();
      savedDataInfo.databaseMemosPreSorted = savedDataReader.loadBoolean();
      savedDataInfo.readDatabaseMemosInFirstPass = savedDataReader.loadBoolean();
      savedDataInfo.totalRecordsKnown = savedDataReader.loadBoolean();
      savedDataInfo.variableSizedBatches = savedDataReader.loadBoolean();

      // the number of sorted batches
      savedDataInfo.nSortedBatches = savedDataReader.loadInt16u();

      // initialize the batch manager info's item sizes
      savedDataInfo.dbBatchManagerInfo.itemSize = databaseRecordLength;
      // Database and formula batch managers take their item size from the lengths checked above
      // and share the one variable-size flag read from the record.
      savedDataInfo.dbBatchManagerInfo.variableSizeBatches = savedDataInfo.variableSizedBatches;
      savedDataInfo.formulaBatchManagerInfo.itemSize = recurringFormulaRecordLength;
      savedDataInfo.formulaBatchManagerInfo.variableSizeBatches = savedDataInfo.variableSizedBatches;

      // Runs while record 45 is still open, because the stream ids, offsets and batch infos are
      // stored inside that record; it must come before the closeRecord below.
      loadStreamsInfo( savedDataInfo );

      if( logger.isInfoEnabled() ) {
         logger.info("The total number of records is " + savedDataInfo.nTotalRecords);
      }

      savedDataReader.closeRecord();

      //
      // skip each BatchHeaderInfo section if any exists
      //

      for( int iBatchHeader = 0; iBatchHeader < batchCount; iBatchHeader++ ) {
         // Each batch-header record is opened and closed without reading any field, which simply
         // moves the reader past its contents.
         savedDataReader.openRecord( 38, 1794, 2 );
         savedDataReader.closeRecord();
      }

      //
      // load the burster's bursting index if one exists
      //

      if( loadBurstingIndex() ) {
         // A loaded bursting index leaves the family to be closed here; when none is found,
         // loadBurstingIndex already closed it and returns false, so this block is skipped.
         savedDataReader.openRecord( 46, 1794, 2 );
         savedDataReader.closeRecord();
      }

   }

   /**
    * Peeks the next record: type 110 starts a bursting index, type 46 means there is none and
    * closes the family, and any other type throws. The return value tells the caller whether it
    * must still close the family.
    */
   private final boolean loadBurstingIndex( ) throws SaveLoadException {

      boolean burstingIndexLoaded = false;

      RecordPeeker peeker = new RecordPeeker();
      PeekResult peekWhat = savedDataReader.peekRecord( peeker, 1793 );
      if( peekWhat.type == 110 ) {

         // get number of database fields involved in the bursting index.
         int nDatabaseFields = savedDataReader.loadInt16u();

         // allocate arrays to hold the fieldkeys
         dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo = new IExternalSavedDataInfo.BurstingIndexInfo();
         // Sized from the stored field count; loadFieldBurstingIndex then writes each key by
         // index, so a count of 0 leaves an empty array.
         dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.fieldKeys = new FieldKey[ nDatabaseFields ];
         // Created with only a capacity; loadFieldBurstingIndex appends one list per field in
         // index order.
         dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.valueOffsets = new ArrayList<List<Long>>( nDatabaseFields );

         // get number of formula fields involved in the bursting index.
         int nFormulaFields = savedDataReader.loadInt16u();

         // allocate arrays to hold the fieldkeys
         dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo = new IExternalSavedDataInfo.BurstingIndexInfo();
         dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.fieldKeys = new FieldKey[ nFormulaFields ];
         dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.valueOffsets = new ArrayList<List<Long>>( nFormulaFields );

         // The header record must be closed before the four stream-info records, which are stored
         // as separate records after it.
         savedDataReader.closeRecord();

         // load the pmt stream infos
         dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.batchStreamInfo = SavedDataLoader.loadPmtStreamInfo( savedDataReader );
         // The four stream-info records are stored in this order: database batch, database value,
         // formula batch, formula value; reordering these lines would assign them to the wrong
         // fields.
         dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.valueStreamInfo = SavedDataLoader.loadPmtStreamInfo( savedDataReader );
         dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.batchStreamInfo = SavedDataLoader.loadPmtStreamInfo( savedDataReader );
         dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.valueStreamInfo = SavedDataLoader.loadPmtStreamInfo( savedDataReader );

         // Load the database fields
         for( int i=0; i < nDatabaseFields; i++ ) {
            // Database fields are stored before formula fields, and the loop index becomes each
            // field's position in its manager's fieldKeys and valueOffsets.
            loadFieldBurstingIndex( i, true );
         }

         // Load in the formula fields
         for( int i=0; i < nFormulaFields; i++ ) {
            loadFieldBurstingIndex( i, false );
         }

         burstingIndexLoaded = true;

         //
         // close the family
         //

         savedDataReader.openRecord( 111, 1793, 46 );
         // Record 111 ends the bursting-index family after all per-field records have been read.
         savedDataReader.closeRecord();

      }
      else if( peekWhat.type == 46 ) {

         // no bursting index for this subreport
         // just close the family
         savedDataReader.closeRecord();

      }
      else {
         // Reached when the peeked record is neither a bursting index nor the family end, so the
         // stream is not in a layout this loader can follow.
         throw new ArchiveLoadException("JRC00005456"); // desc: expected either bursting index or end of record family
      }

      return burstingIndexLoaded;
   }

   /**
    * Per field: record 112 holds the field definition, an enum and a boolean that are read and
    * discarded, and an array flag; record 114 with the offsets follows only when that flag is set;
    * record 113 closes the field.
    */
   private final void loadFieldBurstingIndex( int fieldNo, boolean databaseField )
            throws SaveLoadException {

      // get the fieldDef
      savedDataReader.openRecord( 112, 1793, 46 );
      // Resolves the stored definition through the report's field manager; a null result closes
      // the open record before throwing so the error leaves no record open.
      FieldDefinition fieldDef = document.getReportDefinition().getFieldManager().loadFieldDefinitionByIndex( savedDataReader );
      if( fieldDef == null ) {
         savedDataReader.closeRecord();
         throw new SaveLoadException("JRC00005462", "", ReportConverter2Resources.getFactory(), "InvalidRecordFound"); // desc: unknown record found
      }

      FieldKey fieldKey = fieldDef.getFieldKey();
      if( databaseField ) { // database field
         dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.fieldKeys[fieldNo] = fieldKey;
      } else {
         dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.fieldKeys[fieldNo] = fieldKey;
      }

      savedDataReader.loadEnum();
      savedDataReader.loadBoolean();
      boolean array = savedDataReader.loadBoolean();
      savedDataReader.closeRecord();

      // see if the value offsets need to be loaded as well.
      if( array ) {
         savedDataReader.openRecord( 114, 1793, 46 );
         int nValueOffsets = savedDataReader.loadInt32();
         List<Long> valueOffsets = new ArrayList<Long>( nValueOffsets );
         if( databaseField ) {
            // add(index, element) works here only because fields are loaded in order 0, 1, 2 and
            // so on, making fieldNo equal to the list's current size; a larger index would make
            // ArrayList throw IndexOutOfBoundsException.
            dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.valueOffsets.add( fieldNo, valueOffsets );
         } else {
            dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.valueOffsets.add( fieldNo, valueOffsets );
         }
         for( int i = 0; i < nValueOffsets; i++ ) {
            // Offsets are stored as 32-bit ints and widened to long for the list.
            long valOffset = savedDataReader.loadInt32();
            valueOffsets.add(valOffset);
         }
         savedDataReader.closeRecord();
      } else {  // just create a zero size array for the field
         // Fields without an offset array still get an empty list so every field index has an
         // entry in valueOffsets.
         List<Long> valueOffsets = new ArrayList<Long>( 0 );
         if( databaseField ) {
            dsInfo.savedDataInfo.dbBatchManagerInfo.burstingIndexInfo.valueOffsets.add( fieldNo, valueOffsets );
         } else {
            dsInfo.savedDataInfo.formulaBatchManagerInfo.burstingIndexInfo.valueOffsets.add( fieldNo, valueOffsets );
         }
      }

      savedDataReader.openRecord( 113, 1793, 46 );
      savedDataReader.closeRecord();
   }


   /**
    * Reads one record 115 in the order id, name base, version, offset, length; it is static
    * because it needs only the reader passed in.
    */
   static private final PmtStreamInfo loadPmtStreamInfo( RecordReader savedDataReader ) throws SaveLoadException {
      savedDataReader.openRecord( 115, 1793, 4 );
      PmtStreamInfo streamInfo = new PmtStreamInfo();
      streamInfo.setStreamID( savedDataReader.loadInt32() );
      streamInfo.setStreamNameBase( savedDataReader.loadString() );
      streamInfo.setStreamVersion( savedDataReader.loadInt16u() );
      streamInfo.setStreamOffset( savedDataReader.loadInt32() );
      streamInfo.setStreamLength( savedDataReader.loadInt32() );
      savedDataReader.closeRecord();
      return streamInfo;
   }

   /**
    * Sets a default version and name base on every stream info before anything is read, so values
    * absent from shorter records keep these defaults while loadStreamsInfo overwrites the rest.
    */
   private void initializeStreamInfos( IExternalSavedDataInfo.SavedDataInfo savedDataInfo ) {
         // initialize the streaminfos for each ManagerInfo
         savedDataInfo.dbBatchManagerInfo.pmtStreamInfo = new PmtStreamInfo();
         savedDataInfo.dbBatchManagerInfo.pmtStreamInfo.setStreamVersion( SavedRecordsStreamVersion );
         savedDataInfo.dbBatchManagerInfo.pmtStreamInfo.setStreamNameBase( SavedRecordsStreamName );

         savedDataInfo.memoBatchManagerInfo.pmtStreamInfo = new PmtStreamInfo();
         savedDataInfo.memoBatchManagerInfo.pmtStreamInfo.setStreamVersion( MemoValuesStreamVersion );
         savedDataInfo.memoBatchManagerInfo.pmtStreamInfo.setStreamNameBase( SavedRecordsStreamName );

         savedDataInfo.memoBatchManagerInfo.spilledFieldStreamInfo = new PmtStreamInfo();
         savedDataInfo.memoBatchManagerInfo.spilledFieldStreamInfo.setStreamVersion( SavedRecordsStreamVersion );
         savedDataInfo.memoBatchManagerInfo.spilledFieldStreamInfo.setStreamNameBase( MemoValuesStreamName );

         savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo = new PmtStreamInfo();
         savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo.setStreamVersion( FormulaRecordsStreamVersion );
         savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo.setStreamNameBase( FormulaRecordsStreamName );

         savedDataInfo.indexStreamInfo = new PmtStreamInfo();
         savedDataInfo.indexStreamInfo.setStreamVersion( IndexStreamVersion );
         savedDataInfo.indexStreamInfo.setStreamNameBase( IndexStreamName );

         savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo = new PmtStreamInfo();
         savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo.setStreamVersion( DatabaseSpilledFieldsStreamVersion );
         savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo.setStreamNameBase( DatabaseSpilledFieldsStreamName );

         savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo = new PmtStreamInfo();
         savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo.setStreamVersion( FormulaSpilledFieldsStreamVersion );
         savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo.setStreamNameBase(  FormulaSpilledFieldsStreamName 
);
   }

   /**
    * Reads the stream layout inside the still-open items-per-record record; the four id and
    * version pairs are always read, but each later block is read only while bytes remain, so
    * shorter records leave the defaults from initializeStreamInfos.
    */
   private void loadStreamsInfo( IExternalSavedDataInfo.SavedDataInfo savedDataInfo ) throws SaveLoadException {
      initializeStreamInfos( savedDataInfo );
      int i=0;
      
      // this is the layout:
      // 1).  id,version (6 byte) DBId
      // 2).  id,version         MemoId
      // 3).  id,version         FormulaId
      // 4).  id,version         IndexId
      // batchmanager info 
      // 5).  offset, length      for DB
      // 6).  offset, length      for Formula,
      // 7).  offset, length      for index
      // 7.1). offset, length     for memo
      // 7.2). two unused int32 values
      // 8).  batch counts (dbBatchInfos,
      // formulaBatchInfos, indexBatchInfos, memoSpilledValueHeaders)
      // then 
      // 8.1). nDBBatchInfos x batch info
      // 8.2). nFormulaBatchInfos * batch info
      // 8.3). nIndexBatchInfos * batch info
      // 8.4). nMemoSpilledValueHeaders * batch info
      // 9).  spilled DBId,version ..   (for DB)
      // 10). spilled FormId,version ...(for Formula)
      
      int streamID = savedDataReader.loadInt32();
      int streamVersion = savedDataReader.loadInt16u();
      // The database and memo batch managers share the same stream id and version.
      savedDataInfo.dbBatchManagerInfo.pmtStreamInfo.setStreamID( streamID );
      savedDataInfo.dbBatchManagerInfo.pmtStreamInfo.setStreamVersion( streamVersion );
      savedDataInfo.memoBatchManagerInfo.pmtStreamInfo.setStreamID( streamID );
      savedDataInfo.memoBatchManagerInfo.pmtStreamInfo.setStreamVersion( streamVersion );
      document.adjustNextStreamID( streamID );

      // stream version
      if( streamVersion != SavedRecordsStreamVersion ) {
         // Ids and versions are already stored when this throws, so a rejected load leaves
         // savedDataInfo partly filled.
         throw new SaveLoadException("JRC00005457", "", ReportConverter2Resources.getFactory(), "InvalidSavedDataStreamVersion");  // desc: unsupported saved data stream version
      }

      streamID = savedDataReader.loadInt32();
      streamVersion = savedDataReader.loadInt16u();
      savedDataInfo.memoBatchManagerInfo.spilledFieldStreamInfo.setStreamID( streamID );
      savedDataInfo.memoBatchManagerInfo.spilledFieldStreamInfo.setStreamVersion( streamVersion );
      document.adjustNextStreamID( streamID );

      // stream version
      if( streamVersion > MemoValuesStreamVersion ) {
         // Only versions newer than the current memo version are rejected; for example 0x800
         // passes and 0xA00 throws.
         throw new SaveLoadException("JRC00005458", "", ReportConverter2Resources.getFactory(), "InvalidMemoStreamVersion");  // desc: unsupported memo stream version
      }

      streamID = savedDataReader.loadInt32();
      streamVersion = savedDataReader.loadInt16u();
      savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo.setStreamID( streamID );
      savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo.setStreamVersion( streamVersion );
      document.adjustNextStreamID( streamID );

      // stream version
      if( streamVersion > FormulaRecordsStreamVersion ) {
         throw new SaveLoadException("JRC00005459", "", ReportConverter2Resources.getFactory(), "InvalidFormulaStreamVersion");  // desc: unsupported formula stream version
      }

      streamID = savedDataReader.loadInt32();
      streamVersion = savedDataReader.loadInt16u();
      savedDataInfo.indexStreamInfo.setStreamID( streamID );
      savedDataInfo.indexStreamInfo.setStreamVersion( streamVersion );
      document.adjustNextStreamID( streamID );

      // stream version
      if( streamVersion > IndexStreamVersion ) {
         throw new SaveLoadException("JRC00005460", "", ReportConverter2Resources.getFactory(), "InvalidIndexStreamVersion");  // desc: unsupported index stream version
      }

      // This flag is read unconditionally; everything after it is optional and guarded by
      // bytesRemaining.
      savedDataInfo.needToLoadIndex = savedDataReader.loadBoolean();

	  // Four offset and length pairs follow, for database, formula, index and memo in that order;
	  // when the record ends here, the offsets and lengths keep their defaults.
	  if (savedDataReader.bytesRemaining() > 0) {
         // file position offset
         int saveOffset = savedDataReader.loadInt32();

         // file length
         int saveLength = savedDataReader.loadInt32();

         savedDataInfo.dbBatchManagerInfo.pmtStreamInfo.setStreamOffset( saveOffset );
         savedDataInfo.dbBatchManagerInfo.pmtStreamInfo.setStreamLength( saveLength );

         // file position offset
         saveOffset = savedDataReader.loadInt32();

         // file length
         saveLength = savedDataReader.loadInt32();

         savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo.setStreamOffset( saveOffset );
         savedDataInfo.formulaBatchManagerInfo.pmtStreamInfo.setStreamLength( saveLength );

         // file position offset
         saveOffset = savedDataReader.loadInt32();

         // file length
         saveLength = savedDataReader.loadInt32();

         savedDataInfo.indexStreamInfo.setStreamOffset( saveOffset );
         savedDataInfo.indexStreamInfo.setStreamLength( saveLength );

         // file position offset
         saveOffset = savedDataReader.loadInt32();

         // file length
         saveLength = savedDataReader.loadInt32();

         savedDataInfo.memoBatchManagerInfo.pmtStreamInfo.setStreamOffset( saveOffset );
         savedDataInfo.memoBatchManagerInfo.pmtStreamInfo.setStreamLength( saveLength );
	  }

	  // skip over unused values
	  if (savedDataReader.bytesRemaining() > 0) savedDataReader.loadInt32();
	  // Two stored int32 values carry no data for this loader and are read only to advance past
	  // them, each one only if bytes remain.
	  if (savedDataReader.bytesRemaining() > 0) savedDataReader.loadInt32();

	  // The four batch counts are followed by that many batch-info records in the same order:
	  // database, formula, index and memo spilled-value headers.
	  if (savedDataReader.bytesRemaining() > 0)  {
         // allocate all arrays
         int nDatabaseBatches = savedDataReader.loadInt16u();
         int nFormulaBatches = savedDataReader.loadInt16u();
         int nIndexBatches = savedDataReader.loadInt16u();
         int nInmemBatches = savedDataReader.loadInt16u();

         // the last nInmemBatches database batches describe memo batches
         int nDatabaseBatchesMemosOnDisk = nDatabaseBatches - nInmemBatches;

         // The trailing nInmemBatches database entries describe memo batches: with
         // nDatabaseBatches 5 and nInmemBatches 2, entries 0 to 2 go to the database manager and
         // entries 3 and 4 to the memo manager.
         savedDataInfo.dbBatchManagerInfo.batchInfos = new ArrayList<IExternalSavedDataInfo.BatchInfo>( nDatabaseBatches );
         savedDataInfo.memoBatchManagerInfo.batchInfos = new ArrayList<IExternalSavedDataInfo.BatchInfo>( nInmemBatches );

         List<IExternalSavedDataInfo.FieldOffsetItem> myDbFields = offsetMgrInfo.databaseFieldOffsets;
         // SQL-expression offsets are appended after the database offsets in a new list, so the
         // compact offsets computed for database batches follow that combined order; the
         // offsetMgrInfo list is not modified.
         if( offsetMgrInfo.SQLExpressionFieldOffsets != null && offsetMgrInfo.SQLExpressionFieldOffsets.size() > 0 ) {
            // there are SQL Expressions. Add on the fields from the SQL Express fields.
            myDbFields = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>( offsetMgrInfo.databaseFieldOffsets.size() + offsetMgrInfo.SQLExpressionFieldOffsets.size() );
            myDbFields.addAll( offsetMgrInfo.databaseFieldOffsets );
            myDbFields.addAll( offsetMgrInfo.SQLExpressionFieldOffsets );
         }

         // database batches
         i = 0;
         while( i < nDatabaseBatches ) {
            if( i < nDatabaseBatchesMemosOnDisk ) {
               // Database batches get compact offsets computed against the combined field list.
               savedDataInfo.dbBatchManagerInfo.batchInfos.add( loadBatchInfo( myDbFields ) );
            }
            else {
               // Memo batches have no field list, so their compactOffsets array is empty, and
               // hasSpilledFields is set true after loading, replacing any stored flag.
               IExternalSavedDataInfo.BatchInfo batchInfo = loadBatchInfo( null );
               batchInfo.hasSpilledFields = true;
               savedDataInfo.memoBatchManagerInfo.batchInfos.add( batchInfo );
            }
            i++;
         }

         savedDataInfo.formulaBatchManagerInfo.batchInfos = new ArrayList<IExternalSavedDataInfo.BatchInfo>( nDatabaseBatches );

         // formula batches.
         for( i = 0; i < nFormulaBatches; i++ ) {
            // Formula batches compute compact offsets against the recurring formula field offsets.
            savedDataInfo.formulaBatchManagerInfo.batchInfos.add( loadBatchInfo( offsetMgrInfo.recurringFormulaFieldOffsets ) );
         }

         // index batches
         savedDataInfo.indexBatches = new ArrayList<IExternalSavedDataInfo.BatchInfo>( nIndexBatches );
         for( i = 0; i < nIndexBatches; i++ ) {
            // Index batches pass no field list, so they get empty compactOffsets.
            savedDataInfo.indexBatches.add( loadBatchInfo( null ) );
         }

         // spilled memo value headers
         savedDataInfo.memoSpilledValueHeaders = new ArrayList<IExternalSavedDataInfo.BatchInfo>( nInmemBatches );
         for( i = 0; i < nInmemBatches; i++ ) {
            savedDataInfo.memoSpilledValueHeaders.add( loadBatchInfo( null ) );
         }

         // Spilled-field stream infos exist only in longer records; when absent, both keep the
         // version and name base set by initializeStreamInfos.
         if( savedDataReader.bytesRemaining() > 0 ) {

            // Stored here in the order id, version, offset, length, which differs from the order
            // used by loadPmtStreamInfo.
            streamID = savedDataReader.loadInt32();
            streamVersion = savedDataReader.loadInt16u();
            int saveOffset = savedDataReader.loadInt32();
            int saveLength = savedDataReader.loadInt32();
            document.adjustNextStreamID( streamID );
            savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo.setStreamID( streamID );
            savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo.setStreamVersion( streamVersion);
            savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo.setStreamOffset( saveOffset );
            savedDataInfo.dbBatchManagerInfo.spilledFieldStreamInfo.setStreamLength( saveLength );

            streamID = savedDataReader.loadInt32();
            streamVersion = savedDataReader.loadInt16u();
            saveOffset = savedDataReader.loadInt32();
            saveLength = savedDataReader.loadInt32();
            document.adjustNextStreamID( streamID );
            savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo.setStreamID( streamID );
            savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo.setStreamVersion( streamVersion );
            savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo.setStreamOffset( saveOffset );
            savedDataInfo.formulaBatchManagerInfo.spilledFieldStreamInfo.setStreamLength( saveLength );
         }
      }
   }

   /**
    * Compares the three stored values against the report state, logs one error naming each
    * mismatch, and throws; for example report length 120 against saved 128 adds "(120) != the
    * saved data's database record length (128)".
    */
   private void checkRecordLengthsAndNMemos(
         int databaseRecordLength,
         int recurringFormulaRecordLength,
         int nDatabaseMemos )
      throws SaveLoadException
   {

      // the report's values from the offset mgr info
      int reportDatabaseRecordLength = offsetMgrInfo.databaseFieldRecordLength;
      int reportRecurringFormulaRecordLength = offsetMgrInfo.recurringFormulaRecordLength;
      int reportNDatabaseMemos = offsetMgrInfo.nDatabaseMemoFields;

      if( reportDatabaseRecordLength != databaseRecordLength ||
          reportRecurringFormulaRecordLength != recurringFormulaRecordLength ||
          reportNDatabaseMemos != nDatabaseMemos ) {
         StringBuilder sb = new StringBuilder( "The report state has values that are out of sync with equivalent" +
         " values in the saved data." );
         
         if( reportDatabaseRecordLength != databaseRecordLength ) {
             sb.append( " The report state's database record length (");
             sb.append( Integer.toString( reportDatabaseRecordLength ) );
             sb.append( ") != the saved data's database record length (");
             sb.append( Integer.toString( databaseRecordLength ) );
             sb.append( ")." );
         }
         if( reportRecurringFormulaRecordLength != recurringFormulaRecordLength ) {
             sb.append( " The report state's recurring formula record length (");
             sb.append( Integer.toString( reportRecurringFormulaRecordLength ) );
             sb.append( ") != the saved data's recurring formula record length (");
             sb.append( Integer.toString( recurringFormulaRecordLength ) );
             sb.append( ")." );
         }
         if( reportNDatabaseMemos != nDatabaseMemos ) {
             sb.append( " The report state's number of database memos (");
             sb.append( Integer.toString( reportNDatabaseMemos ) );
             sb.append( ") != the saved data's number of database memos (");
             sb.append( Integer.toString( nDatabaseMemos ) );
             sb.append( ")." );
         }
         sb.append( " Throwing the saved data out." );
         
         logger.error( sb ); 
         
         throw new SaveLoadException( "JRC00005461", "", ReportConverter2Resources.getFactory(), "ReportStateInconsistentWithSavedData" );  // desc: Report state not consistent with saved records
      }

   }

   /**
    * The peek makes record 109 the current record, and the closeRecord at the end matches it; any
    * other record type, or a schema above the accepted one, is rejected before any field is read.
    */
   private final IExternalSavedDataInfo.BatchInfo loadBatchInfo( List<IExternalSavedDataInfo.FieldOffsetItem> batchFields )
      throws SaveLoadException
   {
      RecordPeeker p = new RecordPeeker();
      PeekResult peekWhat = savedDataReader.peekNextRecord( p );

      if( (p.schema > BatchHeaderInfoRecordSchema)  ||
          (peekWhat.type != 109)     ) {
         throw new SaveLoadException("JRC00005462", "", ReportConverter2Resources.getFactory(), "InvalidRecordFound"); // desc: unknown record found
      }

      IExternalSavedDataInfo.BatchInfo batchInfo = new IExternalSavedDataInfo.BatchInfo();

      // The four fixed fields come first, then the compact-info triplets, then an optional
      // spilled-fields tail.
      batchInfo.nRecords = savedDataReader.loadInt32();
      batchInfo.compactItemSize = savedDataReader.loadInt32();
      batchInfo.pmtStreamOffset = savedDataReader.loadInt32();
      batchInfo.pmtStreamLength = savedDataReader.loadInt32();

      loadCompactInfos( batchInfo, batchFields );

      // Older batch records end before this tail, leaving the spilled-field offset, length and
      // flag at their defaults.
      if( savedDataReader.bytesRemaining() > 0 ) {
         batchInfo.pmtSpilledFldsOffset = savedDataReader.loadInt32();
         batchInfo.pmtSpilledFldsLength = savedDataReader.loadInt32();

         batchInfo.hasSpilledFields = savedDataReader.loadBoolean();
      }

      savedDataReader.closeRecord();

      return batchInfo;

   }

   /**
    * Reads the skip triplets that describe which byte ranges were removed from records in this
    * batch, then turns them into per-field offsets.
    */
   private final void loadCompactInfos( IExternalSavedDataInfo.BatchInfo batchInfo, List<IExternalSavedDataInfo.FieldOffsetItem> batchFields )
      throws SaveLoadException
   {
      // 1 - get number of compact info records.
      int nInfos = savedDataReader.loadInt16u() / 3;

      if( logger.isDebugEnabled() ) {
         logger.debug("loading compact info " + nInfos);
      }

      int[] skipFirsts = null;
      int[] skipOnLeaders = null;
      int[] sizes = null;
      // With no triplets, all three arrays stay null, which tells calculateBatchOffsetItems to
      // keep the plain offsets.
      if( nInfos > 0 ) {

         // create new arrays for the skips/sizes
         assert( batchFields != null );
         skipFirsts = new int[ nInfos ];
         skipOnLeaders = new int[ nInfos ];
         sizes = new int[ nInfos ];

         // initialize our temp arrays.
         for( int idx = 0; idx < nInfos; idx++ ) {
            // Each triplet is stored as skipFirst, size, skipOnLeader; the debug line below prints
            // them in a different order.
            skipFirsts[idx] = savedDataReader.loadInt32();
            sizes[idx] = savedDataReader.loadInt32();
            skipOnLeaders[idx] = savedDataReader.loadInt32();
            if( logger.isDebugEnabled() ) {
                logger.debug("compact info: " + skipFirsts[idx] + ", " + skipOnLeaders[idx] + ", " + sizes[idx] );
            }
         }
      }

      // Now, based on the skips/size data, calculate the OffsetItem array.
      calculateBatchOffsetItems( batchInfo, batchFields, skipFirsts, skipOnLeaders, sizes );

   }

    /**
     * Builds one compact offset item per field in fieldInfos order. A null field list gives an
     * empty array, and null skip arrays reuse the items unchanged. Otherwise each field's offset
     * is reduced by the bytes removed in every gap that lies before it.
     */
    private final void calculateBatchOffsetItems(
            IExternalSavedDataInfo.BatchInfo batchInfo,    // batch info
            List<IExternalSavedDataInfo.FieldOffsetItem> fieldInfos,      // filtered field info array
            int[] skipFirsts,           // skip first structure
            int[] skipOnLeaders,		// skip on leader structure
            int[] sizes )               // sizes structure
    {
      if( fieldInfos == null ) {
         batchInfo.compactOffsets = new IExternalSavedDataInfo.FieldOffsetItem[0];
         return;
      }

      batchInfo.compactOffsets = new IExternalSavedDataInfo.FieldOffsetItem[ fieldInfos.size() ];
      int idx = 0;
      for( IExternalSavedDataInfo.FieldOffsetItem oldItem : fieldInfos ) {
          IExternalSavedDataInfo.FieldOffsetItem newItem;
          // All three arrays are either null together or allocated together by loadCompactInfos,
          // so this test chooses between no compaction and compaction.
          if( skipFirsts == null && skipOnLeaders == null && sizes == null ) {
              // nothing to compact.
              // just store the plain offsets into the compact offset array.
              newItem = oldItem;
          } else {
              // initialize vars with base field info.
              IField field = oldItem.getFieldDefinition();
              // compactSize is the field definition's size, which also replaces the record length
              // in the new item whenever skips exist.
              int compactSize = field.getFieldSize();
              int compactOffset = oldItem.getOffsetInRecord();
              int compactPhysicalOffset = oldItem.getOffsetInRecord();
              int compactOrigSize = oldItem.getLengthInRecord();

              // if the skips data array contains values, then we have compact data.
              // go through the skips to search for the field's position
              // in the compact record structure.
              if( skipFirsts.length > 0 ) {
                  // total number of bytes skipped before the field
                  int logical = 0;
                  // number of bytes skipped in the gap following the field
                  int skipLength = 0;
                  int compactItemSize = batchInfo.compactItemSize;
                  int skipLen = skipFirsts.length;
                  // Gaps are positioned by adding the bytes already removed. With skipFirst 20 and
                  // skipOnLeader 12, a field at offset 30 fails the test (18 >= 30 is false), so
                  // logical becomes 8 and its physical offset is 22.
                  for( int skipsIdx = 0; skipsIdx < skipLen; skipsIdx++ ) {
                      int skipFirst = skipFirsts[skipsIdx] + logical;
                      int skipOnLeader = skipOnLeaders[skipsIdx] + logical;
                      // The first gap whose start minus 2 reaches the field's offset ends the
                      // search: skipOnLeader becomes the segment end and skipFirst minus
                      // skipOnLeader becomes the gap length.
                      if( skipFirst - 2 >= compactOffset ) {
                          compactItemSize = skipOnLeader;
                          skipLength = skipFirst - skipOnLeader;
                          break;
                      }
                      logical += skipFirst - skipOnLeader;
                  }

                  // store the new offset.
                  compactPhysicalOffset = compactOffset - logical;
                  compactOrigSize = compactSize;

                  // string fields that run past the end of their compact segment
                  // lose the skipped bytes from their length.
                  if( field.getBaseValueType() == ValueType.string
                          && compactSize + compactPhysicalOffset + logical > compactItemSize ) {
                      // A string field that runs into the gap loses the gap's bytes. For example,
                      // size 16 at offset 4 with a segment end of 12 and a gap of 8 passes 16 + 4
                      // > 12 and keeps 8 bytes.
                      compactOrigSize -= skipLength;
                  }
              }

              // The new item keeps the field and its field number from the original item; only the
              // offset and length change.
              newItem = new IExternalSavedDataInfo.FieldOffsetItem(
                      field,
                      oldItem.getFieldNInRecord(),
                      compactPhysicalOffset,
                      compactOrigSize );
          }

          batchInfo.compactOffsets[idx] = newItem;
          idx++;
      }
    }

   /**
    * Reads one record 94 holding a batch's position, counts, an optional sort order and optional
    * duplicate flags.
    */
   private final IExternalSavedDataInfo.BatchViewInfo loadBatchView()
      throws SaveLoadException
   {
     savedDataReader.openRecord( 94, 2048, 47 );

      IExternalSavedDataInfo.BatchViewInfo batchViewInfo = new IExternalSavedDataInfo.BatchViewInfo();

      batchViewInfo.batchNumber = savedDataReader.loadInt16u();
      batchViewInfo.batchStartRecord = savedDataReader.loadInt32();
      // Record index and both record counts are signed 16-bit values, and nRecordsInBatch sizes
      // both the sort array and the duplicate bitmap.
      batchViewInfo.currentRecIndex = savedDataReader.loadInt16s();
      batchViewInfo.nRecordsInBatch = savedDataReader.loadInt16s();
      batchViewInfo.nFilteredRecordsInBatch = savedDataReader.loadInt16s();

      // sort order
      if( savedDataReader.loadBoolean() ) {
         // Present only when the preceding flag is true, with one 16-bit entry per record in the
         // batch.
         batchViewInfo.sortOrder = new int[batchViewInfo.nRecordsInBatch];
         for( int i=0; i < batchViewInfo.nRecordsInBatch; i++ ) {
            int sort = savedDataReader.loadInt16u();
            batchViewInfo.sortOrder[i] = sort;
         }
      }

      // Duplicate flags
      if( savedDataReader.bytesRemaining() > 0 ) {
        if( savedDataReader.loadBoolean() ) {
         // Duplicate flags are one bit per record, packed into bytes and then into ints with the
         // lowest byte first. For 40 records, 5 bytes are read: bytes 0 to 3 fill tmp[0] and byte
         // 4 fills the low byte of tmp[1].
         int[] tmp = new int[ batchViewInfo.nRecordsInBatch/32 + 1];
         for( int i = 0; i < (batchViewInfo.nRecordsInBatch+7)/8; i++ ) {
            int dups = savedDataReader.loadInt8s();
            switch( i%4 ) {
            // Masking with 0xff stops the sign extension of a signed byte from setting the higher
            // bits of the int.
            case 0: tmp[i/4] |= (dups & 0xff); break;
            case 1: tmp[i/4] |= (dups & 0xff)<< 8; break;
            case 2: tmp[i/4] |= (dups & 0xff)<<16; break;
            case 3: tmp[i/4] |= (dups & 0xff)<<24; break;
            }
         }
         batchViewInfo.duplicates = new FixedSizeBitSet( tmp );
        }
      }

      savedDataReader.closeRecord();

      return batchViewInfo;
   }

   /**
    * Record 95 contains, in order: batch-view count, sort stream info, the batch-view records,
    * group values, the filter record, flags, sort batch infos and filter stream info. Version
    * checks run after the record is closed, and the filter vectors are read last from a separate
    * stream.
    */
   private final IExternalSavedDataInfo.DataViewInfo loadDataView()
      throws SaveLoadException
   {
      IExternalSavedDataInfo.DataViewInfo result = new IExternalSavedDataInfo.DataViewInfo();

      // use the section header to open the dataview section but ignore the results for now
      savedDataReader.openRecord( 95, 2049, 47 );

      // Load the sort vectors

      // get the number of batch views
      int nBatchViews = savedDataReader.loadInt16u();

      // the sort streaminfo
      result.sortIndexBatchManagerInfo.pmtStreamInfo = new PmtStreamInfo();
      // The sort stream info is stored as id, offset, length, version, which is not the order used
      // by loadPmtStreamInfo.
      result.sortIndexBatchManagerInfo.pmtStreamInfo.setStreamID( savedDataReader.loadInt32() );
      result.sortIndexBatchManagerInfo.pmtStreamInfo.setStreamOffset( savedDataReader.loadInt32() );
      result.sortIndexBatchManagerInfo.pmtStreamInfo.setStreamLength( savedDataReader.loadInt32() );
      result.sortIndexBatchManagerInfo.pmtStreamInfo.setStreamVersion( savedDataReader.loadInt16u() );
      result.sortIndexBatchManagerInfo.pmtStreamInfo.setStreamNameBase(
         SortIndexStreamName
      );
      // The sort stream id is passed to adjustNextStreamID before its version is checked,
      // including when the index is dropped later.
      document.adjustNextStreamID( result.sortIndexBatchManagerInfo.pmtStreamInfo.getStreamID() );

      // allocate an array of batch data info items
      result.batchViewInfo = new ArrayList<IExternalSavedDataInfo.BatchViewInfo>( nBatchViews );

      // load batch views
      for(int i = 0; i < nBatchViews; i++ ) {

         // Load up a new BatchViewInfo item
         IExternalSavedDataInfo.BatchViewInfo b = loadBatchView();

         // Add to the list
         result.batchViewInfo.add( b );
      }

      // vestigial number of groups
      int nGroups = savedDataReader.loadInt16u();
      // The group count and its values are read only to move past them; nothing is kept.
      for( int i = 0; i < nGroups; i++ ) {
         savedDataReader.loadInt16u();
      }

      // should the data filter be loaded?
      boolean useRecordFilter = savedDataReader.loadBoolean();
      // The filter record 96 is nested here, between the group values and the sort-index flag.
      if( useRecordFilter ) {
         loadDataFilter( result );
      }
      
      // was the sort index loaded on save?
      boolean useSortIndex = savedDataReader.loadBoolean();

      // ignored flag
      savedDataReader.loadBoolean();

      // A second ignored flag exists only in longer records.
      if( savedDataReader.bytesRemaining() > 0 ) { 
         // ignored flag
         savedDataReader.loadBoolean();
      }

      // Sort batch infos are read only when the sort index was saved and bytes remain; otherwise
      // batchInfos keeps whatever the DataViewInfo constructor set.
      if( useSortIndex ) {

         // Sort index entries are 4 bytes each.
         result.sortIndexBatchManagerInfo.itemSize = 4; // 4 byte sort indices

         if( savedDataReader.bytesRemaining() > 0 ) {
            int nSortBatchInfos = savedDataReader.loadInt16u();
            result.sortIndexBatchManagerInfo.batchInfos = new ArrayList<IExternalSavedDataInfo.BatchInfo>( nSortBatchInfos );
            for( int batIdx = 0; batIdx < nSortBatchInfos; batIdx++ ) {
               // Sort batches carry no field list, so their compactOffsets are empty.
               IExternalSavedDataInfo.BatchInfo sortBatchInfo = loadBatchInfo( null );
               result.sortIndexBatchManagerInfo.batchInfos.add( sortBatchInfo );
            }
         }

      }

      // get the dataviewfilter streaminfo.
      PmtStreamInfo dataViewFilterStreamInfo = null;
      // The filter stream info is stored only when the filter flag is set, in the same id, offset,
      // length, version order as the sort info.
      if( useRecordFilter && savedDataReader.bytesRemaining() > 0 ) {
         dataViewFilterStreamInfo = new PmtStreamInfo();
         dataViewFilterStreamInfo.setStreamID( savedDataReader.loadInt32() );
         dataViewFilterStreamInfo.setStreamOffset( savedDataReader.loadInt32() );
         dataViewFilterStreamInfo.setStreamLength( savedDataReader.loadInt32() );
         dataViewFilterStreamInfo.setStreamVersion( savedDataReader.loadInt16u() );
         dataViewFilterStreamInfo.setStreamNameBase(RecordFilterStreamName);
         document.adjustNextStreamID( dataViewFilterStreamInfo.getStreamID() );
      }

      // close section
      savedDataReader.closeRecord();

      // sanity checks on stream information retrieved from saved data
      if( useSortIndex &&
         result.sortIndexBatchManagerInfo.pmtStreamInfo.getStreamID() != 0 &&
         result.sortIndexBatchManagerInfo.pmtStreamInfo.getStreamVersion() > SortIndexStreamVersion ) {
         // zero out the stream ID to signal that there is no sort index
         result.sortIndexBatchManagerInfo.pmtStreamInfo.setStreamID( 0 );
         // A sort index with a non-zero id and a version newer than 0x800, such as 0x900, is
         // dropped by setting its id to 0 and its batch infos to null.
         result.sortIndexBatchManagerInfo.batchInfos = null;
      }

      // An id of 0 makes loadDataFilterVectors skip reading the filter vectors.
      if( dataViewFilterStreamInfo != null &&
         dataViewFilterStreamInfo.getStreamID() > 0 &&
         dataViewFilterStreamInfo.getStreamVersion() > RecordFilterStreamVersion ) {
         // zero out the stream ID to signal that there is no filter
         dataViewFilterStreamInfo.setStreamID( 0 );
      }

      // now try and load other streams
      loadDataFilterVectors( result, dataViewFilterStreamInfo );

      // The returned DataViewInfo holds the batch views, the sort-index manager info, the filter
      // counts and any vectors read.
      return result;
   }

   /**
    * Reads record 96: six 32-bit counts and a 16-bit vector count, which loadDataFilterVectors
    * later uses to size and read the vectors.
    */
   private final void loadDataFilter( IExternalSavedDataInfo.DataViewInfo result )
      throws SaveLoadException
   {
      // use the section header to open the data filter section but ignore the results for now
      savedDataReader.openRecord( 96, 2049, 47 );

      result.dataFilter_nTotalRecords = savedDataReader.loadInt32();
      result.dataFilter_nFilteredRecords = savedDataReader.loadInt32();
      result.dataFilter_nBytesPerVector = savedDataReader.loadInt32();
      result.dataFilter_nBatchesPerVector = savedDataReader.loadInt32();
      result.dataFilter_nBytesPerBatch = savedDataReader.loadInt32();
      result.dataFilter_nBytesInLastVector = savedDataReader.loadInt32();
      result.dataFilter_nVectors = savedDataReader.loadInt16u();

      // close section
      savedDataReader.closeRecord();
   }

   // load the actual byte vectors. record filter streams
   private final void loadDataFilterVectors( IExternalSavedDataInfo.DataViewInfo result, PmtStreamInfo dataViewFilterStreamInfo )
           throws SaveLoadException
   {

      // A missing filter or an id of 0 or less returns early, leaving dataFilter_vectors unset.
      if( dataViewFilterStreamInfo == null || dataViewFilterStreamInfo.getStreamID() <= 0 ) {
         // there was no filter or the version was too new for filters we understand.
         return;
      }

      // allocate the vector array; each vector is filled as it is read
      result.dataFilter_vectors = new byte[ result.dataFilter_nVectors ][];

      // The filter stream is opened as compressed and encrypted, using the default cipher and key
      // from CryptoDefaults, starting at the stored stream offset.
      StreamBuilder.StreamOptions openOptions = new StreamBuilder.StreamOptions();
      openOptions.isCompressed = true;
      openOptions.encryptionInfo.enabled = true;
      openOptions.encryptionInfo.cipher = CryptoDefaults.DEFAULT_CIPHER;
      openOptions.encryptionInfo.key = CryptoDefaults.DEFAULT_KEY;
      
      DataInputStream istream = null;
      try {
         // open the stream
         InputStream inStream = StreamBuilder.getStream( 
            rootStorage, dataViewFilterStreamInfo.getStreamName(), dataViewFilterStreamInfo.getStreamOffset(), openOptions
         );

         // create a DataInputStream for reading from 
         istream = new DataInputStream( inStream );

         int nVectorsLoaded = 0;

         // loop over saved data filter vectors
         for(int i=0; i < result.dataFilter_nVectors; i++)  {
            // Every vector except the last holds nBytesPerVector bytes, and the last holds
            // nBytesInLastVector; for example 3 vectors with 1000 and 250 are read as 1000, 1000
            // and 250 bytes.
            int size = i == result.dataFilter_nVectors - 1 ? result.dataFilter_nBytesInLastVector : result.dataFilter_nBytesPerVector;
            // read in vector
            result.dataFilter_vectors[nVectorsLoaded] = readVector( istream, size );
            nVectorsLoaded++;
         }

      }
      catch (java.io.IOException ie) {
         // Any I/O failure while opening or reading, including the EOFException from readVector,
         // is wrapped in a SaveLoadException.
         throw new SaveLoadException("JRC00005463",
                                     "",
                                     ReportConverter2Resources.getFactory(), "FailedToReadRecordFilterVectors",
                                     ie); // desc: "FailedToReadRecordFilterVectors"
      }
      finally {
         // close the input stream
         if( istream != null ) {
            try {
               // The stream is closed in finally whether reading succeeded or failed; a failure
               // while closing is also wrapped in a SaveLoadException.
               istream.close();
            }
            catch (java.io.IOException ie) {
               throw new SaveLoadException(
                   "JRC00005464", 
                   "",
                   ie);
            }
         }
      }

    }

   /**
    * Reads exactly size bytes through a buffer of at most 8192 bytes, looping because read may
    * return fewer bytes than asked for. A negative size throws, end of stream throws EOFException,
    * and size 0 returns an empty array without reading.
    */
   private static byte[] readVector( DataInputStream istream, int size ) throws IOException {
      if( size < 0 ) {
         throw new IOException( "Invalid record filter vector size: " + size );
      }
      int chunk = Math.min( size, 8192 );
      ByteArrayOutputStream out = new ByteArrayOutputStream( chunk );
      byte[] buf = new byte[ chunk ];
      int remaining = size;
      while( remaining > 0 ) {
         // Asks for no more than what is still needed; for 20000 bytes this takes at least three
         // reads: 8192, 8192 and 3616.
         int n = istream.read( buf, 0, Math.min( buf.length, remaining ) );
         if( n < 0 ) {
            throw new EOFException();
         }
         out.write( buf, 0, n );
         remaining -= n;
      }
      return out.toByteArray();
   }
}
