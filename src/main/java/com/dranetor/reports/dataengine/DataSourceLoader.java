/*
 * Rebuilds a report document's saved data sources from its storage: a static entry point makes a
 * single-use loader, which opens the data source manager stream named from the given ID and reads
 * it record by record through the shared archive cursor. Report parameters from a separate stream
 * are read first into view states, for main documents only. Each saved data block then supplies
 * offset information that the data source records after it consume. Data sources are created once
 * per distinct parameter set and given saved records, formula state, totaller and constant values.
 * Dynamic graphic instances are read if flagged, and view states are pruned and bound last.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.TriggeredAlertInfo;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.reports.common.records.ReportFormatter;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.encryption.EncryptionDefaults;
import com.dranetor.reports.common.encryption.EncryptionInfo;
import com.dranetor.reports.common.BitVector;
import com.dranetor.reports.common.CrystalValueUtilities;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.InvalidReportFileException;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.LEStringEncoder;
import com.dranetor.reports.common.filemanagement.PmtStreamInfo;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.reportdefinition.AreaPairLoader;
import com.dranetor.reports.reportdefinition.DocHistory;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldManagerAccessor;
import com.dranetor.reports.reportdefinition.FieldManagerLoader;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GlobalVariableManager;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDefinitionLoader;
import com.dranetor.reports.reportdefinition.ReportDefinitionResources;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinitionBase;
import com.dranetor.reports.saveddata.saveddata.SavedDataLoader;
import com.dranetor.reports.totaller.totaller90.TotallerLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Single-use: the constructor is private and every instance field holds state for one call of
 * Load, so the helpers depend on being called in stream order after load has opened the archive.
 */
public class DataSourceLoader
{
  /**
   * The category string is given explicitly, so output from this loader follows that category's
   * logging configuration rather than one named after this class.
   */
  private static Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");

  /**
   * Same value as the literal opened by loadReportParameters; stream entry names in this class
   * follow the pattern base name, a space, the stream ID, then the letter l.
   */
  private static final String ParametersStreamName = "ReportParametersStream 0l";

  private static final int FieldOffsetItemSchema0 = 1793;

  private static final int FieldOffsetItemSchema1 = 1794;

  private static final int CurrentFieldOffsetItemSchema = 1794;

  /**
   * Bits of the per-range flag byte, tested as literals in loadParameterValues and makeRange: bits
   * 1 and 2 include the upper and lower ends, and bits 4 and 8 drop those bounds. Example: 0x6
   * includes the lower end and has no upper bound.
   */
  private static final int RangeIncludesUpperBound = 1;

  private static final int RangeIncludesLowerBound = 2;

  private static final int RangeHasNoUpperBound = 4;

  private static final int RangeHasNoLowerBound = 8;

  private static final int DSPromptingVarValueOriginalTSLVSchema = 1792;

  private static final int DSPromptingVarValueTSLVSchema01 = 1793;

  private static final int DSPromptingVarValueTSLVSchema02 = 1794;

  private static final int DSPromptingVarValueTSLVSchema = 1794;

  private static final int DSDataSourceSchema0 = 1793;

  private static final int DSDataSourceSchema1 = 1794;

  private static final int DSDataSourceSchema2 = 1795;

  private static final int DSDataSourceSchema = 2304;

  private static final int DSCurrentDataSourceSchema = 2304;

  private static final int DSDrillDownDataSourceSchema = 2304;

  /**
   * Initialization vector paired with the document's encryption key when setupTotallerLoader
   * builds the options shared by every totaller stream.
   */
  private static final byte[] FixedSpilledTotallerIV = new byte[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 9, 8, 7, 6, 5, 4 };

  private static final int DSTotallerStreamType0 = 1280;

  private static final int DSTotallerStreamType1 = 1281;

  private static final int DSTotallerStreamType2 = 2304;

  private static final int DSTotallerStreamType = 2304;

  /**
   * Base names that loadOneDataSource gives to the constant record and totaller stream infos,
   * alongside the stream IDs read from the record.
   */
  private static final String ConstantRecordsStreamNameBase = "ConstantRecordsStream";

  private static final String TotallerStreamNameBase = "TotallerStream";

  private static final int DSDrillDownParametersTSLVSchema02 = 1794;

  private static final int DSDrillDownParametersTSLVSchema = 1794;

  private static final int DynamicGraphicInstanceManagerStreamVersion = 4352;

  /**
   * Not final and shared by every loader instance: LoadDynamicGraphicInstanceManager overwrites it
   * with the index stream ID read from the archive and builds the stream name from it.
   */
  private static int DynamicGraphicInstanceIndexStreamID = 0;
  private static final String DynamicGraphicInstanceIndexStreamNameBase = "DynamicGraphicIndexStream";
  /**
   * Computed once at class initialization from the ID's starting value of 0, so later assignments
   * to the ID do not change this string.
   */
  private static final String DynamicGraphicInstanceIndexStreamName = "DynamicGraphicIndexStream " + DynamicGraphicInstanceIndexStreamID + "l";

  private final ReportDocument document;

  /**
   * Cursor over the data source manager stream, opened in load and closed in its finally block;
   * every record reader below advances it, so begin and end record calls must follow the stream's
   * exact layout.
   */
  private RecordReader archive;

  private final DirectoryEntry rootStorage;

  private final GridLoader gridLoader;

  private final DataSourceManager dsMgr;

  /**
   * Suffix of the stream entry opened by load, giving names such as 'DataSourceManager 3l' for ID
   * 3.
   */
  private final int dataSourceStreamID;

  /**
   * Offset information of the saved data block being read, replaced by each block in
   * loadDataSources; null until the first block's report state is loaded, and handed by reference
   * to each data source's info.
   */
  private IExternalSavedDataInfo.OffsetMgrInfo offsetMgrInfo = null;

  /**
   * Set by each loadDSParams call from its own header record and reset at its start, so a caller
   * must read it right after the call that concerns it.
   */
  private boolean hasSharedVarSnapshot = false;
  /**
   * Starts as the caller's value and can only be switched on by loadOffsetInfo; each data source
   * record copies it when read, so a change affects only data sources read afterwards.
   */
  boolean forceRegenerateSavedData = false;
  /**
   * Set by loadSummaryOffsetItem or adjustSummaryFieldOffsets and never cleared; when true the
   * summary offset map is handed to the grid loader and to each totaller loader.
   */
  private boolean hasAdjustedSummaryOffsets = false;

  /**
   * Built on first use by setupTotallerLoader and reused for every later data source in this load.
   */
  private StreamBuilder.StreamOptions totallerStreamOptions;

  /**
   * Parallel to the originalOrderGroups names passed in; formula variable state records index into
   * it, and a name with no matching variable leaves a null slot.
   */
  private FormulaVariable[] originalGlobalVarOrdering;
  /**
   * Parameters of data sources already created; a later data source record whose parameters this
   * set contains creates nothing and yields null.
   */
  private final Set<IDataSourceParameters> cachedDSParameters = new HashSet<IDataSourceParameters>();

  /**
   * Turned on when any block's group end level is below the report's group area pair count plus
   * one and never turned off, so it also reaches data sources of later blocks.
   */
  private boolean groupByData = false;


  /**
   * Each call gets a fresh loader, so no instance field carries over between documents or stream
   * IDs.
   */
  public static final void Load(ReportDocument doc, DirectoryEntry storage, GridLoader gridLoader, int dataSourceStreamID, boolean forceRegenerateSavedData, String[] originalOrderGroups) throws ArchiveException, SaveLoadException {
    (new DataSourceLoader(doc, storage, gridLoader, dataSourceStreamID, forceRegenerateSavedData, originalOrderGroups)).load();
  }


  /**
   * Resolves each name in originalOrderGroups to the first variable manager entry with exactly
   * that name, by a linear scan per name. Example: names [a, b] against variables [b, c] give
   * [null, b]. The document's data source manager is cast, so it must be a DataSourceManager.
   */
  private DataSourceLoader(ReportDocument doc, DirectoryEntry rootStorage, GridLoader gridLoader, int dataSourceStreamID, boolean forceRegenerateSavedData, String[] originalOrderGroups) {
    this.document = doc;
    this.rootStorage = rootStorage;
    this.dsMgr = (DataSourceManager)doc.getDataSourceManager();
    this.gridLoader = gridLoader;
    this.dataSourceStreamID = dataSourceStreamID;
    this.forceRegenerateSavedData = forceRegenerateSavedData;

    GlobalVariableManager vm = doc.getVariableManager();
    this.originalGlobalVarOrdering = new FormulaVariable[originalOrderGroups.length];
    for (int i = 0; i < originalOrderGroups.length; i++) {

      String originalOrderVarName = originalOrderGroups[i];
      FormulaVariable var = null;
      int count = vm.getNVariables();
      for (int j = 0; j < count; j++) {

        FormulaVariable var2 = vm.getNthVariable(j);
        if (originalOrderVarName.equals(var2.getName())) {

          var = var2;

          break;
        }
      }
      this.originalGlobalVarOrdering[i] = var;
    }
  }


  /**
   * Opens the named stream, lets StreamBuilder.getArchive fill streamOptions, and passes its
   * encryption information to the main load sequence.
   */
  private void load() throws ArchiveException, SaveLoadException {
    if (logger.isInfoEnabled())
    {
      logger.info("Loading data sources");
    }
    this.dsMgr.getProcessingState();
    try {
      // A missing entry surfaces from getEntry as an IOException and is reported below as an
      // invalid data source stream.
      DocumentEntry childDocEntry = (DocumentEntry)this.rootStorage.getEntry("DataSourceManager " + this.dataSourceStreamID + "l");
      DocumentInputStream docStream = new DocumentInputStream(childDocEntry);
      if (docStream == null) {

        logger.error("Load data sources failed: invalid data source stream - failed to create data source stream");
        throw new SaveLoadException("JRC00005500", "", ReportConverter2Resources.getFactory(), "InvalidDataSourceStream");
      }

      StreamBuilder.StreamOptions streamOptions = new StreamBuilder.StreamOptions();
      this.archive = StreamBuilder.getArchive(docStream, 1793, 1793, streamOptions);
      load(streamOptions.encryptionInfo);
    }
    catch (IOException e) {

      // Any IOException from the whole load sequence, not only from opening the stream, is
      // reported with this one code.
      logger.error("Load data sources failed: invalid data source stream - failed to read data from data source stream");
      throw new SaveLoadException("JRC00005501", "", ReportConverter2Resources.getFactory(), "InvalidDataSourceStream");
    } finally {

      // getArchive may have thrown before the field was assigned, so the archive is closed only
      // when it exists; this also runs after load errors.
      if (this.archive != null)
      {
        this.archive.close();
      }
    }
  }


  /**
   * Iterates over a copy because view states are removed from the controller during the loop.
   * Analyzer view states are always removed; among main view states of the main document only the
   * first one met is kept. Each removal tells that view's data source manager that the report
   * changed. Example: [main A, analyzer B, main C] keeps only A.
   */
  private final void cleanUpViewStates(ViewStateController controller) {
    boolean haveMainDocViewState = false;
    List<ViewState> viewStateList = new ArrayList<ViewState>();
    viewStateList.addAll(controller.getViewStates());
    int size = viewStateList.size();
    for (int i = 0; i < size; i++) {

      ViewState viewState = viewStateList.get(i);
      ReportDocument viewStateDocument = viewState.getViewDocument();

      if (viewState.getReportParameters().isAnalyzerParameters()) {

        controller.remove(viewState);
        viewStateDocument.getDataSourceManager().reportChanged();
      }
      else {

        // only the first main view state of the main document is kept
        boolean cleanUpViewState = (viewStateDocument.isMainDocument() && viewState.isMainViewState());
        if (cleanUpViewState) {

          if (haveMainDocViewState) {

            controller.remove(viewState);
            viewStateDocument.getDataSourceManager().reportChanged();

            continue;
          }
          haveMainDocViewState = true;
        }

      }
    }
  }

  /**
   * Main documents only: prunes view states, then asks each remaining one to find its data source,
   * which needs the data sources created earlier in the load; engine failures are wrapped as
   * SaveLoadException.
   */
  private final void bindViewStates() throws SaveLoadException {
    if (!this.document.isMainDocument())
    {
      return;
    }

    ViewStateController controller = ((DataSourceManager)this.document.getDataSourceManager()).getViewStateController();
    cleanUpViewStates(controller);

    Collection<ViewState> viewStates = controller.getViewStates();
    for (ViewState viewState : viewStates) {

      try {

        viewState.findDataSource();
      }
      catch (DataEngineException e) {

        throw new SaveLoadException("", e);
      }
    }
  }


  /**
   * Order matters: parameters come first because they set up the view states that createDataSource
   * looks up for the main document, and binding comes last because it needs the loaded data
   * sources.
   */
  private final void load(EncryptionInfo encryptionInfo) throws ArchiveException, SaveLoadException, IOException {
    loadReportParameters();
    loadDataSources(encryptionInfo);
    bindViewStates();
  }


  /**
   * Reads a header record with the block count and an optional drill graphic flag, then for each
   * saved data block a header with its data source count and group levels, the block's report
   * state, its data sources and a closing record. Saved data indexes loaded from the root storage
   * are matched to each data source as it is created.
   */
  private final void loadDataSources(EncryptionInfo encryptionInfo) throws ArchiveException, SaveLoadException, IOException {
    IDataSourceParameters[] postV12SavedDataIndexes = this.dsMgr.loadPostV12SavedDataIndexes(this.rootStorage);

    this.archive.beginRecord(1, 1793, 2);

    int nSavedDataBlock = this.archive.loadInt16u();
    if (logger.isInfoEnabled())
    {
      logger.info("The number of saved data blocks is " + nSavedDataBlock);
    }

    boolean hasDrillGraphic = false;
    // Older streams end the record here, leaving the flag false.
    if (this.archive.bytesLeftInRecord() > 0) {

      hasDrillGraphic = this.archive.loadBoolean();
    }

    this.archive.endRecord();

    for (int i = 0; i < nSavedDataBlock; i++) {

      int groupStartLevelPairs, groupEndLevelPairs;
      this.archive.beginRecord(3, 1793, 2);

      int nDataSources = this.archive.loadInt16u();
      if (logger.isInfoEnabled())
      {
        logger.info("The number of data sources is " + nDataSources);
      }

      // Without stored levels the block spans all groups, from 0 to the group area pair count plus
      // one, which never sets groupByData. Example: with 3 pairs, a stored end of 2 is below 4 and
      // turns groupByData on.
      if (this.archive.bytesLeftInRecord() > 0) {

        groupStartLevelPairs = this.archive.loadInt16u();
        groupEndLevelPairs = this.archive.loadInt16u();
      }
      else {

        groupStartLevelPairs = 0;
        groupEndLevelPairs = document.getReportDefinition().getNGroupAreaPairs() + 1;
      }

      if (groupEndLevelPairs < document.getReportDefinition().getNGroupAreaPairs() + 1)
      {
        this.groupByData = true;
      }

      if (logger.isDebugEnabled()) {

        logger.debug("Group start level for the data source manager is " + groupStartLevelPairs);
        logger.debug("Group end level for the data source manager is " + groupEndLevelPairs);
      }

      this.archive.endRecord();

      IExternalSavedDataInfo.OffsetMgrInfo offsetInfo = loadReportState();
      // Each saved data block's offset information replaces the previous one. The block's data
      // sources, and the fields-in-use list, then use it.
      this.offsetMgrInfo = offsetInfo;

      // Must follow the assignment above, since it reads the fields in use from
      // this.offsetMgrInfo; the list is cleared first, so it reflects only the latest block.
      updateSavingLoadingSupportInfo();

      for (int j = 0; j < nDataSources; j++) {

        this.archive.beginRecord(54, 1793, 2);

        // The class id chooses the reader below; the optional trailing boolean is read only to
        // reach the end of the record.
        DataSourceClasses classid = DataSourceClasses.from_int(this.archive.loadEnum());

        if (this.archive.bytesLeftInRecord() > 0)
        {
          this.archive.loadBoolean();
        }

        this.archive.endRecord();

        ReportDataSource dataSource = null;
        // Class 1 is read by loadOneDataSource and class 2 by loadDrilldownDataSource, with engine
        // failures wrapped as SaveLoadException. Any other id fails the assertion, or with
        // assertions off leaves dataSource null.
        switch (classid.value()) {

          case 1:
            try {
              dataSource = loadOneDataSource(encryptionInfo);
              break;
            } catch (DataEngineException e) {

              throw new SaveLoadException("", e);
            }
          case 2:

            try {
              dataSource = loadDrilldownDataSource(encryptionInfo);
              break;
            } catch (DataEngineException e) {

              throw new SaveLoadException("", e);
            }
          default:
            assert false : "Unsupported new data source type";
            break;
        }

        // A null result, from repeated parameters or an unknown class, gets no saved data index.
        if (dataSource != null)
        {
          this.dsMgr.setPostV12SavedDataIndex(dataSource, postV12SavedDataIndexes);
        }
      }
      this.archive.beginRecord(4, 1793, 2);

      this.archive.endRecord();
    }

    // Assertion check only: every slot of the index array is expected to be null once all blocks
    // are read.
    if (null != postV12SavedDataIndexes)
    {
      for (IDataSourceParameters parameters : postV12SavedDataIndexes)
      {
        assert parameters == null;
      }
    }

    // Dynamic graphic data follows all blocks and precedes the closing record, so it has to be
    // read at this point.
    if (hasDrillGraphic)
    {
      LoadDynamicGraphicInstanceManager();
    }

    this.archive.beginRecord(2, 1793, 2);

    this.archive.endRecord();
  }


  /**
   * Rebuilds the report definition's fields-in-use list from the database field and SQL expression
   * offsets of the current block.
   */
  private final void updateSavingLoadingSupportInfo() {
    IReportDefinition.SavingLoadingSupportInfo info = this.document.getReportDefinition().getSavingLoadingSupportInfo();
    info.clearFieldsInUse();
    updateFieldList(this.offsetMgrInfo.databaseFieldOffsets, info);
    updateFieldList(this.offsetMgrInfo.SQLExpressionFieldOffsets, info);
  }

  /**
   * Each offset item's field definition must be a FieldDefinition, as the cast requires.
   */
  private void updateFieldList(Collection<IExternalSavedDataInfo.FieldOffsetItem> list, IReportDefinition.SavingLoadingSupportInfo info) {
    for (IExternalSavedDataInfo.FieldOffsetItem item : list)
    {
      info.addFieldInUse((FieldDefinition)item.getFieldDefinition());
    }
  }


  /**
   * Reads one regular data source: record 43 holds the base info, validity flags, stream IDs,
   * offsets and optional locale data, and parameter records follow. If those parameters were
   * already seen, the method goes straight to closing record 47 and returns null. Otherwise it
   * creates the data source, then reads saved records, first-pass formula state, the data view,
   * totaller setup and the constant record, in that stream order.
   */
  private final ReportDataSource loadOneDataSource(EncryptionInfo encryptionInfo) throws ArchiveException, SaveLoadException, DataEngineException {
    ReportDataSource dataSource = null;
    DataSourceParameters parameters = null;
    if (logger.isInfoEnabled())
    {
      logger.info("Loading data source");
    }

    // The peeked version chooses the width of the skipped block below and which saved data reader
    // is accepted.
    RecordPeeker peeke = this.archive.beginRecord(43, 2304, 2);
    IExternalSavedDataInfo.DataSourceInfo dataSourceInfo = loadDataSourceBase();
    // Loader-wide state is copied in before creation, since createDataSource hands this info to
    // the data source.
    dataSourceInfo.groupByData = this.groupByData;
    dataSourceInfo.forceRegeneration = this.forceRegenerateSavedData;
    dataSourceInfo.offsetMgrInfo = this.offsetMgrInfo;

    // Six 16-bit values and, below, a version-dependent block are read only to advance to the
    // stored date and time.
    this.archive.loadInt16u();
    this.archive.loadInt16u();
    this.archive.loadInt16u();

    this.archive.loadInt16u();
    this.archive.loadInt16u();
    this.archive.loadInt16u();

    // Version 1792 records store these five values as 16-bit and later versions as 32-bit, so the
    // widths must match or every later field is misread.
    if (peeke.version == 1792) {

      assert false : "9.0 report should not have savedDataSchema0";
      this.archive.loadInt16u();
      this.archive.loadInt16u();
      this.archive.loadInt16u();
      this.archive.loadInt16u();
      this.archive.loadInt16u();
    }
    else {

      this.archive.loadInt32();
      this.archive.loadInt32();
      this.archive.loadInt32();
      this.archive.loadInt32();
      this.archive.loadInt32();
    }
    this.archive.loadInt32();
    this.archive.loadInt16u();
    // The stored date and time parts are joined into one date-time value for the data.
    int dataWallDate = this.archive.loadInt32();
    int dataWallTime = this.archive.loadInt32();
    dataSourceInfo.dataDateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(dataWallDate),
        TimeValue.fromCRTime(dataWallTime));
    dataSourceInfo.bValidController = this.archive.loadBoolean();
    dataSourceInfo.bValidFormulas = this.archive.loadBoolean();
    // The totaller counts as valid only if both the stored flag and the unicodeTotaller value left
    // by loadDataSourceBase are true.
    dataSourceInfo.bValidTotaller = this.archive.loadBoolean() && dataSourceInfo.unicodeTotaller;

    dataSourceInfo.constantRecordStreamInfo = new PmtStreamInfo();
    dataSourceInfo.constantRecordStreamInfo.setStreamNameBase("ConstantRecordsStream");
    // A nonzero ID with no matching stream entry in root storage is reset to 0, and its offset and
    // length are zeroed once they have been read.
    dataSourceInfo.constantRecordStreamInfo.setStreamID(this.archive.loadInt32());
    boolean orphanedConstantRecordStreamID = isOrphanedConstantRecordStreamID(dataSourceInfo.constantRecordStreamInfo);
    if (orphanedConstantRecordStreamID) {
      dataSourceInfo.constantRecordStreamInfo.setStreamID(0);
    }
    this.document.adjustNextStreamID(dataSourceInfo.constantRecordStreamInfo.getStreamID());

    dataSourceInfo.totallerStreamInfo = new PmtStreamInfo();
    dataSourceInfo.totallerStreamInfo.setStreamNameBase("TotallerStream");
    // The totaller ID and version are stored only when the totaller is valid at this point, so
    // this test decides the record layout; a version other than 2304 invalidates the totaller only
    // after both values are read.
    if (dataSourceInfo.bValidTotaller) {

      dataSourceInfo.totallerStreamInfo.setStreamID(this.archive.loadInt32());
      dataSourceInfo.totallerStreamInfo.setStreamVersion(this.archive.loadInt16u());
      this.document.adjustNextStreamID(dataSourceInfo.totallerStreamInfo.getStreamID());
      if (dataSourceInfo.totallerStreamInfo.getStreamVersion() != 2304) {

        if (logger.isDebugEnabled())
        {
          logger.debug("Previous version of totaller, need to invalidate.");
        }
        dataSourceInfo.bValidTotaller = false;
      }
    }
    dataSourceInfo.bValidSort = this.archive.loadBoolean();
    boolean hasFirstPassState = this.archive.loadBoolean();
    // Offsets and lengths are present whether or not the streams are valid, so they are always
    // read.
    dataSourceInfo.totallerStreamInfo.setStreamOffset(this.archive.loadInt32());
    dataSourceInfo.totallerStreamInfo.setStreamLength(this.archive.loadInt32());
    dataSourceInfo.constantRecordStreamInfo.setStreamOffset(this.archive.loadInt32());
    dataSourceInfo.constantRecordStreamInfo.setStreamLength(this.archive.loadInt32());

    if (orphanedConstantRecordStreamID) {

      dataSourceInfo.constantRecordStreamInfo.setStreamOffset(0);
      dataSourceInfo.constantRecordStreamInfo.setStreamLength(0);
    }

    // Two optional offset lists: the first is read and dropped, the second becomes
    // cFormulaOffsets, indexed by field number. A stored count of 0 leaves it null, so item
    // offsets stay as loaded.
    int[] cFormulaOffsets = null;
    if (this.archive.bytesLeftInRecord() > 0) {

      if (this.archive.loadBoolean()) {

        int nCFormulaOffsets = this.archive.loadInt32();
        for (int k = 0; k < nCFormulaOffsets; k++)
        {
          this.archive.loadInt32();
        }
      }
      if (this.archive.loadBoolean()) {

        int nCFormulaOffsets = this.archive.loadInt32();
        cFormulaOffsets = (nCFormulaOffsets > 0) ? (new int[nCFormulaOffsets]) : null;
        for (int k = 0; k < nCFormulaOffsets; k++)
        {
          cFormulaOffsets[k] = this.archive.loadInt32();
        }
      }
    }

    // Falls back to the block's constant formula record length when the record does not store one.
    int cFormulaLen = this.offsetMgrInfo.constantFormulaRecordLength;
    if (this.archive.bytesLeftInRecord() > 0)
    {
      cFormulaLen = this.archive.loadInt32();
    }

    // Must run before loadConstantRecord, which reads the items' offsets and uses cFormulaLen as
    // its buffer size.
    updateConstantFormulaRecordOffsets(cFormulaOffsets, cFormulaLen);
    dataSourceInfo.dataTimeZone = "";
    // Time zone and the two locales are optional trailing fields, read in this order only while
    // bytes remain.
    if (this.archive.bytesLeftInRecord() > 0)
    {
      dataSourceInfo.dataTimeZone = this.archive.loadString();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      dataSourceInfo.databaseDataLocale = this.archive.loadInt32();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      dataSourceInfo.calculatedDataLocale = this.archive.loadInt32();
    }

    this.archive.endRecord();

    // The parameter records follow record 43 and are read before the cache check, so the reader
    // ends up at the same place in both branches.
    parameters = loadDSParams(this.archive);
    // Only the first data source with these parameters is created; whether parameters count as
    // seen is decided by the set's contains.
    if (!this.cachedDSParameters.contains(parameters)) {

      try {

        dataSource = createDataSource(parameters, dataSourceInfo);
      }
      catch (MissingParameterValuesException e) {

        throw new SaveLoadException("", e);
      }
      // Cached only after creation succeeds, so parameters whose creation threw are not marked as
      // seen.
      this.cachedDSParameters.add(parameters);

      Set<FormulaFieldDefinition> recurringAndConstantFieldsSet = this.document.getDataSourceManager().getRDPProcessingState().getRecurringAndConstantFormulas();

      // saved data must be regenerated when a recurring formula of the report has no saved offset
      for (FormulaFieldDefinition formulaFieldDefFromRPT : recurringAndConstantFieldsSet) {

        // Selection formulas of every kind are excluded; any other recurring formula whose field
        // key has no entry in the block's recurring offsets forces regeneration, and the scan
        // stops at the first such formula.
        if (formulaFieldDefFromRPT.isRecurringField() && !formulaFieldDefFromRPT.isRecordSelectionFormula() && !formulaFieldDefFromRPT.isViewTimeRecordSelectionFormula() && !formulaFieldDefFromRPT.isSavedDataSelectionFormula()) {

          boolean found = false;
          for (IExternalSavedDataInfo.FieldOffsetItem item : this.offsetMgrInfo.recurringFormulaFieldOffsets) {

            if (item.getFieldDefinition().getFieldKey().equals(formulaFieldDefFromRPT.getFieldKey())) {

              found = true; break;
            }
          }
          if (!found) {

            if (logger.isInfoEnabled())
            {
              logger.info("Could not find recurring formula " + formulaFieldDefFromRPT.getFormulaForm() + " from saved data, force regenerating saved data");
            }
            dataSourceInfo.forceRegeneration = true;
            break;
          }
        }
      }
      // Alert data sources other than drill-through roots load no saved records here and read a
      // parameter block instead.
      boolean shareSavedRecords = (dataSource.isAlertDataSource() && !isDrillThroughDataSource(dataSource));

      if (dataSourceInfo.bValidController && !shareSavedRecords)
      {
        try {

          // Only records of version 2304 are accepted; any other version, or an archive failure
          // inside the saved data reader, becomes a SaveLoadException with its own code.
          switch (peeke.version) {

            case 2304:
              SavedDataLoader.Load(dataSourceInfo, this.offsetMgrInfo, this.archive, this.document);
              break;

            default:
              logger.error("Failed to load data source: failed to load saved records.");

              throw new SaveLoadException("JRC00005502", "", ReportConverter2Resources.getFactory(), "InvalidSavedDataVersion");
          }
        } catch (ArchiveException savedDataException) {

          logger.error("Failed to load data source: failed to load saved records.");

          throw new SaveLoadException("JRC00005503", "", ReportConverter2Resources.getFactory(), "FailedToCreateController", savedDataException);
        }

      } else if (shareSavedRecords) {

        if (logger.isDebugEnabled()) {
          logger.debug("Can share saved records with root data source.");
        }

        // Read only to move past the parameter block stored at this position; the returned
        // parameters are discarded.
        loadDSParams(this.archive);
      }

      // Formula state is read only when both flags are set, and it becomes a snapshot used before
      // printing; loadFormulaVarState yields null when the values are not changeable.
      if (dataSourceInfo.bValidFormulas && hasFirstPassState) {

        if (logger.isDebugEnabled())
        {
          logger.debug("Has valid formulas and has first pass formula state.");
        }
        Map<FormulaVariable, FormulaValue> stateMap = loadFormulaVarState();
        dataSource.setGlobalFormulaState((new GlobalFormulaState(stateMap)).makeSnapshot(GlobalFormulaState.Snapshot.WhenUsed.usedBeforePrinting));
      }

      try {
        // Every newly created data source reads a data view, even when its saved records were not
        // loaded.
        dataSourceInfo.dataViewInfo = SavedDataLoader.LoadDataView(this.archive, this.document, this.rootStorage);
      }
      catch (SaveLoadException viewException) {

        logger.error("Failed to load data source: failed to finish loading controller.");
        throw new SaveLoadException("JRC00005504", "", ReportConverter2Resources.getFactory(), "FailedToCreateController", viewException);
      }

      // A totaller loader is set up only when saved data is not being regenerated, the totaller is
      // valid and a positive stream ID was stored.
      if (!dataSourceInfo.forceRegeneration && dataSourceInfo.bValidTotaller && dataSourceInfo.totallerStreamInfo.getStreamID() > 0)
      {
        setupTotallerLoader(dataSourceInfo, dataSource);
      }

      try {
        // An IOException here, including the negative-length case, is reported as a constant
        // record failure.
        loadConstantRecord(dataSourceInfo, cFormulaLen, cFormulaOffsets);
      }
      catch (IOException constantRecordException) {

        logger.error("Failed to load data source: failed to load constant record.");
        throw new SaveLoadException("JRC00005505", "", ReportConverter2Resources.getFactory(), "FailedToLoadConstantRecord", constantRecordException);
      }

      // Records count as sorted only when saved data was pre-sorted and the view adds no sort of
      // its own: batch infos present, or a single unfiltered batch view with a sort order, mean
      // sorted batches. Example: preSorted true with one unfiltered batch view lacking a sort
      // order gives blRecordSorted true.
      boolean hasSortBatches = false;
      if (dataSourceInfo.dataViewInfo.sortIndexBatchManagerInfo.batchInfos != null && dataSourceInfo.dataViewInfo.sortIndexBatchManagerInfo.batchInfos.size() > 0) {

        hasSortBatches = true;
      }
      else if (dataSourceInfo.dataViewInfo.batchViewInfo.size() == 1 && dataSourceInfo.dataViewInfo.dataFilter_vectors == null) {

        hasSortBatches = (dataSourceInfo.dataViewInfo.batchViewInfo.get(0).sortOrder != null);
      }

      dataSourceInfo.blRecordSorted = (dataSourceInfo.savedDataInfo.preSorted && !hasSortBatches);
    }

    // Closing record read on both paths, including the case of already-seen parameters.
    this.archive.beginRecord(47, 2304, 2);
    this.archive.endRecord();

    return dataSource;
  }


  /**
   * Returns without setting constantFormulaValues when the block has no constant formula items.
   * Otherwise reads recordLength bytes from the constant record stream, starting at its stored
   * offset with compression and encryption off, and decodes them against the items and the
   * optional offset table.
   */
  private void loadConstantRecord(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo, int recordLength, int[] fieldOffsets) throws IOException {
    if (logger.isDebugEnabled())
    {
      logger.debug("Loading constant record");
    }
    Collection<IExternalSavedDataInfo.FieldOffsetItem> formulaItems = dataSourceInfo.offsetMgrInfo.constantFormulaFieldOffsets;
    if (formulaItems.isEmpty()) {
      return;
    }
    assert this.document != null;
    StreamBuilder.StreamOptions options = new StreamBuilder.StreamOptions();
    options.isCompressed = false;
    options.encryptionInfo.encrypted = false;

    // A negative length is rejected before the buffer is allocated.
    if (recordLength < 0) {
      throw new IOException("Invalid constant formula record length " + recordLength);
    }
    InputStream inputStream = StreamBuilder.getStream(this.rootStorage, dataSourceInfo.constantRecordStreamInfo.getStreamName(), dataSourceInfo.constantRecordStreamInfo.getStreamOffset(), options);
    byte[] inputBuffer = new byte[recordLength];

    if (logger.isDebugEnabled()) {
      logger.debug("Reading constant formula data.  Constant formula buffer length is " + recordLength);
    }

    // The stream is closed even when the read throws.
    try {
      inputStream.read(inputBuffer);
    } finally {

      inputStream.close();
    }

    dataSourceInfo.constantFormulaValues = setupConstantValuesFromBuffer(inputBuffer, formulaItems, fieldOffsets);
  }


  /**
   * Decodes constant formula values keyed by field key. Bit fieldN of the buffer tells whether the
   * field has a value; its bytes start at the item's offset, or at fieldOffsets[fieldN] when that
   * index exists. Any field number, offset or size outside the buffer clears the map and stops, so
   * the result is all or nothing. Fields without a value are stored with a null value.
   */
  Map<FieldKey, CrystalValue> setupConstantValuesFromBuffer(byte[] inputBuffer, Collection<IExternalSavedDataInfo.FieldOffsetItem> formulaItems, int[] fieldOffsets) throws IOException {
    int fieldsize = 0, offset = 0;

    Map<FieldKey, CrystalValue> retMap = new HashMap<FieldKey, CrystalValue>();

    // look-ahead iterator, kept one item in front of the loop to reach the following item
    Iterator<IExternalSavedDataInfo.FieldOffsetItem> itemIterator = formulaItems.iterator();
    IExternalSavedDataInfo.FieldOffsetItem nextItem = itemIterator.hasNext() ? itemIterator.next() : null;

    LEStringEncoder encoder = new LEStringEncoder();

    for (IExternalSavedDataInfo.FieldOffsetItem thisItem : formulaItems) {

      IField currentFieldDef = thisItem.getFieldDefinition();
      int fieldN = thisItem.getFieldNInRecord();
      // The bit index must fall inside the buffer; a 16-byte buffer allows field numbers 0 to 127.
      if (fieldN >= inputBuffer.length * 8) {

        retMap.clear();
        break;
      }
      // Yields the item after thisItem, or null at the end: for items [A, B, C], processing A
      // gives B here.
      IExternalSavedDataInfo.FieldOffsetItem tempItem = itemIterator.hasNext() ? itemIterator.next() : null;

      CrystalValue fieldValue = null;

      boolean isFieldNull = !BitVector.BitIsSet(inputBuffer, fieldN);

      if (!isFieldNull) {

        offset = thisItem.getOffsetInRecord();
        // A stored offset table overrides the item's own offset when it has an entry for this
        // field number.
        if (fieldOffsets != null && fieldN >= 0 && fieldN < fieldOffsets.length) {
          offset = fieldOffsets[fieldN];
        }
        if (offset < 0 || offset > inputBuffer.length) {

          retMap.clear();
          break;
        }
        fieldsize = currentFieldDef.getFieldSize();
        ValueType fieldsvt = currentFieldDef.getBaseValueType();

        if (fieldsvt.value() == 11) {

          // string length is found by scanning for the terminator unless the next field shares the offset
          fieldsize = 0;
          // Strings get size 0 when the next field starts at the same offset; otherwise the size
          // grows in steps of 2 while the byte at the current position is nonzero. Example: bytes
          // 41 00 42 00 00 00 give 4. The size is then capped at the bytes left in the buffer.
          boolean skipLengthCheck = false;
          if (tempItem != null) {

            int tempItemOffset = tempItem.getOffsetInRecord();
            int tempFieldN = tempItem.getFieldNInRecord();
            if (fieldOffsets != null && tempFieldN >= 0 && tempFieldN < fieldOffsets.length) {
              tempItemOffset = fieldOffsets[tempFieldN];
            }
            if (tempItemOffset == offset) {
              skipLengthCheck = true;
            }
          }
          if (!skipLengthCheck) {
            while (offset + fieldsize < inputBuffer.length && inputBuffer[offset + fieldsize] != 0)
            {
              fieldsize += 2;
            }
            fieldsize = Math.min(fieldsize, inputBuffer.length - offset);
          }
        }

        // Also guards fixed-size fields, so the decode below never reads past the buffer.
        if (fieldsize < 0 || fieldsize > inputBuffer.length - offset) {

          retMap.clear();
          break;
        }

        fieldValue = CrystalValueUtilities.GetCrystalValueFromBytes(inputBuffer, offset, fieldsize, fieldsvt, false, encoder);
      }

      retMap.put(currentFieldDef.getFieldKey(), fieldValue);
    }
    return retMap;
  }


  /**
   * Creates the data source through the manager and, when it is not the first, copies the first
   * source's data date-time and time zone. For the main document it links the stored subreport
   * data sources and uses the root view state; for a subreport it acquires the source and attaches
   * its parameters to a new view state, releasing it in the finally block. Alert sources and
   * non-root group paths drop their external saved data info after initialization.
   */
  private final ReportDataSource createDataSource(DataSourceParameters parameters, IExternalSavedDataInfo.DataSourceInfo dataSourceInfo) throws DataEngineException, MissingParameterValuesException {
    boolean acquiredDataSource = false;
    ViewState viewState = null;

    ReportDataSource dataSource = this.dsMgr.createDataSource(parameters, true);

    if (this.dsMgr.getNDataSources() > 1) {

      IDataSource rootDS = this.dsMgr.getNthDataSource(0);
      dataSource.setDataDateTime(rootDS.getDataDateTime(), rootDS.getDataTimeZoneString());
    }

    try {
      if (this.document.isMainDocument()) {

        // Pairs are matched by position; a subreport document that is not found, or an index
        // beyond its data source count, is skipped.
        if (dataSourceInfo.subDocIDs != null) {

          assert dataSourceInfo.dataSourceIndexes != null && dataSourceInfo.subDocIDs.length == dataSourceInfo.dataSourceIndexes.length;
          int count = dataSourceInfo.subDocIDs.length;
          for (int i = 0; i < count; i++) {

            int subDocID = dataSourceInfo.subDocIDs[i];
            int dsIdx = dataSourceInfo.dataSourceIndexes[i];
            ReportDocument subDoc = this.document.subreportDocumentFromID(subDocID);
            if (subDoc != null) {

              DataSourceManager subDsMgr = (DataSourceManager)subDoc.getDataSourceManager();
              if (dsIdx < subDsMgr.getNDataSources()) {

                ReportDataSource subDS = (ReportDataSource)subDsMgr.getNthDataSource(dsIdx);
                if (subDS != null)
                {
                  dataSource.addSubreportDataSource(subDS);
                }
              }
            }
          }
        }

        ViewStateController vsc = this.dsMgr.getViewStateController();

        viewState = vsc.findRootViewState(this.document);
        assert viewState != null;
      }
      else {

        dataSource.acquire();
        acquiredDataSource = true;

        if (viewState == null) viewState = new ViewState(ReportParameters.newReportParameters(this.document));

        viewState.addDataSourceParameters(dataSource.getDataSourceParameters(), (GlobalFormulaState.Snapshot)null);
      }

      // Report parameter changes are handled before the saved data info is attached and data
      // source changes are checked.
      ReportParameters viewReportParameters = viewState.getReportParameters();
      if (viewReportParameters != null && this.dsMgr.isReportParametersChanged(viewReportParameters))
      {
        this.dsMgr.handleReportParametersChanges(viewState);
      }

      dataSource.setExternalSavedDataInfo(dataSourceInfo);
      dataSource.updateLocales();

      this.dsMgr.checkForDataSourceChanges(dataSource, true, true);
    } finally {

      // Releases only what this method acquired, which happens only on the subreport path.
      if (acquiredDataSource && viewState != null)
      {
        viewState.releaseDataSource();
      }
    }

    dataSource.initDataSource();
    // Example: a group path with one or more levels has a nonzero group level, so its saved data
    // info is cleared after initDataSource.
    if (dataSource.isAlertDataSource() || parameters.getDataSourceGroupPath().getGroupLevel() != 0)
    {
      dataSource.setExternalSavedDataInfo(null);
    }
    return dataSource;
  }


  /**
   * Reads a drill-down data source: record 52 holds the base info and a group path that is read
   * past, then two parameter blocks follow, of which only the first is used. Creation and caching
   * follow the same rule as regular data sources, and record 53 closes it in every case.
   */
  private final ReportDataSource loadDrilldownDataSource(EncryptionInfo encryptionInfo) throws ArchiveException, SaveLoadException, DataEngineException {
    ReportDataSource dataSource = null;
    DataSourceParameters parameters = null;
    this.archive.beginRecord(52, 2304, 2);
    IExternalSavedDataInfo.DataSourceInfo dataSourceInfo = loadDataSourceBase();
    dataSourceInfo.forceRegeneration = this.forceRegenerateSavedData;
    dataSourceInfo.offsetMgrInfo = this.offsetMgrInfo;
    dataSourceInfo.groupByData = this.groupByData;
    int groupPathLen = this.archive.loadInt16u();
    for (int i = 0; i < groupPathLen; i++)
    {
      this.archive.loadInt32();
    }
    this.archive.endRecord();

    parameters = loadDSParams(this.archive);
    loadDSParams(this.archive);

    if (!this.cachedDSParameters.contains(parameters)) {

      try {

        dataSource = createDataSource(parameters, dataSourceInfo);
        // Added only when createDataSource returns without throwing.
        this.cachedDSParameters.add(parameters);
      }
      catch (MissingParameterValuesException e) {

        throw new SaveLoadException("", e);
      }
    }

    this.archive.beginRecord(53, 2304, 2);
    this.archive.endRecord();

    return dataSource;
  }

  /**
   * True only for a drill-down data source that is its own root.
   */
  private final boolean isDrillThroughDataSource(ReportDataSource dataSource) {
    if (dataSource.isDrillDownDataSource())
    {
      return (dataSource.getRootDataSource() == dataSource);
    }

    return false;
  }


  /**
   * An ID of 0 is never orphaned. A nonzero ID is orphaned when root storage has no entry of that
   * stream's name, whether getEntry returns null or throws FileNotFoundException.
   */
  private boolean isOrphanedConstantRecordStreamID(PmtStreamInfo streamInfo) {
    boolean orphanedStreamId = false;
    if (streamInfo.getStreamID() != 0) {

      try {
        if (this.rootStorage.getEntry(streamInfo.getStreamName()) == null)
        {
          orphanedStreamId = true;
        }
      }
      catch (FileNotFoundException e) {

        orphanedStreamId = true;
      }
    }
    if (orphanedStreamId && logger.isDebugEnabled())
    {
      logger.debug("Found a constant record stream ID but there is no constant record stream in the report.");
    }

    return orphanedStreamId;
  }

  /**
   * Replaces the offset of each constant formula item whose field number indexes a positive entry
   * in cFormulaOffsets, writing it through DocumentLoader.setFinalFieldValue. Example: offsets [0,
   * 12] leave field 0 unchanged and move field 1 to 12. The record length is stored in every case.
   */
  private void updateConstantFormulaRecordOffsets(int[] cFormulaOffsets, int cFormulaLen) throws SaveLoadException {
    if (cFormulaOffsets != null) {

      int len = cFormulaOffsets.length;
      for (IExternalSavedDataInfo.FieldOffsetItem item : this.offsetMgrInfo.constantFormulaFieldOffsets) {

        int fieldN = item.getFieldNInRecord();
        if (fieldN < len && cFormulaOffsets[fieldN] > 0)
        {
          DocumentLoader.setFinalFieldValue(item, "offsetInRecord", cFormulaOffsets[fieldN]);
        }
      }
    }
    this.offsetMgrInfo.constantFormulaRecordLength = cFormulaLen;
  }


  /**
   * Reads the count and length header of a block's offset information; versions 1794 and later
   * store the lengths as 32-bit values, earlier ones as 16-bit. When original order groups exist,
   * the report history may switch forceRegenerateSavedData on, and it is never switched off here.
   */
  private final IExternalSavedDataInfo.OffsetMgrInfo loadOffsetInfo(int formatVersion) throws ArchiveException, SaveLoadException {
    IExternalSavedDataInfo.OffsetMgrInfo offsetInfo = new IExternalSavedDataInfo.OffsetMgrInfo();

    // Only asserted: a nonzero first count is reported through the assertion helper, and the value
    // is not otherwise kept.
    CrystalAssert.ASSERT((this.archive.loadInt16u() == 0), "The number of constant database fields is > 0.");
    this.archive.loadInt16u();
    offsetInfo.nDatabaseMemoFields = this.archive.loadInt16u();
    this.archive.loadInt16u();
    this.archive.loadInt16u();
    this.archive.loadInt16u();
    this.archive.loadInt16u();
    offsetInfo.nOriginalOrderGroups = this.archive.loadInt16u();

    if (formatVersion >= 1794) {

      this.archive.loadInt32();
      offsetInfo.databaseFieldRecordLength = this.archive.loadInt32();
      offsetInfo.constantFormulaRecordLength = this.archive.loadInt32();
      offsetInfo.recurringFormulaRecordLength = this.archive.loadInt32();
      this.archive.loadInt32();
    }
    else {

      this.archive.loadInt16u();
      offsetInfo.databaseFieldRecordLength = this.archive.loadInt16u();
      offsetInfo.constantFormulaRecordLength = this.archive.loadInt16u();
      offsetInfo.recurringFormulaRecordLength = this.archive.loadInt16u();
      this.archive.loadInt16u();
    }

    if (offsetInfo.nOriginalOrderGroups > 0)
    {
      if (logger.isInfoEnabled())
      {
        logger.info("The number of original order groups is " + offsetInfo.nOriginalOrderGroups);
      }
      if (!this.forceRegenerateSavedData) {

        this.forceRegenerateSavedData = hasInvalidOriginalOrderGroupingInfo();
        if (this.forceRegenerateSavedData && logger.isInfoEnabled())
        {
          logger.info("There are invalid original order groupings, should force regenerate saved data.");
        }
      }
    }

    return offsetInfo;
  }


  /**
   * Reads the offset lists in fixed stream order, then adds the special database field: its field
   * number follows the database and SQL expression fields, and it takes the last 4 bytes of the
   * database record. Example: 5 database fields, 2 SQL expressions and a 100-byte record give
   * field 7 at offset 96.
   */
  private final void loadOffsetBlocks(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    loadDatabaseOffsetItems(offsetInfo);
    loadRecurringFormulaOffsets(offsetInfo);
    loadConstantFormulaOffsets(offsetInfo);

    loadPrintTimeFormulaOffsets(offsetInfo);
    loadCustomFunctionOffsets(offsetInfo);
    loadSummaryOffsets(offsetInfo);
    loadSpecialVarOffsets(offsetInfo);
    loadSQLExpressionOffsets(offsetInfo);

    int nSpecialVarsInData = offsetInfo.databaseFieldOffsets.size() + offsetInfo.SQLExpressionFieldOffsets.size();
    int fieldOffset = offsetInfo.databaseFieldRecordLength - 4;
    offsetInfo.specialDatabaseFieldOffset = new IExternalSavedDataInfo.FieldOffsetItem(null, nSpecialVarsInData, fieldOffset, 4);

    if (logger.isInfoEnabled()) {

      logger.info("The number of Database fields is " + offsetInfo.databaseFieldOffsets.size());
      logger.info("The number of SpecialVar fields is " + offsetInfo.specialVarFieldOffsets.size());
      logger.info("The number of Summary fields is " + offsetInfo.summaryFieldOffsetMap.size());
      logger.info("The number of SQL sxpression fields is " + offsetInfo.SQLExpressionFieldOffsets.size());
      logger.info("The number of Recurring formula fields is " + offsetInfo.recurringFormulaFieldOffsets.size());
      logger.info("The number of Print time formula fields is " + offsetInfo.printTimeFormulaFieldOffsets.size());
      logger.info("The number of Constant formula fields is " + offsetInfo.constantFormulaFieldOffsets.size());
      logger.info("The number of Custom function fields is " + offsetInfo.customFunctionFieldOffsets.size());
    }
  }


  /**
   * Each SQL expression item carries a boolean and a string after its offset data, read only to
   * reach the record end.
   */
  private final void loadSQLExpressionOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(61, 1793, 25);
    int nSQLExpressions = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.SQLExpressionFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nSQLExpressions);
    for (int i = 0; i < nSQLExpressions; i++) {

      this.archive.beginRecord(63, 1793, 2);
      IExternalSavedDataInfo.FieldOffsetItem fieldOffset = loadOffsetItem();

      this.archive.loadBoolean();
      this.archive.loadString();
      this.archive.endRecord();
      offsetInfo.SQLExpressionFieldOffsets.add(fieldOffset);
    }
    this.archive.beginRecord(62, 1793, 25);
    this.archive.endRecord();
  }


  /**
   * Same pattern as the other offset lists: a count record, one record per item, then a closing
   * record.
   */
  private final void loadSpecialVarOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(22, 1793, 2);
    int nSpecialVars = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.specialVarFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nSpecialVars);
    for (int i = 0; i < nSpecialVars; i++) {

      this.archive.beginRecord(23, 1793, 2);
      IExternalSavedDataInfo.FieldOffsetItem fieldOffsetItem = loadOffsetItem();
      this.archive.endRecord();
      offsetInfo.specialVarFieldOffsets.add(fieldOffsetItem);
    }
    this.archive.beginRecord(24, 1793, 2);
    this.archive.endRecord();
  }


  /**
   * Summaries are keyed by field key, so two items with the same key keep only the last one read.
   */
  private final void loadSummaryOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(19, 1793, 2);
    int nSummaries = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.summaryFieldOffsetMap = new HashMap<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem>(nSummaries);
    for (int i = 0; i < nSummaries; i++) {

      IExternalSavedDataInfo.SummaryFieldOffsetItem summFieldOffsetItem = loadSummaryOffsetItem();
      offsetInfo.summaryFieldOffsetMap.put(summFieldOffsetItem.getFieldDefinition().getFieldKey(), summFieldOffsetItem);
    }

    this.archive.beginRecord(21, 1793, 2);
    this.archive.endRecord();
  }


  /**
   * Reads one summary offset item and skips the summary's stored attributes, most of them optional
   * by version. When the optional info flag is set and the stored data did not keep percentage
   * values, a percentage summary gets the value type from getValueTypeUsedInXIAndEarlier as its
   * spilled type, and the loader records that offsets were adjusted.
   */
  private final IExternalSavedDataInfo.SummaryFieldOffsetItem loadSummaryOffsetItem() throws ArchiveException {
    this.archive.beginRecord(20, 1793, 2);
    IExternalSavedDataInfo.FieldOffsetItem offsetItem = loadOffsetItem();
    IExternalSavedDataInfo.SummaryFieldOffsetItem summaryItem = new IExternalSavedDataInfo.SummaryFieldOffsetItem(offsetItem);

    this.archive.loadInt16s();
    boolean optionalSchema1DBStreamInfoPresent = this.archive.loadBoolean();
    if (optionalSchema1DBStreamInfoPresent) {

      this.archive.loadInt16u();
    }
    this.archive.skipString();
    this.archive.loadEnum();
    this.archive.loadInt16u();
    this.archive.loadEnum();
    this.archive.loadEnum();

    if (this.archive.bytesLeftInRecord() > 0) {

      this.archive.skipString();
      this.archive.loadEnum();
      this.archive.loadInt16u();
      this.archive.loadInt16u();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadInt16u();
    }
    if (this.archive.bytesLeftInRecord() > 0) {

      this.archive.loadEnum();
    }
    boolean keepPercentageValues = false;
    if (this.archive.bytesLeftInRecord() > 0) {

      this.archive.loadInt16s();
      keepPercentageValues = this.archive.loadBoolean();
    }
    if (optionalSchema1DBStreamInfoPresent) {

      assert summaryItem.getFieldDefinition() instanceof SummaryFieldDefinitionBase;
      SummaryFieldDefinitionBase origSummField = summaryItem.getFieldDefinition();
      if (!keepPercentageValues && origSummField.isPercentageSummary()) {

        ValueType newSpilledVT = SummaryFieldDefinitionBase.getValueTypeUsedInXIAndEarlier(origSummField);
        summaryItem.setSpilledValueType(newSpilledVT);
        this.hasAdjustedSummaryOffsets = true;
      }
      if (this.archive.bytesLeftInRecord() > 0) {

        this.archive.loadInt8u();
      }
    }

    this.archive.endRecord();
    return summaryItem;
  }


  private final void loadCustomFunctionOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(117, 1793, 19);
    int nCustomFunctions = this.archive.loadInt16u();
    this.archive.endRecord();

    offsetInfo.customFunctionFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nCustomFunctions);
    for (int i = 0; i < nCustomFunctions; i++)
    {
      offsetInfo.customFunctionFieldOffsets.add(loadCustomFunctionOffsetItem());
    }

    this.archive.beginRecord(118, 1793, 19);
    this.archive.endRecord();
  }


  private IExternalSavedDataInfo.FieldOffsetItem loadCustomFunctionOffsetItem() throws ArchiveException {
    this.archive.beginRecord(116, 1793, 2);
    IExternalSavedDataInfo.FieldOffsetItem fieldOffsetItem = loadOffsetItem();
    this.archive.endRecord();
    return fieldOffsetItem;
  }


  /**
   * Print-time and constant formula items share the formula offset item reader.
   */
  private final void loadPrintTimeFormulaOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(17, 1793, 2);
    int nPrintTimeFormulas = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.printTimeFormulaFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nPrintTimeFormulas);
    for (int i = 0; i < nPrintTimeFormulas; i++)
    {
      offsetInfo.printTimeFormulaFieldOffsets.add(loadFormulaOffsetItem());
    }
    this.archive.beginRecord(18, 1793, 2);
    this.archive.endRecord();
  }


  private final void loadConstantFormulaOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(15, 1793, 2);
    int nConstantFormulas = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.constantFormulaFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nConstantFormulas);
    for (int i = 0; i < nConstantFormulas; i++)
    {
      offsetInfo.constantFormulaFieldOffsets.add(loadFormulaOffsetItem());
    }
    this.archive.beginRecord(16, 1793, 2);
    this.archive.endRecord();
  }


  private final void loadDatabaseOffsetItems(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(11, 1793, 2);
    int nDatabaseFields = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.databaseFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nDatabaseFields);
    for (int i = 0; i < nDatabaseFields; i++)
    {
      offsetInfo.databaseFieldOffsets.add(loadDataFieldOffsetItem());
    }
    this.archive.beginRecord(12, 1793, 2);
    this.archive.endRecord();
  }


  /**
   * Items whose field definition is null are dropped, so the list can be shorter than the stored
   * count.
   */
  private void loadRecurringFormulaOffsets(IExternalSavedDataInfo.OffsetMgrInfo offsetInfo) throws ArchiveException {
    this.archive.beginRecord(13, 1793, 2);
    int nRecurringFormulas = this.archive.loadInt16u();
    this.archive.endRecord();
    offsetInfo.recurringFormulaFieldOffsets = new ArrayList<IExternalSavedDataInfo.FieldOffsetItem>(nRecurringFormulas);
    for (int i = 0; i < nRecurringFormulas; i++) {

      IExternalSavedDataInfo.FieldOffsetItem item = loadFormulaOffsetItem();
      if (item
        .getFieldDefinition() != null)
      {
        offsetInfo.recurringFormulaFieldOffsets.add(item);
      }
    }
    this.archive.beginRecord(14, 1793, 2);
    this.archive.endRecord();
  }


  /**
   * Protected, unlike the other readers; the optional trailing enum is read past.
   */
  protected IExternalSavedDataInfo.FieldOffsetItem loadFormulaOffsetItem() throws ArchiveException {
    this.archive.beginRecord(8, 1793, 2);
    IExternalSavedDataInfo.FieldOffsetItem fieldOffsetItem = loadOffsetItem();

    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadEnum();
    }
    this.archive.endRecord();
    return fieldOffsetItem;
  }


  private final IExternalSavedDataInfo.FieldOffsetItem loadDataFieldOffsetItem() throws ArchiveException {
    this.archive.beginRecord(7, 1793, 2);
    IExternalSavedDataInfo.FieldOffsetItem fieldOffset = loadOffsetItem();
    this.archive.loadBoolean();
    this.archive.endRecord();
    return fieldOffset;
  }


  /**
   * Reads an offset item as an outer record holding a field reference record, followed by the
   * field number and offset. When the reference says it shares a field definition, the linked
   * definition found by type and index replaces the loaded one, if it exists. The offset is 16-bit
   * in version 1793 records and 32-bit otherwise, and the item's length is the final field
   * definition's byte count.
   */
  private final IExternalSavedDataInfo.FieldOffsetItem loadOffsetItem() throws ArchiveException {
    RecordPeeker peeke = this.archive.beginRecord(65, 1794, 2);
    this.archive.beginRecord(64, 1793, 2);
    FieldDefinition fieldDef = this.document.getReportDefinition().getFieldManager().loadFieldDefinitionByIndex(this.archive);
    this.archive.loadInt16u();

    if (this.archive.bytesLeftInRecord() > 0) {

      boolean sharesFieldDef = this.archive.loadBoolean();
      int linkedID = this.archive.loadInt16u();
      int linkedType = this.archive.loadEnum();
      if (sharesFieldDef) {

        FieldDefinition linkedFieldDef = (new FieldManagerAccessor(this.document.getReportDefinition().getFieldManager())).getFieldDefinitionByIndex(FieldDefinitionType.from_int(linkedType), linkedID);
        if (linkedFieldDef != null)
        {
          fieldDef = linkedFieldDef;
        }
      }
    }
    this.archive.endRecord();
    int fieldN = this.archive.loadInt16u();
    int offset = (peeke.version == 1793) ? this.archive.loadInt16u() : this.archive.loadInt32();
    if (this.archive.bytesLeftInRecord() > 0) {

      this.archive.loadBoolean();
    }
    this.archive.endRecord();
    return new IExternalSavedDataInfo.FieldOffsetItem(fieldDef, fieldN, offset, fieldDef.getNBytesInField());
  }


  /**
   * Reads a block's report state: the header with offset information and optional group formula
   * counts, the offset lists, area pair and crosstab group records, optional group-comparison
   * formula items, filter strings, sort and formatting records, platform info and one record pair
   * per group formula. Summary lengths are then checked against the report definition, and the
   * grid loader receives the summary map only if any were adjusted.
   */
  private final IExternalSavedDataInfo.OffsetMgrInfo loadReportState() throws ArchiveException, SaveLoadException {
    if (logger.isInfoEnabled())
    {
      logger.info("Loading report state.");
    }

    boolean bResultOfGroupAEqualsB = false;
    boolean bResultOfGroupBEqualsA = false;
    int offsetItemGroupConditionFormulaDataL = 0;
    int offsetItemGroupOptionFormulaDataL = 0;

    // The peeked version decides the width of the lengths read in loadOffsetInfo.
    RecordPeeker peeke = this.archive.beginRecord(5, 1794, 2);
    int formatVersion = peeke.version;

    IExternalSavedDataInfo.OffsetMgrInfo offsetInfo = loadOffsetInfo(formatVersion);

    this.archive.loadInt8u();
    this.archive.loadString();

    // Each trailing field is optional and read in order only while bytes remain in the record.
    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadInt16u();
    }

    if (this.archive.bytesLeftInRecord() > 0)
    {
      offsetItemGroupConditionFormulaDataL = this.archive.loadInt16u();
    }
    if (this.archive.bytesLeftInRecord() > 0) {

      bResultOfGroupAEqualsB = this.archive.loadBoolean();
      bResultOfGroupBEqualsA = this.archive.loadBoolean();
    }

    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadString();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      offsetInfo.prefViewLocale = this.archive.loadInt32();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadInt16u();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      offsetItemGroupOptionFormulaDataL = this.archive.loadInt16u();
    }
    this.archive.endRecord();

    loadOffsetBlocks(offsetInfo);

    this.archive.beginRecord(25, 1793, 2);
    int nAreaPairs = this.archive.loadInt16u();
    this.archive.endRecord();
    for (int i = 0; i < nAreaPairs; i++) {

      this.archive.beginRecord(27, 1793, 2);
      if (this.archive.loadBoolean())
      {
        this.archive.loadInt16u();
      }
      this.archive.endRecord();

      this.archive.beginRecord(28, 1793, 2);
      this.archive.endRecord();
    }
    this.archive.beginRecord(26, 1793, 2);
    this.archive.endRecord();

    this.archive.beginRecord(30, 1793, 2);
    int nCGrpItems = this.archive.loadInt16u();
    this.archive.endRecord();
    for (int j = 0; j < nCGrpItems; j++)
    {
      loadCrosstabGroupInfoItem();
    }
    this.archive.beginRecord(31, 1793, 2);
    this.archive.endRecord();

    // These items exist in the stream only when the matching flags were read from the header; they
    // are read and not kept.
    if (bResultOfGroupAEqualsB) loadFormulaOffsetItem();
    if (bResultOfGroupBEqualsA) loadFormulaOffsetItem();

    this.archive.beginRecord(34, 1793, 2);
    int nFilterStrings = this.archive.loadInt16u();
    this.archive.endRecord();
    for (int k = 0; k < nFilterStrings; k++) {

      this.archive.beginRecord(35, 1793, 2);
      this.archive.loadString();
      this.archive.endRecord();
    }
    this.archive.beginRecord(36, 1793, 2);
    this.archive.endRecord();

    this.archive.beginRecord(37, 1793, 2);
    int nSortData = this.archive.loadInt16u();
    this.archive.endRecord();
    for (int m = 0; m < nSortData; m++)
    {
      loadSortFieldInfo();
    }
    this.archive.beginRecord(39, 1793, 2);
    this.archive.endRecord();

    this.archive.beginRecord(40, 1793, 2);
    int nFormattingData = this.archive.loadInt16u();
    this.archive.endRecord();
    for (int n = 0; n < nFormattingData; n++) {

      this.archive.beginRecord(41, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

      this.archive.endRecord();
    }
    this.archive.beginRecord(42, 1793, 2);
    this.archive.endRecord();

    loadPlatformInfo();

    // One pair of records per group condition and group option formula. Example: 2 condition and 1
    // option formulas give 3 pairs.
    for (int i1 = 0; i1 < offsetItemGroupConditionFormulaDataL + offsetItemGroupOptionFormulaDataL; i1++) {

      this.archive.beginRecord(80, 1793, 2);

      this.archive.endRecord();
      this.archive.beginRecord(81, 1793, 2);
      this.archive.endRecord();
    }

    this.archive.beginRecord(10, 1793, 2);
    this.archive.endRecord();

    // Runs after all summary items are loaded, since it may also set hasAdjustedSummaryOffsets.
    adjustSummaryFieldOffsets(offsetInfo.summaryFieldOffsetMap);
    if (this.hasAdjustedSummaryOffsets)
    {
      this.gridLoader.setSummaryFieldOffsetMap(offsetInfo.summaryFieldOffsetMap);
    }

    return offsetInfo;
  }


  /**
   * A crosstab group item is a header record followed by the row group items and then the column
   * group items, each list wrapped in its own count and closing records.
   */
  private final void loadCrosstabGroupInfoItem() throws ArchiveException, SaveLoadException {
    this.archive.beginRecord(32, 1793, 2);

    this.archive.loadInt16s();
    this.archive.loadInt16u();
    this.archive.loadInt16u();
    this.archive.loadInt16u();
    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadBoolean();
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadInt8u();
    }

    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadInt32();
    }
    this.archive.endRecord();

    this.archive.beginRecord(25, 1793, 2);
    int nRGrpItems = this.archive.loadInt16u();
    this.archive.endRecord();

    for (int j = 0; j < nRGrpItems; j++)
    {
      loadGroupInfoItem();
    }

    this.archive.beginRecord(26, 1793, 2);
    this.archive.endRecord();

    this.archive.beginRecord(25, 1793, 2);
    int nCGrpItems = this.archive.loadInt16u();
    this.archive.endRecord();

    for (int k = 0; k < nCGrpItems; k++)
    {
      loadGroupInfoItem();
    }

    this.archive.beginRecord(26, 1793, 2);
    this.archive.endRecord();

    this.archive.beginRecord(33, 1793, 2);
    this.archive.endRecord();
  }


  /**
   * Group options are read by AreaPairLoader between the group's opening and closing records.
   */
  private final void loadGroupInfoItem() throws SaveLoadException {
    this.archive.beginRecord(27, 1793, 2);

    if (this.archive.loadBoolean())
    {
      this.archive.loadInt16u();
    }

    this.archive.endRecord();

    AreaPairLoader.LoadGroupOptions(this.archive, this.document);

    this.archive.beginRecord(28, 1793, 2);
    this.archive.endRecord();
  }


  /**
   * Public, yet it only reads past an empty sort record.
   */
  public void loadSortFieldInfo() throws SaveLoadException {
    this.archive.beginRecord(38, 1794, 2);
    this.archive.endRecord();
  }


  private final void loadPlatformInfo() throws SaveLoadException {
    this.archive.beginRecord(9, 1793, 2);
    this.archive.loadEnum();
    this.archive.endRecord();
  }


  /**
   * Reads one data source parameter block: header 48 with the target document, counts and an
   * optional shared snapshot flag, then the parameter value records, the optional sort and group
   * path record, an optional shared snapshot section, the alert record and closing record 51.
   * Parameter values are applied to the new parameters object before it is returned.
   */
  private DataSourceParameters loadDSParams(RecordReader reader) throws SaveLoadException, ArchiveException {
    this.hasSharedVarSnapshot = false;

    reader.beginRecord(48, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

    boolean mainDocument = reader.loadBoolean();
    ReportDocument targetDocument = this.document;

    // For a subreport, parameter fields are looked up in the subreport document given by this ID.
    if (!mainDocument) {

      int subDocID = reader.loadInt32();
      targetDocument = this.document.subreportDocumentFromID(subDocID);
    }
    int nParamValues = reader.loadInt16u();
    boolean hasParamInfo = reader.loadBoolean();
    int nVarOrdering = reader.loadInt16u();
    reader.loadInt32();
    // The variable ordering is read only to advance the reader.
    if (nVarOrdering > 0) {

      int[] varOrdering = new int[nVarOrdering];
      for (int j = 0; j < nVarOrdering; j++)
      {
        varOrdering[j] = reader.loadInt32();
      }
    }
    if (reader.bytesLeftInRecord() > 0) {

      this.hasSharedVarSnapshot = reader.loadBoolean();

      if (reader.bytesLeftInRecord() > 0)
      {
        reader.loadBoolean();
      }
    }
    reader.endRecord();

    List<ParameterValuesInfo> valuesList = new ArrayList<ParameterValuesInfo>(nParamValues);
    for (int i = 0; i < nParamValues; i++) {

      ParameterValuesInfo info = loadParameterValues(reader, targetDocument);
      valuesList.add(info);
    }

    DataSourceParameters retParams = (DataSourceParameters)createDataSourceParameters(reader, hasParamInfo, targetDocument);

    updateParameterValues(retParams, valuesList);

    // The snapshot section is present only when the header flag was set, and its value records
    // only when values are changeable; all of it is read past.
    if (this.hasSharedVarSnapshot) {

      reader.beginRecord(55, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

      reader.loadEnum();
      int nSnapshotValues = reader.loadInt16u();
      reader.loadInt16u();
      boolean varsChangeable = false;
      if (reader.bytesLeftInRecord() > 0)
      {
        varsChangeable = reader.loadBoolean();
      }
      reader.endRecord();

      if (varsChangeable) {

        for (int k = 0; k < nSnapshotValues; k++) {

          reader.beginRecord(57, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

          reader.endRecord();
        }
      }

      reader.beginRecord(56, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

      reader.endRecord();
    }

    loadDSParamReportAlerts(retParams, reader);

    reader.beginRecord(51, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

    reader.endRecord();
    return retParams;
  }


  /**
   * Alert names are resolved against this loader's document, not the target document, and a name
   * with no alert is skipped. The optional trailing flag is written into the parameters'
   * bAlertParameters field by name.
   */
  private void loadDSParamReportAlerts(DataSourceParameters dsParams, RecordReader archiveReader) throws SaveLoadException, ArchiveException {
    archiveReader.beginRecord(119, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 51);

    int alertCount = archiveReader.loadInt16u();
    for (int i = 0; i < alertCount; i++) {

      String alertName = archiveReader.loadString();
      ReportAlert targetAlert = this.document.getReportDefinition().getReportAlertByName(alertName);
      assert targetAlert != null;
      if (targetAlert != null)
      {
        dsParams.addReportAlert(targetAlert);
      }
    }

    if (archiveReader.bytesLeftInRecord() > 0) {

      boolean bAlertParameters = archiveReader.loadBoolean();

      DocumentLoader.setFinalFieldValue(dsParams, "bAlertParameters", bAlertParameters);
    }
    archiveReader.endRecord();
  }


  /**
   * Without parameter info the parameters get defaults: no group path, zero sort positions, no
   * sort fields or values, and ascending false. Otherwise record 50 supplies them, each sort value
   * read with its field's base type, or unknown when the field is null.
   */
  private IDataSourceParameters createDataSourceParameters(RecordReader reader, boolean hasParamInfo, ReportDocument targetDocument) throws SaveLoadException, ArchiveException {
    GroupPath groupPath = null;
    int otSortPosition = 0;
    int uuSortPosition = 0;
    FieldDefinition otSortField = null;
    CrystalValue otSortValue = null;
    FieldDefinition uuSortField = null;
    CrystalValue uuSortValue = null;
    boolean ascending = false;

    if (hasParamInfo) {

      RecordPeeker peeke = reader.beginRecord(50, 1794, 2);
      reader.loadInt16u();
      otSortPosition = reader.loadInt32();
      uuSortPosition = reader.loadInt32();
      ascending = reader.loadBoolean();

      IFieldManager fieldManager = targetDocument.getReportDefinition().getFieldManager();
      otSortField = fieldManager.loadFieldDefinitionByIndex(reader);
      ValueType valueType = (otSortField == null) ? ValueType.unknown : otSortField.getBaseValueType();
      otSortValue = CrystalValue.LoadFieldValue(valueType, reader, (peeke.version >= 1794));

      uuSortField = fieldManager.loadFieldDefinitionByIndex(reader);
      valueType = (uuSortField == null) ? ValueType.unknown : uuSortField.getBaseValueType();
      uuSortValue = CrystalValue.LoadFieldValue(valueType, reader, (peeke.version >= 1794));

      // A level count of 0 means the root group path; otherwise the levels are read in order.
      // Example: count 2 with levels 3 and 1 gives a path of [3, 1].
      int nLevels = reader.loadInt16u();
      reader.loadInt32();
      if (nLevels == 0) {

        groupPath = GroupPath.ROOT_GROUP_PATH;
      }
      else {

        int[] levels = new int[nLevels];
        for (int i = 0; i < nLevels; i++)
        {
          levels[i] = reader.loadInt32();
        }
        groupPath = new GroupPath(levels);
      }

      reader.endRecord();
    }

    return ReportParametersUpdater.createNewDataSourceParameters(targetDocument, groupPath, otSortPosition, uuSortPosition, otSortField, otSortValue, uuSortField, uuSortValue, ascending);
  }

  /**
   * Values read from one parameter value record before they are applied; the lists start empty and
   * currentValueSet starts false.
   */
  private static final class ParameterValuesInfo {
    ParameterFieldDefinition parameterFieldDef;
    List<CrystalValue> currentValues;
    List<String> currentDescriptions;
    List<CrystalValue> currentDisplayValues;
    boolean currentValueSet = false; private ParameterValuesInfo() {
      this.currentValues = new ArrayList<CrystalValue>(0);
      this.currentDescriptions = new ArrayList<String>(0);

      this.currentDisplayValues = new ArrayList<CrystalValue>(0);
    }
  }

  /**
   * Reads one parameter value record for the parameter field given by its number in the target
   * document. Version 1792 holds a single value. Later versions hold a value list with range flag
   * bytes, optional descriptions, ancestor members and display values; range parameters turn value
   * pairs into range values, and ancestors are then folded into the leading values.
   */
  private ParameterValuesInfo loadParameterValues(RecordReader reader, ReportDocument targetDocument) throws SaveLoadException, ArchiveException {
    ParameterValuesInfo retInfo = new ParameterValuesInfo();
    RecordPeeker peeke = reader.beginRecord(49, 1794, 2);
    IReportDefinition definition = targetDocument.getReportDefinition();

    int curDataFieldNumber = reader.loadInt32();
    CrystalAssert.ASSERT((curDataFieldNumber >= 0));

    // Only the low 16 bits identify the field; for example 0x00010005 looks up field 5.
    curDataFieldNumber &= 0xFFFF;
    ParameterFieldDefinition parmFieldDef = definition.getFieldManager().findParameterFieldDef(curDataFieldNumber);
    if (parmFieldDef == null)
    {
      throw new ReportFormatter("JRC00005506", "", ReportDefinitionResources.getFactory(), "FailedtoLoadParameterValue");
    }

    retInfo.parameterFieldDef = parmFieldDef;

    ValueType currentFieldVT = ValueType.fromInt(reader.loadEnum());

    boolean includesLower = false;
    boolean currentValueSet;

    if (peeke.version == 1792) {

      CrystalValue fv = CrystalValue.LoadFieldValue(currentFieldVT, reader, (peeke.version >= 1794));
      retInfo.currentValues.add(fv);
      currentValueSet = true;
    }
    else {

      includesLower = reader.loadBoolean();
      int nParms = reader.loadInt16u();
      List<CrystalValue> tempList = new ArrayList<CrystalValue>(nParms);
      int k = 0;
      for (k = 0; k < nParms; k++)
      {
        tempList.add(CrystalValue.LoadFieldValue(currentFieldVT, reader, (peeke.version >= 1794)));
      }

      int nRangeBounds = reader.loadInt16u();
      int[] rangeBounds = new int[nRangeBounds];
      for (k = 0; k < nRangeBounds; k++)
      {
        rangeBounds[k] = reader.loadInt8u();
      }

      // Trailing fields are optional by version and must be read in this order.
      if (reader.bytesLeftInRecord() > 0) {

        reader.loadBoolean();
      }
      currentValueSet = true;
      if (reader.bytesLeftInRecord() > 0) {

        currentValueSet = reader.loadBoolean();
      }
      // An optional block whose byte count is stored first is read and dropped.
      if (reader.bytesLeftInRecord() > 0 && reader.loadBoolean()) {

        int nameOffset = reader.loadInt32();
        reader.loadBlock(nameOffset);
      }

      // Each value has its own count of descriptions; a count of 0 adds an empty string, so
      // descriptions stay aligned with values.
      if (reader.bytesLeftInRecord() > 0)
      {
        for (k = 0; k < nParms; k++) {

          String str = "";

          int nDisplayStrings = reader.loadInt16u();
          if (nDisplayStrings > 0)
          {
            str = reader.loadString();
          }
          retInfo.currentDescriptions.add(str);

          // only the first description of each value is kept
          for (int j = 1; j < nDisplayStrings; j++)
          {
            reader.loadString();
          }

        }
      }

      List<List<FormulaValue>> ancestorVector = null;

      // With includesLower the values come in pairs, so there is one ancestor list per pair.
      // Example: 6 values give 3 lists.
      int nValues = includesLower ? (nParms / 2) : nParms;
      if (reader.bytesLeftInRecord() > 0 && reader.loadBoolean()) {

        ancestorVector = new ArrayList<List<FormulaValue>>(nValues);
        for (k = 0; k < nValues; k++) {

          int nActualMembers = reader.loadInt16u();
          List<FormulaValue> currentTree = null;
          if (nActualMembers > 0) {

            currentTree = new ArrayList<FormulaValue>(nActualMembers);
            for (int p = 0; p < nActualMembers; p++)
            {
              currentTree.add((FormulaValue)CrystalValue.LoadFieldValue(currentFieldVT, reader, (peeke.version >= 1794)));
            }

          }
          else {

            // The empty list is never written to: the member pass below only sets entries of
            // non-empty lists.
            currentTree = (List<FormulaValue>)Collections.EMPTY_LIST;
          }
          ancestorVector.add(currentTree);
        }

        // Optional member targets, one per ancestor value; each is combined with its ancestor into
        // a member value that replaces it in the list.
        if (reader.bytesLeftInRecord() > 0 && reader.loadBoolean()) {

          ValueType targetVT = ValueType.fromInt(reader.loadEnum());
          for (k = 0; k < nValues; k++) {

            List<FormulaValue> descList = ancestorVector.get(k);
            int nItems = descList.size();
            if (nItems > 0)
            {
              for (int p = 0; p < nItems; p++) {

                FormulaValue targetValue = (FormulaValue)CrystalValue.LoadFieldValue(targetVT, reader, (peeke.version >= 1794));

                if (targetValue != null)
                {
                  descList.set(p, MemberValue.fromMemberValues(descList.get(p), targetValue, BooleanValue.FALSE, NumberValue.zero));
                }
              }
            }
          }
        }
      }
      List<CrystalValue> displayValues = null;

      // Display values, when present, match the values one for one and use their own stored type.
      if (reader.bytesLeftInRecord() > 0) {

        ValueType targetVT = ValueType.fromInt(reader.loadEnum());
        displayValues = new ArrayList<CrystalValue>(nParms);
        for (k = 0; k < nParms; k++) {

          CrystalValue disString = CrystalValue.LoadFieldValue(targetVT, reader, (peeke.version >= 1794));
          displayValues.add(disString);
        }
      }

      if (parmFieldDef != null && parmFieldDef.hasRanges()) {

        // values come in start/end pairs with one flag byte per pair
        assert tempList.size() % 2 == 0;
        assert nRangeBounds == tempList.size() / 2;
        int endVal = tempList.size() / 2;
        for (k = 0; k < endVal; k++) {

          FormulaValue startVal = (FormulaValue)tempList.get(2 * k);
          FormulaValue endValue = (FormulaValue)tempList.get(2 * k + 1);
          boolean includeStart = true;
          boolean includeEnd = true;
          boolean hasLowerBound = true;
          boolean hasUpperBound = true;
          // Without a flag byte for this pair the range stays closed with both bounds.
          if (k < nRangeBounds) {

            // Example: flags 0x9 include the upper end only and drop the lower bound.
            int bounds = rangeBounds[k];
            includeStart = ((bounds & 0x2) != 0);
            includeEnd = ((bounds & 0x1) != 0);

            hasLowerBound = ((bounds & 0x8) == 0);
            hasUpperBound = ((bounds & 0x4) == 0);
          }
          assert hasLowerBound || hasUpperBound;

          CrystalValue evRangeValue = buildRangeValue(parmFieldDef, startVal, endValue, includeStart, includeEnd, hasLowerBound, hasUpperBound);

          retInfo.currentValues.add(evRangeValue);

          if (displayValues != null && !displayValues.isEmpty()) {

            assert displayValues.size() == nParms;
            // Display pairs are built into ranges with the same flags as their values.
            CrystalValue displayRangeValue = buildRangeValue(parmFieldDef, (FormulaValue)displayValues.get(2 * k), (FormulaValue)displayValues.get(2 * k + 1), includeStart, includeEnd, hasLowerBound, hasUpperBound);

            retInfo.currentDisplayValues.add(displayRangeValue);
          }
        }
      } else {

        // Non-range parameters take the values and display values as read.
        assert 0 == nRangeBounds;
        retInfo.currentValues.addAll(tempList);
        if (displayValues != null) retInfo.currentDisplayValues.addAll(displayValues);

      }
      // Ancestors are applied by index, so for range parameters the k-th list goes with the k-th
      // range value.
      if (ancestorVector != null && !ancestorVector.isEmpty()) {

        for (k = 0; k < nValues; k++) {

          List<FormulaValue> ancsDescs = ancestorVector.get(k);
          if (!ancsDescs.isEmpty()) {

            CrystalValue newValue = FormulaValueUtil.getFormulaValueFromFormulaValueAndAncestors((FormulaValue)retInfo.currentValues.get(k), ancsDescs);

            retInfo.currentValues.set(k, newValue);
          }
        }
      }
    }  reader.endRecord();

    retInfo.currentValueSet = currentValueSet;

    // A set but empty value list of a mandatory parameter gets one null entry, which
    // updateParameterValues then treats as containing null.
    if (retInfo.currentValueSet && retInfo.currentValues.size() == 0 && retInfo.parameterFieldDef.isMandatory())
    {
      retInfo.currentValues.add((CrystalValue)null);
    }

    return retInfo;
  }

  /**
   * Both ends null give null. For parameters allowing discrete and range values, a closed, fully
   * bounded range with equal ends gives the start value itself. Otherwise the range keeps only the
   * bounds that exist. Example: start 5, end 9, no upper bound gives a range from 5 with no end.
   */
  private CrystalValue buildRangeValue(ParameterFieldDefinition parmFieldDef, FormulaValue startVal, FormulaValue endValue, boolean includeStart, boolean includeEnd, boolean hasLowerBound, boolean hasUpperBound) {
    FormulaValue evRangeValue = null;

    if (startVal == null && endValue == null) {

      evRangeValue = null;
    }
    else if (parmFieldDef.hasDiscreteAndRangeValues() && startVal != null && startVal.equals(endValue) && hasLowerBound && hasUpperBound && includeStart && includeEnd) {

      // a closed range of a single value is stored as the discrete value
      evRangeValue = startVal;
    }
    else {

      evRangeValue = RangeValue.fromStartAndEndValues(hasLowerBound ? startVal : null, hasUpperBound ? endValue : null, includeStart, includeEnd);
    }

    return evRangeValue;
  }

  /**
   * Applies each parameter's values to the parameters object. Numeric values are coerced to the
   * field's base type when that type is numeric. A list that is unset, empty or holding null makes
   * a mandatory, non-nullable report or table parameter nullable before the update; an unset list
   * is passed on as null.
   */
  private final void updateParameterValues(DataSourceParameters dsParams, List<ParameterValuesInfo> parameterValues) {
    for (ParameterValuesInfo info : parameterValues) {

      boolean containsNull = false;
      List<CrystalValue> adjustedValues = null;
      if (info.currentValueSet) {

        FormulaValueType adjustedType = info.parameterFieldDef.getFormulaValueType().getBaseFormulaValueType();

        adjustedValues = new ArrayList<CrystalValue>(info.currentValues.size());
        for (CrystalValue cv : info.currentValues) {

          if (cv == null)
          {
            containsNull = true;
          }

          if (cv instanceof NumericValue && adjustedType.isNumeric())
          {
            cv = FormulaValue.coerce((FormulaValue)cv, adjustedType);
          }

          adjustedValues.add(cv);
        }
      }

      if (adjustedValues == null || adjustedValues.isEmpty() || containsNull)
      {
        if (!info.parameterFieldDef.isNullable() && info.parameterFieldDef.isMandatory())
        {
          if (info.parameterFieldDef.getParameterType() == ParameterType.reportParam || info.parameterFieldDef.getParameterType() == ParameterType.dbTableParam)
          {
            info.parameterFieldDef.setIsNullable(true);
          }
        }
      }

      ReportParametersUpdater.updateParameterValues(dsParams, info.parameterFieldDef, adjustedValues, info.currentDescriptions, info.currentDisplayValues);
    }
  }

  /**
   * Creates the manager through the coordinator, then reads two stream descriptors inside record
   * 122: the index stream ID and the value stream ID, each with a version, both stored on the
   * manager. If either version is above 4352, loading stops there. Otherwise the index stream is
   * opened with the document key and default IV, and its absence means no instances. Each instance
   * record adds a name and three IDs; the manager is marked pristine only after all are read.
   */
  private final void LoadDynamicGraphicInstanceManager() throws SaveLoadException, IOException {
    DynamicGraphicInstanceManager dynamicGraphicInstanceManager = this.dsMgr.getManagerCoordinator().createDynamicGraphicInstanceManager();

    if (logger.isInfoEnabled())
    {
      logger.info("Loading Dynamic Graphic Instance Manager...");
    }

    this.archive.beginRecord(122, 1793, 2);
    this.archive.beginRecord(115, 1793, 2);
    // Also overwrites the static field shared by all loaders.
    DynamicGraphicInstanceIndexStreamID = this.archive.loadInt32();
    DocumentLoader.setFinalFieldValue(dynamicGraphicInstanceManager, "DynamicGraphicInstanceIndexStreamID", DynamicGraphicInstanceIndexStreamID);

    this.archive.loadString();
    int formatVersionLocation = this.archive.loadInt16u();
    this.archive.loadInt32();
    this.archive.loadInt32();
    this.archive.endRecord();

    this.archive.beginRecord(115, 1793, 2);
    DocumentLoader.setFinalFieldValue(dynamicGraphicInstanceManager, "DynamicGraphicInstanceValueStreamID", this.archive.loadInt32());

    this.archive.loadString();
    int nVer = this.archive.loadInt16u();
    this.archive.loadInt32();
    this.archive.loadInt32();
    this.archive.endRecord();

    this.archive.endRecord();

    if (formatVersionLocation > 4352 || nVer > 4352)
    {
      return;
    }
    RecordReader DGIArchive = null;

    try {
      EncryptionInfo streamOptions = new EncryptionInfo();
      streamOptions.encrypted = true;
      streamOptions.key = this.document.getEncryptionKey();
      streamOptions.iv = EncryptionDefaults.DEFAULT_IV;

      // Opened from the document's storage, with the name built here from the current ID.
      DGIArchive = StreamBuilder.getArchive(this.document.getStorage(), DynamicGraphicInstanceIndexStreamNameBase + " " + DynamicGraphicInstanceIndexStreamID + "l", 1793, streamOptions);
    } catch (FileNotFoundException notFoundEx) {

      DGIArchive = null;
      if (logger.isInfoEnabled())
      {
        logger.info("There are no dynamic graphics stored in the report.");
      }
    }

    if (DGIArchive == null) {
      return;
    }
    try {
      DGIArchive.beginRecord(123, 1793, 2);
      int nInstances = DGIArchive.loadInt32();
      if (logger.isInfoEnabled()) {

        StringBuilder infoText = new StringBuilder();
        infoText.append("There are ");
        infoText.append(nInstances);
        infoText.append(" instances in the report.");
        logger.info(infoText);
      }

      DGIArchive.endRecord();

      for (int j = 0; j < nInstances; j++)
      {
        DGIArchive.beginRecord(125, 1793, 124);
        String dynamicGraphicInstanceName = DGIArchive.loadString();
        int regionID = DGIArchive.loadInt32();
        int historyID = DGIArchive.loadInt32();
        int studyID = DGIArchive.loadInt32();
        DGIArchive.endRecord();

        if (logger.isDebugEnabled())
        {
          StringBuilder debugText = new StringBuilder();
          debugText.append("Loaded dynamic graphic instance. ");
          logger.debug(debugText);
        }

        dynamicGraphicInstanceManager.addObjectInstance(dynamicGraphicInstanceName, regionID, historyID, studyID);
      }

      DGIArchive.beginRecord(124, 1793, 2);
      DGIArchive.endRecord();
    } finally {

      // Closed whether or not reading the instances succeeds.
      DGIArchive.close();
    }

    DocumentLoader.setFinalFieldValue(dynamicGraphicInstanceManager, "pristine", true);
    if (logger.isInfoEnabled())
    {
      logger.info("Finished loading dynamic graphic instance manager.");
    }
  }

  /**
   * Reads base record 66, shared by regular and drill-down data sources: subreport data source
   * pairs of document ID and index, then optional fields. When the triggered alert block is
   * present its list is created, but entries are added only if the mode numbers follow; an alert
   * name the report does not define aborts the load.
   */
  IExternalSavedDataInfo.DataSourceInfo loadDataSourceBase() throws SaveLoadException, ArchiveException {
    IExternalSavedDataInfo.DataSourceInfo dataSourceInfo = new IExternalSavedDataInfo.DataSourceInfo();
    dataSourceInfo.rootStorage = this.rootStorage;

    this.archive.beginRecord(66, 1793, 2);
    dataSourceInfo.nSubreportDataSources = this.archive.loadInt16u();
    if (dataSourceInfo.nSubreportDataSources > 0) {

      dataSourceInfo.subDocIDs = new int[dataSourceInfo.nSubreportDataSources];
      dataSourceInfo.dataSourceIndexes = new int[dataSourceInfo.nSubreportDataSources];
      for (int j = 0; j < dataSourceInfo.nSubreportDataSources; j++) {

        dataSourceInfo.subDocIDs[j] = this.archive.loadInt32();
        dataSourceInfo.dataSourceIndexes[j] = this.archive.loadInt16s();
      }
    }
    if (this.archive.bytesLeftInRecord() > 0)
    {
      this.archive.loadBoolean();
    }
    if (this.archive.bytesLeftInRecord() > 0) {

      int nTrigAlerts = this.archive.loadInt16u();
      dataSourceInfo.triggeredAlertInfo = new ArrayList<TriggeredAlertInfo>(nTrigAlerts);
      List<String> triggeredAlertStrings = new ArrayList<String>(nTrigAlerts);
      for (int j = 0; j < nTrigAlerts; j++) {

        String currentTAString = this.archive.loadString();
        triggeredAlertStrings.add(currentTAString);
      }
      if (this.archive.bytesLeftInRecord() > 0)
      {
        dataSourceInfo.unicodeTotaller = this.archive.loadBoolean();
      }
      if (this.archive.bytesLeftInRecord() > 0)
      {
        for (String taString : triggeredAlertStrings) {

          int taModeNumber = this.archive.loadInt32();
          ReportAlert currAlert = this.document.getReportDefinition().getReportAlertByName(taString);
          if (currAlert == null)
          {
            throw new SaveLoadException("JRC00005509", "", ReportConverter2Resources.getFactory(), "FailedToRegenerateTriggeredAlertInfo");
          }

          // The alert's message is read from its alertMessage field by name through
          // DocumentLoader.
          TriggeredAlertInfo alertInfo = new TriggeredAlertInfo(taString, (String)DocumentLoader.GetFieldValue(currAlert, "alertMessage"), taModeNumber);

          dataSourceInfo.triggeredAlertInfo.add(alertInfo);
        }
      }
    }
    this.archive.endRecord();
    return dataSourceInfo;
  }


  /**
   * Reads global formula variable values from record 55. When the values are not marked changeable
   * the result is null and no value records are read. Otherwise each record 57 names a variable by
   * its index in originalGlobalVarOrdering and maps it to a value, or to null when it stores none.
   * Record 56 closes the section.
   */
  private final Map<FormulaVariable, FormulaValue> loadFormulaVarState() throws SaveLoadException, ArchiveException {
    this.archive.beginRecord(55, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

    this.archive.loadEnum();
    Map<FormulaVariable, FormulaValue> retMap = new HashMap<FormulaVariable, FormulaValue>();
    int nVarValues = this.archive.loadInt16u();
    this.archive.loadInt16u();
    boolean varValuesChangeable = false;
    if (this.archive.bytesLeftInRecord() > 0)
    {
      varValuesChangeable = this.archive.loadBoolean();
    }
    this.archive.endRecord();

    if (varValuesChangeable) {

      for (int varCounter = 0; varCounter < nVarValues; varCounter++) {

        this.archive.beginRecord(57, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

        int varIdx = this.archive.loadInt16s();

        assert varIdx < this.originalGlobalVarOrdering.length;

        FormulaVariable fv = this.originalGlobalVarOrdering[varIdx];
        assert fv != null;

        FormulaValue varValue = null;

        int nRealVarValues = this.archive.loadInt16u();
        int nElements = this.archive.loadInt16u();
        if (nRealVarValues > 0)
        {
          // nElements serves as the value count for array and range array types.
          varValue = loadVariableValue(fv.getFormulaValueType(), nElements, this.archive);
        }
        this.archive.endRecord();
        retMap.put(fv, varValue);
      }
    } else {

      retMap = null;
    }
    this.archive.beginRecord(56, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 2);

    this.archive.endRecord();
    return retMap;
  }

  /**
   * Reads one stored variable value by its formula value type code. Three groups of codes read
   * composite values: for range arrays, 2n base values then one flag byte per range; for plain
   * arrays, n base values; for a single range, the lower and upper values then a flag byte. Scalar
   * codes read a string, date-time, date, time or boolean; codes 6 and 7 read a double scaled by
   * type, and any other code throws.
   */
  private static FormulaValue loadVariableValue(FormulaValueType fvt, int nValues, RecordReader archive) throws SaveLoadException, ArchiveException {
    switch (fvt.value()) {

      default:
        throw new IndexOutOfBoundsException();
      case 12294:
      case 12295:
      case 12297:
      case 12298:
      case 12299:
      case 12303:
        fvt = fvt.getBaseFormulaValueType();
        // All endpoints are read before any flag byte. Example: n = 2 reads four values, then the
        // flags for ranges [v0, v1] and [v2, v3].
        FormulaValue[] tempFV = loadVariableValueArray(fvt, 2 * nValues, archive);
        FormulaValue[] retArray = new FormulaValue[nValues];
        for (int i = 0; i < nValues; i++)
        {
          retArray[i] = makeRange(tempFV[2 * i], tempFV[2 * i + 1], archive.loadInt8u());
        }

        return ArrayValue.fromArray(retArray, fvt.getRangeFormulaValueType());

      case 8198:
      case 8199:
      case 8200:
      case 8201:
      case 8202:
      case 8203:
      case 8207:
        fvt = fvt.getBaseFormulaValueType();
        return ArrayValue.fromArray(loadVariableValueArray(fvt, nValues, archive), fvt);

      case 4102:
      case 4103:
      case 4105:
      case 4106:
      case 4107:
      case 4111:
        fvt = fvt.getBaseFormulaValueType();
        // Java evaluates arguments left to right, so the lower value, upper value and flag byte
        // are read in stream order.
        return makeRange(loadVariableValue(fvt, 1, archive), loadVariableValue(fvt, 1, archive), archive.loadInt8u());

      case 11:
        return StringValue.fromString(archive.loadString());
      case 15:
        return DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(archive.loadInt32()), TimeValue.fromCRTime(archive.loadInt32()));
      case 9:
        return DateValue.fromCRDate(archive.loadInt32());
      case 10:
        return TimeValue.fromCRTime(archive.loadInt32());
      case 8:
        return BooleanValue.fromBoolean(archive.loadBoolean());
      case 6:
      case 7:
        break;
    }  return NumericValue.fromScaledDouble(archive.loadDouble(), fvt);
  }


  /**
   * Example: flags 0x3 keep both bounds and include both ends; flags 0x4 drop the upper bound and
   * include neither end.
   */
  private static RangeValue makeRange(FormulaValue lowerPoint, FormulaValue upperPoint, int flags) {
    if ((flags & 0x8) != 0)
    {
      lowerPoint = null;
    }
    if ((flags & 0x4) != 0)
    {
      upperPoint = null;
    }

    return RangeValue.fromStartAndEndValues(lowerPoint, upperPoint, ((flags & 0x2) != 0), ((flags & 0x1) != 0));
  }

  /**
   * Each element is read as a single value of the given type.
   */
  private static FormulaValue[] loadVariableValueArray(FormulaValueType fvt, int nValues, RecordReader archive) throws SaveLoadException, ArchiveException {
    FormulaValue[] retVal = new FormulaValue[nValues];
    for (int i = 0; i < nValues; i++)
    {
      retVal[i] = loadVariableValue(fvt, 1, archive);
    }
    return retVal;
  }


  /**
   * Main documents only. Opens the parameters stream with no stream options, and a failure to open
   * is a report file error. A failure while closing is logged at info level and not rethrown, so
   * it cannot replace an exception from the load itself.
   */
  private void loadReportParameters() throws SaveLoadException, ArchiveException {
    if (!this.document.isMainDocument())
    {
      return;
    }

    RecordReader parametersArchive = null;
    try {
      parametersArchive = StreamBuilder.getArchive(this.rootStorage, "ReportParametersStream 0l", 1792, null);
    }
    catch (IOException confusedExc) {

      logger.error(confusedExc);
      throw new InvalidReportFileException("JRC00005510", "", ReportDefinitionResources.getFactory(), "FailedToLoadReportParameters", confusedExc);
    }

    try {
      loadReportParameters(parametersArchive);
    }
    finally {

      try {
        parametersArchive.close();
      }
      catch (ArchiveException e) {

        if (logger.isEnabledFor(Level.INFO))
        {
          logger.info("Parameters stream was not closed properly", e);
        }
      }
    }
  }


  /**
   * Record 303 gives the count of regular parameter sets and, optionally, of alert parameter sets.
   * Regular sets are passed to setupViewStates in stream order, and record 304 closes the section.
   */
  private final void loadReportParameters(RecordReader archive) throws SaveLoadException {
    if (logger.isInfoEnabled())
    {
      logger.info("Main ReportDocument Loading report parameters");
    }

    archive.beginRecord(303, 1792, 304);

    int nParameterObjects = archive.loadInt16u();
    if (logger.isInfoEnabled())
    {
      logger.info("The number of report parameters loaded is " + nParameterObjects);
    }

    int nReportAlertParameterObjects = 0;

    if (archive.bytesLeftInRecord() > 0) {

      nReportAlertParameterObjects = archive.loadInt16u();
      if (logger.isInfoEnabled())
      {
        logger.info("The number of alert report parameters loaded is " + nReportAlertParameterObjects);
      }
    }
    archive.endRecord();

    List<ReportParameters> parametersList = new ArrayList<ReportParameters>();
    ReportParameters temp = null;
    for (int i = 0; i < nParameterObjects; i++) {

      temp = null;
      temp = loadIndividualReportParameters(archive, this.document);
      CrystalAssert.ASSERT((temp != null));
      parametersList.add(temp);
    }
    // alert parameters are read past but not kept
    for (int j = 0; j < nReportAlertParameterObjects; j++) {

      temp = null;
      temp = loadIndividualReportParameters(archive, this.document);
      CrystalAssert.ASSERT((temp != null));
    }

    this.dsMgr.setupViewStates(parametersList);

    archive.beginRecord(304, 1792, 304);

    archive.endRecord();
  }


  /**
   * Reads one report parameter set: header 59 with its ID, target document, data source count and
   * optional analyzer flag, then one parameter block per data source and closing record 60. The ID
   * is reported to the target document's view state controller. Data sources whose block had the
   * shared snapshot flag get a snapshot of a new GlobalFormulaState, shared while printing.
   */
  private ReportParameters loadIndividualReportParameters(RecordReader archiveReader, ReportDocument document) throws SaveLoadException, ArchiveException {
    archiveReader.beginRecord(59, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 59);

    int rptParamsID = archiveReader.loadInt16u();
    boolean isMainDoc = archiveReader.loadBoolean();
    ReportDocument targetDocument = document;
    if (!isMainDoc) {

      int subRptId = archiveReader.loadInt32();
      targetDocument = document.subreportDocumentFromID(subRptId);
      assert targetDocument != null;
    }

    ((DataSourceManager)targetDocument.getDataSourceManager()).getViewStateController().updateNextReportParametersID(rptParamsID);

    int nDataSources = archiveReader.loadInt16u();

    boolean isAnalyzer = false;
    if (archiveReader.bytesLeftInRecord() > 0) {

      isAnalyzer = archiveReader.loadBoolean();
    }

    archiveReader.endRecord();

    int i = 0;
    List<DataSourceParameters> dataSourceParameters = new ArrayList<DataSourceParameters>(nDataSources);
    boolean[] bIncludeSavedFormulas = new boolean[nDataSources];
    for (i = 0; i < nDataSources; i++) {

      DataSourceParameters temp = loadDSParams(archiveReader);
      dataSourceParameters.add(temp);
      // Captured right after the call, since the next loadDSParams call resets the flag.
      bIncludeSavedFormulas[i] = this.hasSharedVarSnapshot;
    }

    archiveReader.beginRecord(60, ReportDefinitionLoader.SavedDataSchema.currentSavedDataSchema.value(), 60);

    archiveReader.endRecord();

    ReportParameters retReportParams = ReportParameters.newReportParameters(targetDocument);
    retReportParams.setAnalyzer(isAnalyzer);
    for (int j = 0; j < dataSourceParameters.size(); j++) {

      DataSourceParameters dsp = dataSourceParameters.get(j);
      GlobalFormulaState.Snapshot formulaSnapshot = null;
      if (bIncludeSavedFormulas[j])
      {
        formulaSnapshot = (new GlobalFormulaState()).makeSnapshot(GlobalFormulaState.Snapshot.WhenUsed.sharedWhilePrinting);
      }

      retReportParams.addDataSourceParameters(dsp, formulaSnapshot);
    }
    return retReportParams;
  }

  /**
   * Builds the options once: compressed, and encrypted with the document key and the fixed IV.
   * Each data source gets its own first-pass crosstab grid loader; the summary offset map is
   * passed only when summary offsets were adjusted, otherwise null.
   */
  private void setupTotallerLoader(IExternalSavedDataInfo.DataSourceInfo dataSourceInfo, ReportDataSource dataSource) throws SaveLoadException {
    if (this.totallerStreamOptions == null) {

      this.totallerStreamOptions = new StreamBuilder.StreamOptions();
      this.totallerStreamOptions.isCompressed = true;
      this.totallerStreamOptions.encryptionInfo.encrypted = true;
      this.totallerStreamOptions.encryptionInfo.key = this.document.getEncryptionKey();
      this.totallerStreamOptions.encryptionInfo.iv = FixedSpilledTotallerIV;
    }

    GridLoader.FirstPassCrossTabValueGridLoader gridSetCTGL = this.gridLoader.getFirstPassCrossTabValueGridLoader(dataSource);
    Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summFieldMap = this.hasAdjustedSummaryOffsets ? dataSourceInfo.offsetMgrInfo.summaryFieldOffsetMap : null;

    dataSourceInfo.totallerLoader = new TotallerLoader(this.rootStorage, this.totallerStreamOptions, dataSourceInfo.totallerStreamInfo, gridSetCTGL, summFieldMap);
  }


  /**
   * Decides from the document history whether original order groups force regeneration. Any engine
   * name in the first list, compared ignoring case, gives true. For the one other listed name, an
   * empty version, a version starting with 12, or one starting with 14 whose part after the last
   * dot compares at most 441, gives true. Example: 14.0.441 gives base 441 and true. Other names,
   * or a null version, give false.
   */
  private boolean hasInvalidOriginalOrderGroupingInfo() {
    DocHistory history = this.document.getHistory();
    String creationAppName = history.getLastModifiedEngine();
    String creationAppVersion = history.getLastModifiedBuildVersion();
    boolean forceRegenerate = false;

    if (creationAppName != null && (creationAppName
      .equalsIgnoreCase("CRW") || creationAppName
      .equalsIgnoreCase("CRPE") || creationAppName
      .equalsIgnoreCase("CRVBD") || creationAppName
      .equalsIgnoreCase("CVW") || creationAppName
      .equalsIgnoreCase("CRVBR") || creationAppName
      .equalsIgnoreCase("UNIT TEST") || creationAppName
      .equalsIgnoreCase("Penrose Beta") || creationAppName
      .equalsIgnoreCase("Penrose") || creationAppName
      .equalsIgnoreCase("JRC") || creationAppName
      .equalsIgnoreCase("JRC-CR12-alpha"))) {

      forceRegenerate = true;
    }
    else if (creationAppName != null && creationAppName
      .equalsIgnoreCase("JRC-CR12-Gemini")) {

      if (creationAppVersion != null) {

        if (creationAppVersion.length() == 0) {
          return true;
        }
        // With no dot, lastIndexOf returns -1 and the whole version string is used.
        String baseVersion = creationAppVersion.substring(creationAppVersion.lastIndexOf('.') + 1);

        Comparator comparator = this.document.getReportDefinition().fetchStringComparison();

        if (creationAppVersion.startsWith("12")) {
          return true;
        }

        if (creationAppVersion.startsWith("14")) {
          if (comparator.compare(baseVersion, "441") <= 0) {
            return true;
          }
        }
      }
    }

    return forceRegenerate;
  }

  /**
   * Compares each summary's stored length with the size the report definition now gives it. A
   * differing length is replaced, unless the summary is a crosstab percentage whose older value
   * type differs from its full value type. Example: length 8 against size 16 becomes 16. The
   * definition's size map is removed afterwards in every case.
   */
  private void adjustSummaryFieldOffsets(Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> fieldOffsetMap) throws SaveLoadException {
    Map<SummaryFieldDefinition, Integer> summFieldSizeMap = FieldManagerLoader.GetSummaryFieldSizeMapByReportDefinition(this.document.getReportDefinition());
    if (summFieldSizeMap != null && !summFieldSizeMap.isEmpty())
    {
      for (Map.Entry<SummaryFieldDefinition, Integer> entry : summFieldSizeMap.entrySet()) {

        SummaryFieldDefinition summField = entry.getKey();
        IExternalSavedDataInfo.SummaryFieldOffsetItem summOffsetItem = fieldOffsetMap.get(summField.getFieldKey());

        if (summOffsetItem != null && summOffsetItem.getLengthInRecord() != entry.getValue()
          .intValue() && (!summField.getSummaryType().isCrossTabPercentage() || SummaryFieldDefinitionBase.getValueTypeUsedInXIAndEarlier(summField) == summField

          .getFullValueType()))
        {
          // lengthInRecord is written by name through DocumentLoader.setFinalFieldValue, and the
          // adjustment is recorded for the grid and totaller loaders.
          DocumentLoader.setFinalFieldValue(summOffsetItem, "lengthInRecord", entry.getValue());

          this.hasAdjustedSummaryOffsets = true;
        }

      }
    }

    FieldManagerLoader.RemoveSummaryFieldSizeMapByReportDefinition(this.document.getReportDefinition());
  }
}
