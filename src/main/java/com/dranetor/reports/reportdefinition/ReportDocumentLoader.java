/*
 * Loads a report document and its subreports from a compound file, opened either from a path
 * (optionally through a temporary copy) or from an input stream. The file system and root storage
 * must be opened first; loadFromStorage then reads the meta info and opens the encrypted
 * "Contents" record stream, and loadDocumentContent walks its records in a fixed order: header,
 * report definition, global variables, reimport, OEM and history info, then subreports and formula
 * repair. After that it decides from several checks whether the saved data can be kept, loads it
 * if so, and sets the save flags. Each subreport gets its own loader over the parent's root
 * storage, and the sticky loadSavedDataFailed flag is copied into each child loader and read back,
 * so a failure anywhere reaches the main document.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.dpom.processingplan.SavedDataSchema;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.jakarta.rpoifs.POIFSFileSystemWrapper;
import com.dranetor.jakarta.rpoifs.RandomAccessPOIFileSystem;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordHeader;
import com.dranetor.reports.common.records.UnsupportedFormatException;
import com.dranetor.reports.common.encryption.EncryptionInfo;
import com.dranetor.reports.common.CommonResources;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.Document;
import com.dranetor.reports.common.DocumentAccessMode;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.InvalidReportFileException;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TemplateInfo;
import com.dranetor.reports.common.TemplateInfoFactory;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.filemanagement.LERawData;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TemporaryFile;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceLoader;
import com.dranetor.reports.dataengine.DataSourceManager;
import com.dranetor.reports.dataengine.GridLoader;
import com.dranetor.reports.dataengine.ObjectInstanceLoader;
import com.dranetor.reports.formulas.FormulaFunctionLibraryCatalog;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.FormulaVariable;
import com.priterio.reportformulacomponent.FormulaType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Instances come only from the static LoadDocument methods or from loadChildren, because the
 * constructor is private. A loader holds the state for one document (main or subreport), so it is
 * not reused across documents.
 */
public class ReportDocumentLoader extends DocumentLoader
{
    /**
     * Assigned once in the static initializer at the end of the class.
     */
    private static Logger logger;
    /**
     * Same value as the literal that createArchive passes to StreamBuilder, so the two must be
     * changed together.
     */
    private static final String ContentsStreamName = "Contents";
    /**
     * Same value as the literal that loadReportInfo opens, so the two must be changed together.
     */
    private static final String ReportInfoStreamName = "ReportInfo";
    private static final String GRIDPLACEHOLDERLABEL_CRW = "No Summarized Field";
    /**
     * Together with ReportDocumentSchema2, this bounds the inclusive schema range that
     * isVersion5_6 rejects. The method repeats these values as literals.
     */
    private static final int ReportDocumentSchema0 = 1280;
    private static final int ReportDocumentSchema2 = 1282;
    /**
     * Set to true only after the source file has been copied into a temporary file that is then
     * opened in place of the original.
     */
    private boolean deleteOnClose;
    /**
     * Created anew in loadFromStorage, then injected into the document's final "encryptInfo"
     * field. The same instance is passed to createArchive and to ReportExportOptionsLoader.
     */
    EncryptionInfo encryptionInfo;
    private IDocumentProgress progress;
    /**
     * Raised when the definition has duplicate summary fields, when the summary count changes
     * during endChangingReportStructure, or when ReportObjectLoader.CleanUpAfterLoading reports
     * work. It is passed to DataSourceLoader.Load and exposed through
     * shouldForceRegenerateSavedData().
     */
    private boolean shouldForceRegenerateSavedData;
    /**
     * Once true it is never reset within a loader. loadChildren copies it into every child loader
     * and back, so a failure in any subreport leads the main document to turn off saving data and
     * to discard all data sources.
     */
    private boolean loadSavedDataFailed;
    
    /**
     * Passes a null stream, so the shared body takes the path branch; a null path would send it
     * down the stream branch with a null stream instead.
     */
    public static ReportDocument LoadDocument(final String pathName, final DocumentAccessMode documentAccessMode, final boolean copyToTempFile, final IDataSourceManager dataSourceManager, final IPageFormattingManagerBase pageFormattingManagerBase, final Locale locale, final Locale locale2, final IDocumentProgress documentProgress) throws IOException, SaveLoadException, ArchiveException {
        return LoadDocument(pathName, null, documentAccessMode, copyToTempFile, dataSourceManager, pageFormattingManagerBase, locale, locale2, documentProgress);
    }
    
    /**
     * Stream loads are read-only in every case: discardSavedData only chooses between the two
     * read-only modes, and no temporary copy is made.
     */
    public static ReportDocument LoadDocument(final InputStream inputStream, final boolean discardSavedData, final IDataSourceManager dataSourceManager, final IPageFormattingManagerBase pageFormattingManagerBase, final Locale locale, final Locale locale2, final IDocumentProgress documentProgress) throws IOException, SaveLoadException, ArchiveException {
        return LoadDocument(null, inputStream, discardSavedData ? DocumentAccessMode.openReadOnlyDiscardSavedDataMode : DocumentAccessMode.openReadOnlyMode, false, dataSourceManager, pageFormattingManagerBase, locale, locale2, documentProgress);
    }
    
    /**
     * Builds an empty, unmodified document first and then loads into it; the loader returns that
     * same instance. The finally block runs on success and on failure, and clears the
     * summary-field size maps kept by FieldManagerLoader for the main definition and for every
     * non-null subreport definition.
     */
    private static ReportDocument LoadDocument(final String pathName, final InputStream inputStream, final DocumentAccessMode documentAccessMode, final boolean copyToTempFile, final IDataSourceManager dataSourceManager, final IPageFormattingManagerBase pageFormattingManagerBase, final Locale locale, final Locale locale2, final IDocumentProgress documentProgress) throws IOException, SaveLoadException, ArchiveException {
        final ReportDocumentLoader reportDocumentLoader = new ReportDocumentLoader(documentProgress);
        ReportDocument reportDocument = new ReportDocument(dataSourceManager, pageFormattingManagerBase, locale, locale2, documentProgress);
        // The document must exist in its empty state before loading, because loadDocumentContent
        // replaces its report definition and sets several final fields by reflection.
        reportDocument.createEmptyDocument();
        reportDocument.setModifiedFlag(false);
        try {
            if (pathName == null) {
                reportDocument = reportDocumentLoader.loadDocument(inputStream, documentAccessMode, reportDocument);
            }
            else {
                reportDocument = reportDocumentLoader.loadDocument(pathName, documentAccessMode, copyToTempFile, reportDocument);
            }
        }
        finally {
            // If the load throws, reportDocument still refers to the document created above, so
            // the cleanup also runs for partially loaded documents.
            if (reportDocument != null) {
                FieldManagerLoader.RemoveSummaryFieldSizeMapByReportDefinition(reportDocument.getReportDefinition());
                for (int nSubreportDocuments = reportDocument.getNSubreportDocuments(), i = 0; i < nSubreportDocuments; ++i) {
                    final ReportDocument nthSubreportDocument = reportDocument.getNthSubreportDocument(i);
                    if (nthSubreportDocument != null) {
                        FieldManagerLoader.RemoveSummaryFieldSizeMapByReportDefinition(nthSubreportDocument.getReportDefinition());
                    }
                }
            }
        }
        return reportDocument;
    }
    
    /**
     * The progress sink is shared with every child loader created in loadChildren; all flags start
     * false.
     */
    private ReportDocumentLoader(final IDocumentProgress progress) {
        this.deleteOnClose = false;
        this.encryptionInfo = null;
        this.shouldForceRegenerateSavedData = false;
        this.loadSavedDataFailed = false;
        this.progress = progress;
    }
    
    /**
     * The file system must be opened before loadFromStorage, because loadFromStorage reads
     * everything through rootStorage. Saved data is discarded only in
     * openReadOnlyDiscardSavedDataMode.
     */
    protected ReportDocument loadDocument(final String pathName, final DocumentAccessMode documentAccessMode, final boolean copyToTempFile, final ReportDocument reportDocument) throws IOException, SaveLoadException, ArchiveException {
        if (ReportDocumentLoader.logger.isInfoEnabled()) {
            ReportDocumentLoader.logger.info("LOADING '" + pathName + "' in '" + documentAccessMode + "' mode.");
        }
        this.createPOIFFileSyste(pathName, documentAccessMode, copyToTempFile, reportDocument);
        this.loadFromStorage(reportDocument, documentAccessMode == DocumentAccessMode.openReadOnlyDiscardSavedDataMode);
        if (ReportDocumentLoader.logger.isInfoEnabled()) {
            ReportDocumentLoader.logger.info("DONE LOADING REPORT");
        }
        return reportDocument;
    }
    
    /**
     * Same sequence as the path variant, but the stream is wrapped without checking the access
     * mode.
     */
    protected ReportDocument loadDocument(final InputStream inputStream, final DocumentAccessMode mode, final ReportDocument reportDocument) throws IOException, SaveLoadException, ArchiveException {
        if (ReportDocumentLoader.logger.isInfoEnabled()) {
            ReportDocumentLoader.logger.info("LOADING from in-memory in '" + mode + "' mode.");
        }
        this.createPOIFFileSystem(inputStream, mode, reportDocument);
        this.loadFromStorage(reportDocument, mode == DocumentAccessMode.openReadOnlyDiscardSavedDataMode);
        if (ReportDocumentLoader.logger.isInfoEnabled()) {
            ReportDocumentLoader.logger.info("DONE LOADING REPORT");
        }
        return reportDocument;
    }
    
    @Override
    protected void loadFromStorage(final Document document, final boolean discardSavedData) throws IOException, SaveLoadException {
        RecordReader archive = null;
        assert document instanceof ReportDocument;
        final ReportDocument reportDocument = (ReportDocument)document;
        try {
            reportDocument.setMetaInfo(MetaInfoLoader.LoadMetaInfo(this.rootStorage));
            this.encryptionInfo = new EncryptionInfo();
            // The field is final on the document, so it is set by reflection; this happens before
            // createArchive receives the same instance.
            DocumentLoader.setFinalFieldValue(document, "encryptInfo", this.encryptionInfo);
            archive = this.createArchive(reportDocument, this.encryptionInfo);
            this.loadDocumentContent(archive, discardSavedData, reportDocument);
            // In discard mode the thumbnail in the summary info is cleared as well, so that a
            // preview of the dropped data is not kept.
            if (discardSavedData) {
                final DocumentSummaryInfo summInfo = document.getSummInfo();
                if (summInfo != null) {
                    summInfo.setThumbnail(null);
                }
            }
        }
        catch (RuntimeException ex) {
            document.dispose();
            throw ex;
        }
        finally {
            // A failure while closing is only logged, so it cannot replace an exception already
            // thrown from the try block.
            try {
                if (archive != null) {
                    archive.close();
                }
            }
            catch (ArchiveException ex) {
                ReportDocumentLoader.logger.error("Exception trying to close the contents storage stream");
            }
        }
    }
    
    /**
     * Reads the external function library catalogs: a 16-bit library count, one name per library,
     * then optionally, for each library in turn, a 32-bit function count followed by that many
     * names. For example, with 2 libraries A and B and counts 3 and 0, catalog A gets three
     * trimmed identifiers and B none. A missing stream gives an empty ReportInfo.
     */
    private ReportInfo loadReportInfo() throws ArchiveException, SaveLoadException {
        final ReportInfo reportInfo = new ReportInfo();
        RecordReader archive;
        try {
            archive = StreamBuilder.getArchive(this.rootStorage, "ReportInfo", 2048, false);
        }
        catch (IOException ex) {
            ReportDocumentLoader.logger.error("No report info stream");
            return reportInfo;
        }
        try {
            // The three arguments equal RIUFLInfoStartRecord, ReportInfoDefaultSchema and
            // RIXlateStartRecord from RIRecordTypes.
            archive.startRecord(4, 2048, 5);
            final int nLibraries = archive.loadInt16u();
            final String[] libraryNames = new String[nLibraries];
            final FormulaFunctionLibraryCatalog[] catalogs = new FormulaFunctionLibraryCatalog[nLibraries];
            for (int i = 0; i < nLibraries; ++i) {
                libraryNames[i] = archive.loadString();
                catalogs[i] = new FormulaFunctionLibraryCatalog(libraryNames[i]);
            }
            // The function lists are optional. When the record ends right after the names, the
            // catalogs keep only their library names.
            if (archive.bytesRemainingInRecord() > 0) {
                for (int j = 0; j < nLibraries; ++j) {
                    final int nFunctions = archive.loadInt32();
                    for (int k = 0; k < nFunctions; ++k) {
                        catalogs[j].addFunctionIdentifier(archive.loadString().trim());
                    }
                }
            }
            reportInfo.addKnownExternalFunctionLibraries(catalogs);
        }
        finally {
            try {
                archive.close();
            }
            catch (ArchiveException ex) {
                ReportDocumentLoader.logger.error("Exception trying to close the report info stream");
            }
        }
        return reportInfo;
    }
    
    /**
     * Reads the Contents records for one document in stream order, loads the subreports, compiles
     * and repairs formulas, then narrows hasSavedData through a series of checks before loading
     * the saved data. hasSavedData can only go from true to false after the header is read, so
     * nextStreamID is always a value read from the file when DataSourceLoader uses it.
     */
    private void loadDocumentContent(final RecordReader recordReader, final boolean discardSavedData, final ReportDocument reportDocument) throws ArchiveException, SaveLoadException, IOException {
        // Only the main document reads the ReportInfo stream; subreports skip it.
        if (reportDocument.isMainDocument()) {
            reportDocument.setKnownExternalFunctionLibraries(this.loadReportInfo().getKnownExternalFunctionLibraries());
        }
        recordReader.startRecord(100, 5120, 101);
        // The 16-bit and 8-bit values after the major version are read only to advance past them.
        final int majorVersion = recordReader.loadInt16u();
        recordReader.loadInt16u();
        recordReader.loadInt8u();
        // For example, a major version of 9 raises UnsupportedFormatException, while 10 or higher
        // continues.
        if (majorVersion < 10) {
            throw new UnsupportedFormatException("JRC00005474", "", ReportConverter2Resources.getFactory(), "Pre90ReportsNotSupported");
        }
        recordReader.loadBoolean();
        String reportName = recordReader.loadString();
        // The main document's name is always empty. A subreport keeps its stored name, which is
        // used in log messages and in the history logging.
        if (reportDocument.isMainDocument()) {
            reportName = "";
        }
        DocumentLoader.setFinalFieldValue(reportDocument, "reportName", reportName);
        if (ReportDocumentLoader.logger.isInfoEnabled()) {
            ReportDocumentLoader.logger.info("Loading report document for " + (reportDocument.isMainDocument() ? "Main report" : ("Subreport " + reportName)));
        }
        recordReader.loadEnum();
        final int printDate = recordReader.loadInt32();
        final int printTime = recordReader.loadInt32();
        // The stored date and time integers are combined into one value, which is set again after
        // formula compilation.
        final DateTimeValue printDateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(printDate), TimeValue.fromCRTime(printTime));
        final boolean printDateTimeFlag = recordReader.loadBoolean();
        reportDocument.setPrintDateTime(printDateTime, printDateTimeFlag);
        // Read here but used only at the end: bit 0x1 requests saving summaries and bit 0x2
        // requests saving data.
        final int saveFlags = recordReader.loadInt16s();
        boolean hasSavedData = recordReader.loadBoolean();
        final boolean hasGlobalVariables = recordReader.loadBoolean();
        // The base class reads its share of the header at this point in the record, so this call
        // must stay between the flags above and the stream ID below.
        super.loadDocumentContent(recordReader, reportDocument);
        int nextStreamID = -1;
        // The next stream ID is present only when the header says saved data exists. Otherwise it
        // stays -1.
        if (hasSavedData) {
            nextStreamID = recordReader.loadInt32();
            reportDocument.adjustNextStreamID(nextStreamID);
        }
        // Ten 32-bit values that are read and ignored
        if (recordReader.bytesRemainingInRecord() > 0) {
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
            recordReader.loadInt32();
        }
        // From here on, each field is optional and guarded by bytesRemainingInRecord, so shorter
        // headers load with defaults. The guards must keep the order in which the fields appear in
        // the record.
        SavedDataSchema savedDataSchema;
        if (recordReader.bytesRemainingInRecord() > 0) {
            savedDataSchema = SavedDataSchema.from_int(recordReader.loadInt16u());
        }
        else {
            // Headers without this field use the old schema, which also sets the default
            // saved-data format below.
            savedDataSchema = SavedDataSchema.oldSavedDataSchema;
        }
        if (recordReader.bytesRemainingInRecord() > 0) {
            // A count of entries, each an int and a string, that are read and dropped.
            final int nEntries = recordReader.loadInt32();
            for (int n = 0; n < nEntries; ++n) {
                recordReader.loadInt32();
                recordReader.loadString();
            }
        }
        if (recordReader.bytesRemainingInRecord() > 0) {
            setFinalFieldValue(reportDocument, "saveThumbnail", recordReader.loadBoolean());
        }
        SavedDataFormat savedDataFormat;
        if (recordReader.bytesRemainingInRecord() > 0) {
            savedDataFormat = SavedDataFormat.from_int(recordReader.loadInt16u());
        }
        else {
            // Without an explicit format, the format is derived from the numeric value of the
            // schema.
            savedDataFormat = SavedDataFormat.from_int(savedDataSchema.value());
        }
        String printTimeZone = "";
        if (recordReader.bytesRemainingInRecord() > 0) {
            printTimeZone = recordReader.loadString();
            reportDocument.setPrintTimeZone(printTimeZone);
        }
        if (recordReader.bytesRemainingInRecord() > 0) {
            recordReader.loadBoolean();
        }
        String selectionLocale = "";
        // If at least 4 bytes remain, a string is read; otherwise 2 bytes are consumed as a 16-bit
        // value and the locale stays empty. For example, with 2 bytes left the locale is set to
        // "".
        if (recordReader.bytesRemainingInRecord() > 0) {
            if (recordReader.bytesRemainingInRecord() >= 4) {
                selectionLocale = recordReader.loadString();
                if (selectionLocale == null) {
                    selectionLocale = "";
                }
            }
            else {
                recordReader.loadInt16u();
            }
            reportDocument.setSelectionLocale(selectionLocale);
        }
        if (recordReader.bytesRemainingInRecord() > 0) {
            // Only the main document's value is consulted later, through getMainReportDocument().
            reportDocument.setSavedDataUnsecured(recordReader.loadBoolean());
        }
        recordReader.endRecord();
        // Clears the definition left by createEmptyDocument so that ReportDefinitionLoader.Load
        // can install the loaded one; the asserts below check that it did.
        if (reportDocument.getReportDefinition() != null) {
            setFinalFieldValue(reportDocument, "reportDefinition", null);
        }
        if (ReportDocumentLoader.logger.isInfoEnabled()) {
            ReportDocumentLoader.logger.info("Loading report definition.");
        }
        final ReportDefinition reportDefinition = ReportDefinitionLoader.Load(recordReader, reportDocument, this);
        // Duplicate summaries make the saved totals unusable as stored, so regeneration is
        // requested from DataSourceLoader.
        if (reportDefinition.getFieldManager().hasDuplicateSummaryFields()) {
            this.shouldForceRegenerateSavedData = true;
            if (ReportDocumentLoader.logger.isInfoEnabled()) {
                ReportDocumentLoader.logger.info("There are duplicate summary fields in the report, should force regenerate saved data.");
            }
        }
        assert reportDocument.getReportDefinition() == reportDefinition : "Failed Assert: reportDefinition == reportDefinition_";
        assert reportDefinition != null;
        // Global variables lie between records 276 and 277 only when the header flag is set.
        if (hasGlobalVariables) {
            recordReader.startRecord(276, 1792, 101);
            recordReader.endRecord();
            this.loadGlobalVariableManager(recordReader, reportDocument.getVariableManager());
            recordReader.startRecord(277, 1792, 101);
            recordReader.endRecord();
        }
        // Takes the names before saved data is loaded and before unused variables are pruned at
        // the end, so DataSourceLoader sees the full list in stored order.
        final String[] variableNames = new String[reportDocument.getVariableManager().getNVariables()];
        for (int nVariables = reportDocument.getVariableManager().getNVariables(), i = 0; i < nVariables; ++i) {
            variableNames[i] = reportDocument.getVariableManager().getNthVariable(i).getName();
        }
        // The reimport, OEM and history stages run as a chain. Each returns false when it meets
        // record 101 instead of its own record, and the later stages are then skipped. Export
        // options come from a separate storage stream, so they are loaded whatever the chain
        // returns.
        boolean continueLoading = ReportReimportInfoLoader.Load(recordReader, reportDocument);
        ReportExportOptionsLoader.Load(this.rootStorage, this.encryptionInfo, reportDocument);
        if (continueLoading) {
            continueLoading = this.loadOEMInfo(recordReader, reportDocument);
        }
        if (continueLoading) {
            continueLoading = this.loadDocHistoryInfo(recordReader, reportDocument);
        }
        if (continueLoading) {
            // Reached only when history was loaded, so getHistory below returns the history set by
            // loadDocHistoryInfo.
            recordReader.startRecord(101, 1792, 101);
            recordReader.endRecord();
            final DocHistory history = reportDocument.getHistory();
            final String lastModifiedEngine = history.getLastModifiedEngine();
            final String lastModifiedBuildVersion = history.getLastModifiedBuildVersion();
            // Matches the engine name without regard to case and the build version by its "14.0."
            // prefix; only then is verify-on-first-refresh switched on.
            if ((lastModifiedEngine != null && lastModifiedEngine.equalsIgnoreCase("JRC-CR12-Gemini") && lastModifiedBuildVersion != null && lastModifiedBuildVersion.startsWith("14.0."))) {
                reportDocument.getReportDefinition().getReportOptions().setVerifyOnFirstRefreshOption(true);
            }
        }
        if (ReportDocumentLoader.logger.isInfoEnabled() && reportDocument.isMainDocument()) {
            ReportDocumentLoader.logger.info("BEGIN LOADING SUBREPORTS");
        }
        // Subreports are loaded after this document's definition and before its formulas are
        // compiled. Each child links itself into this definition through
        // initializeSubreportLinksAfterLoad.
        this.loadChildren(reportDocument, discardSavedData);
        if (ReportDocumentLoader.logger.isInfoEnabled() && reportDocument.isMainDocument()) {
            ReportDocumentLoader.logger.info("FINISHED LOADING SUBREPORTS");
        }
        // A ReportDefinitionException from any of these steps does not abort the load; it only
        // marks saved data as unusable.
        try {
            this.progress.setStatus("current_activity", new LocalizableMessage(ReportDefinitionResources.getFactory(), "CompilingFormulas"));
            if (!reportDocument.isMainDocument()) {
                ((ReportDefinition)(reportDocument.getParent()).getReportDefinition()).initializeSubreportLinksAfterLoad(reportDocument);
            }
            this.handleAnyIllegalRunningTotalConditionFormulas(reportDefinition);
            this.handleIllegalPercentageSummaryValueTypes(reportDefinition);
            this.handleIllegalGridPlaceHolderFormulas(reportDocument);
            // The last modification time and the summary count are captured before
            // endChangingReportStructure. The time is written back afterwards, and the count is
            // compared to detect a structural change.
            final DateTimeValue lastModificationDateTime = reportDocument.getLastModificationDateTime();
            final int nSummaryFields = reportDefinition.getFieldManager().getNSummaryFields();
            reportDefinition.endChangingReportStructure(false);
            // For example, 5 summaries before and 4 after forces the saved data to be regenerated.
            if (nSummaryFields != reportDefinition.getFieldManager().getNSummaryFields()) {
                this.shouldForceRegenerateSavedData = true;
                if (ReportDocumentLoader.logger.isInfoEnabled()) {
                    ReportDocumentLoader.logger.info("There are a different number of summaries in report and saved totaller, should force regenerate saved data.");
                }
            }
            reportDocument.setPrintDateTime(printDateTime, printDateTimeFlag);
            reportDocument.setLastModificationDateTime(lastModificationDateTime);
            reportDefinition.getInteractiveSortManager().removeUnsupportedISortObjects();
            this.buildSQLExpressionFieldsInDataFoundation(reportDefinition);
            this.buildTemplateInfoInReportDocument(reportDocument);
            reportDefinition.checkForConsistency(true);
        }
        catch (ReportDefinitionException ex) {
            // The sticky failure flag is raised only if there was saved data to lose; the local
            // flag is cleared either way.
            if (hasSavedData) {
                this.loadSavedDataFailed = true;
            }
            hasSavedData = false;
            ReportDocumentLoader.logger.info("Loaded formulas failed to compile.  Discarding saved data.");
        }
        if (reportDocument.isMainDocument()) {
            reportDefinition.setDebugModeOption(reportDefinition.getDebugModeOption());
        }
        // V70-format data written with a schema older than the current one cannot be reused.
        if (savedDataFormat.isV70Format() && savedDataSchema.beforeCurrent()) {
            hasSavedData = false;
        }
        if (savedDataFormat == SavedDataFormat.savedDataFormat1) {
            hasSavedData = false;
        }
        else if (savedDataFormat.afterCurrent() && 4098 != savedDataFormat.value() && 4099 != savedDataFormat.value() && 4100 != savedDataFormat.value() && 4101 != savedDataFormat.value()) {
            hasSavedData = false;
        }
        // Saved data of universe connections is only kept when it was saved unsecured
        if (!reportDocument.getMainReportDocument().isSavedDataUnsecured()) {
            final Iterator<? extends IDFMConnection> iterator = reportDefinition.getReportDataFoundation().fetchConnectionList().iterator();
            while (iterator.hasNext()) {
                try {
                    final String databaseDriverName = iterator.next().getDatabaseDriverName();
                    // The driver name is compared without regard to case. An exception from one
                    // connection is logged and the loop goes on with the next one.
                    if (databaseDriverName != null && databaseDriverName.compareToIgnoreCase("crdb_universe.dll") == 0) {
                        hasSavedData = false;
                    }
                }
                catch (Exception ex) {
                    ReportDocumentLoader.logger.error("Failed to get database driver name during loading", ex);
                }
            }
        }
        // These two checks come last, so a failure recorded by an earlier loader or an explicit
        // discard request overrides every earlier decision.
        if (this.loadSavedDataFailed) {
            hasSavedData = false;
        }
        if (discardSavedData) {
            hasSavedData = false;
        }
        if (!reportDocument.isMainDocument()) {
            reportDefinition.removeAllSubreports();
        }
        // Runs before the saved data is loaded, so that a true result is already reflected in the
        // regeneration flag passed to DataSourceLoader.
        if (ReportObjectLoader.CleanUpAfterLoading(reportDefinition)) {
            this.shouldForceRegenerateSavedData = true;
        }
        if (hasSavedData) {
            if (ReportDocumentLoader.logger.isInfoEnabled()) {
                if (reportDocument.isMainDocument()) {
                    ReportDocumentLoader.logger.info("Main Report Document: Loading saved data.");
                }
                else {
                    ReportDocumentLoader.logger.info("SubReport Document: Loading saved data.");
                }
            }
            boolean savedDataLoaded = true;
            final GridLoader gridLoader = new GridLoader();
            try {
                // A CrystalException here discards only the saved data. It sets
                // loadSavedDataFailed, which the main document later acts on.
                DataSourceLoader.Load(reportDocument, this.rootStorage, gridLoader, nextStreamID, this.shouldForceRegenerateSavedData, variableNames);
            }
            catch (CrystalException ex) {
                ReportDocumentLoader.logger.log(Level.WARN, "Exception occurred while loading saved data.  Saved data will be discarded.", ex);
                savedDataLoaded = false;
            }
            if (savedDataLoaded) {
                // The concrete manager is needed because setValueGridLoader is called on that
                // type.
                final DataSourceManager dataSourceManager = (DataSourceManager)reportDocument.getDataSourceManager();
                // The grids follow each other in the Contents stream in this order: OLAP grids
                // (only when the olapGridObject feature is missing), object instances, analysis
                // value grids, then second-pass cross-tab grids. The reads must keep that order.
                if (reportDocument.getMissingFeatures().contains(MissingFeatureType.olapGridObject)) {
                    gridLoader.loadOlapGrids(recordReader);
                }
                ObjectInstanceLoader.LoadObjectInstances(reportDocument, recordReader);
                gridLoader.loadAnalysisValueGrids(recordReader, reportDocument, reportDocument.getReportDefinition().getFieldManager());
                if (reportDefinition.hasSecondPassCrossTabObjects()) {
                    gridLoader.loadSecondPassCrossTabValueGrids(recordReader, reportDocument);
                }
                dataSourceManager.setValueGridLoader(gridLoader);
            }
            else {
                this.loadSavedDataFailed = true;
            }
        }
        final GlobalVariableManager variableManager = reportDocument.getVariableManager();
        // Iterates from the end so that removing an unused variable does not shift the indices
        // still to be visited. For example, with 3 variables, removing index 1 leaves index 0
        // unaffected.
        for (int i = variableManager.getNVariables() - 1; i >= 0; --i) {
            final FormulaVariable nthVariable = variableManager.getNthVariable(i);
            if (!nthVariable.isUsed()) {
                variableManager.directRemoveVariableInLoad(nthVariable);
            }
        }
        // Worked cases: saveFlags 1 turns on both data and summaries; 2 turns on data only; 3
        // turns on both; 0 turns on neither. discardSavedData turns both off whatever the flags
        // say.
        final boolean saveData = (saveFlags & 0x2) != 0x0 && !discardSavedData;
        final boolean saveSummaries = (saveFlags & 0x1) != 0x0 && !discardSavedData;
        if (saveSummaries) {
            reportDocument.setSaveDataWithReport(true);
            reportDocument.setSaveSummariesWithReport(true);
        }
        else {
            reportDocument.setSaveDataWithReport(saveData);
            reportDocument.setSaveSummariesWithReport(saveSummaries);
        }
        // Only the main document acts on the failure flag. Because the flag flows back from each
        // child loader, a subreport failure also leads here to discarding all data sources.
        if (reportDocument.isMainDocument()) {
            reportDocument.cleanUpAfterLoading(true);
            if (this.loadSavedDataFailed) {
                reportDocument.setSaveDataWithReport(false);
                reportDocument.discardAllDataSources(true);
            }
        }
        if (!reportDocument.isMainDocument()) {
            // A subreport's missing features are merged into the main document's set, so the main
            // document reports them for the whole report.
            reportDocument.getMainReportDocument().getMissingFeatures().addAll(reportDocument.getMissingFeatures());
        }
    }
    
    /**
     * Registers every in-use SQL expression field with the data foundation. A CrystalException is
     * wrapped in a SaveLoadException, which ends the load. Fields that are not in use are skipped.
     */
    private void buildSQLExpressionFieldsInDataFoundation(final ReportDefinition reportDefinition) throws SaveLoadException {
        final IFieldManager fieldManager = reportDefinition.getFieldManager();
        for (int i = 0; i < fieldManager.getNSQLExpressionFields(); ++i) {
            final SQLExpressionFieldDefinition nthSQLExpressionField = fieldManager.getNthSQLExpressionField(i);
            if (reportDefinition.fieldIsInUse(nthSQLExpressionField)) {
                assert nthSQLExpressionField.isSQLValid();
                final IReportDataFoundation reportDataFoundation = reportDefinition.getDocument().getDataSourceManager().getReportDataFoundation();
                try {
                    reportDataFoundation.createSQLExpression(nthSQLExpressionField, true);
                }
                catch (CrystalException cause) {
                    throw new SaveLoadException("Error creating SQL expression in DataFoundation", cause);
                }
            }
        }
    }
    
    private void buildTemplateInfoInReportDocument(final ReportDocument reportDocument) throws ArchiveException, SaveLoadException, IOException {
        final boolean hasSummaryInfo = reportDocument.getSummInfo() != null;
        // Without summary info, the template gets empty strings, the current time and an empty
        // thumbnail.
        final TemplateInfo templateInfo = TemplateInfoFactory.createTemplateInfo(hasSummaryInfo ? reportDocument.getDocumentTitle() : "", hasSummaryInfo ? reportDocument.getDocumentSubject() : "", hasSummaryInfo ? reportDocument.getDocumentAuthor() : "", hasSummaryInfo ? reportDocument.getDocumentCreateDate() : DateTimeValue.now().getJavaDate(), hasSummaryInfo ? reportDocument.getSummInfo().getThumbnailAsJPG() : new byte[0]);
        RecordReader archive = null;
        try {
            // When the TemplateInformation stream is missing, the FileNotFoundException is only
            // logged, and the template info is still set on the document without field infos.
            archive = StreamBuilder.getArchive(reportDocument.getStorage(), "TemplateInformation", 1792, reportDocument.getEncryptionInfo());
            assert archive != null;
            templateInfo.loadFieldInfos(archive);
        }
        catch (FileNotFoundException ex) {
            ReportDocumentLoader.logger.info("no template info");
        }
        finally {
            if (null != archive) {
                archive.close();
            }
        }
        reportDocument.setTemplateInfo(templateInfo);
    }
    
    /**
     * Stores the caller's path on the document first, so the document keeps the original path even
     * when a temporary copy is opened. Only the three read-only modes are accepted. Errors are
     * mapped as follows: a missing file is rethrown as is, other IO errors become
     * InvalidReportFileException, a NullPointerException becomes a metadata SaveLoadException, and
     * any SaveLoadException clears rootStorage before it is rethrown.
     */
    private void createPOIFFileSyste(String pathName, final DocumentAccessMode documentAccessMode, final boolean copyToTempFile, final ReportDocument reportDocument) throws IOException, SaveLoadException, ArchiveException {
        assert pathName != null;
        DocumentLoader.setFinalFieldValue(reportDocument, "pathName", pathName);
        try {
            if (documentAccessMode == DocumentAccessMode.openReadWriteMode) {
                throw new SaveLoadException("JRC00005475", "", CommonResources.getFactory(), "FeatureNotImplemented");
            }
            if (documentAccessMode != DocumentAccessMode.openReadOnlyMode && documentAccessMode != DocumentAccessMode.openReadOnlyDiscardSavedDataMode && documentAccessMode != DocumentAccessMode.openReadOnlyDenyWriteMode) {
                ReportDocumentLoader.logger.error("Attempt to load with an invalid mode");
                throw new SaveLoadException("JRC00005478", "", CommonResources.getFactory(), "InvalidLoadingMode");
            }
            try {
                // Open a temporary copy of the file instead of the original
                if (copyToTempFile) {
                    final FileInputStream fileInputStream = new FileInputStream(pathName);
                    final TemporaryFile temporaryFile;
                    try {
                        final FileChannel channel = fileInputStream.getChannel();
                        temporaryFile = new TemporaryFile("jrc_imp", ".rpt");
                        final FileOutputStream fileOutputStream = new FileOutputStream(temporaryFile.getTempFilePath());
                        try {
                            final FileChannel channel2 = fileOutputStream.getChannel();
                            // Copies from position 0 up to the size of the source channel into the
                            // temporary file; both streams are closed by the nested finally
                            // blocks.
                            channel2.transferFrom(channel, 0L, channel.size());
                        }
                        finally {
                            fileOutputStream.close();
                        }
                    }
                    finally {
                        fileInputStream.close();
                    }
                    // From here on the file system is opened on the copy, and the local path no
                    // longer refers to the caller's file.
                    pathName = temporaryFile.getTempFilePath();
                    this.deleteOnClose = true;
                }
                // The access mode is turned into the mode string that the random-access file
                // system expects.
                this.fileSystem = new RandomAccessPOIFileSystem(pathName, documentAccessMode.toRandomAccessModeString());
                this.rootStorage = this.fileSystem.getRoot();
                this.setFileSystem(this.fileSystem, this.rootStorage, reportDocument);
            }
            catch (FileNotFoundException ex) {
                // Caught before the general IOException handler, because FileNotFoundException is
                // a subclass of it and would otherwise be reported as an invalid report version.
                throw ex;
            }
            catch (IOException cause) {
                ReportDocumentLoader.logger.error("Invalid report version");
                throw new InvalidReportFileException("JRC00005476", "", CommonResources.getFactory(), "InvalidReportVersion", cause);
            }
            catch (NullPointerException cause) {
                ReportDocumentLoader.logger.error("Failed to load document meta information, document might be corrupted");
                throw new SaveLoadException("JRC00005477", "", CommonResources.getFactory(), "FailedToReadMetaData", cause);
            }
        }
        catch (SaveLoadException ex) {
            this.rootStorage = null;
            ReportDocumentLoader.logger.error("Loading document failed", ex);
            throw ex;
        }
    }
    
    /**
     * Wraps the whole input in a file system and sets the root storage; the access mode is not
     * checked here, unlike the path variant.
     */
    private void createPOIFFileSystem(final InputStream input, final DocumentAccessMode documentAccessMode, final ReportDocument reportDocument) throws IOException, SaveLoadException, ArchiveException {
        try {
            this.fileSystem = new POIFSFileSystemWrapper(input);
            this.rootStorage = this.fileSystem.getRoot();
            this.setFileSystem(this.fileSystem, this.rootStorage, reportDocument);
        }
        catch (SaveLoadException ex) {
            this.rootStorage = null;
            ReportDocumentLoader.logger.error("Loading document failed", ex);
            throw ex;
        }
    }
    
    /**
     * Opens Contents once as a raw, uncompressed stream only to check its first two bytes, and
     * rejects the version 5/6 schema range. It then reopens Contents as a record archive with
     * schema 1792 and the given encryption. The probe stream is closed in the finally block, and
     * close errors are ignored.
     */
    protected RecordReader createArchive(final ReportDocument reportDocument, final EncryptionInfo encryption) throws SaveLoadException, ArchiveException {
        InputStream inputStream = null;
        try {
            final StreamBuilder.StreamOptions streamOptions = new StreamBuilder.StreamOptions();
            streamOptions.isCompressed = false;
            inputStream = StreamBuilder.getStream(this.rootStorage, "Contents", 0, streamOptions);
            if (isVersion5_6(inputStream)) {
                // Thrown inside the try block but not caught by the IOException handler, so it
                // propagates after the probe stream is closed.
                throw new SaveLoadException("JRC00001408", "", ReportDefinitionResources.getFactory(), "FailedToGetReportContentStream");
            }
        }
        catch (IOException ex) {
            ReportDocumentLoader.logger.error(ex);
            throw new SaveLoadException("JRC00001408", "", ReportDefinitionResources.getFactory(), "FailedToGetReportContentStream", ex);
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex) {}
            }
        }
        try {
            return StreamBuilder.getArchive(this.rootStorage, "Contents", 1792, encryption);
        }
        catch (IOException ex) {
            ReportDocumentLoader.logger.error(ex);
            throw new SaveLoadException("JRC00001408", "", ReportDefinitionResources.getFactory(), "FailedToGetReportContentStream", ex);
        }
    }
    
    /**
     * Peeks the next header; each branch closes the peeked record with endRecord. Record 362 holds
     * an enum marker, which is replaced by a 32-bit value when more bytes remain, and is followed
     * by the terminating record 363. Record 101 stops the chain. Any other record is ended and the
     * reader skips ahead to record 101.
     */
    private boolean loadOEMInfo(final RecordReader recordReader, final ReportDocument reportDocument) throws SaveLoadException, ArchiveException {
        final RecordHeader peek = recordReader.peekRecord(new RecordPeeker(), 1792);
        if (peek.recordType == 362) {
            int n = recordReader.loadEnum();
            if (recordReader.bytesRemainingInRecord() > 0) {
                n = recordReader.loadInt32();
            }
            reportDocument.setOEMReportMarker(n);
            recordReader.endRecord();
            recordReader.startRecord(363, 1792, 101);
            recordReader.endRecord();
            return true;
        }
        if (peek.recordType == 101) {
            recordReader.endRecord();
            return false;
        }
        recordReader.endRecord();
        recordReader.skipToRecord(101);
        recordReader.endRecord();
        return false;
    }
    
    /**
     * Record 379 holds the group count. Each group is a 377 record with its item count, one 376
     * record per key/value item, and a closing 378 record; record 380 ends the whole list. For
     * example, with one group of two items the order is 379, 377, 376, 376, 378, 380. A count of
     * zero or less skips straight to 380.
     */
    private boolean loadDocHistoryInfo(final RecordReader recordReader, final ReportDocument reportDocument) throws ArchiveException {
        final DocHistory history = new DocHistory();
        final RecordHeader peek = recordReader.peekRecord(new RecordPeeker(), 1792);
        if (peek.recordType == 379) {
            int nGroups = recordReader.loadInt32();
            recordReader.endRecord();
            while (nGroups > 0) {
                final DocHistoryGroup group = new DocHistoryGroup();
                recordReader.startRecord(377, 1792, 380);
                int nItems = recordReader.loadInt32();
                recordReader.endRecord();
                while (nItems > 0) {
                    recordReader.startRecord(376, 1792, 378);
                    final String itemKey = recordReader.loadString();
                    final String itemValue = recordReader.loadString();
                    recordReader.endRecord();
                    group.addItem(new DocHistoryItem(itemKey, itemValue));
                    --nItems;
                }
                recordReader.startRecord(378, 1792, 380);
                recordReader.endRecord();
                history.addGroup(group);
                --nGroups;
            }
            recordReader.startRecord(380, 1792, 101);
            recordReader.endRecord();
            // The history is logged under the subreport's name, or under an empty name for the
            // main document.
            history.writeToLogger(reportDocument.isMainDocument() ? "" : reportDocument.getReportName());
            reportDocument.setHistory(history);
            return true;
        }
        if (peek.recordType == 101) {
            recordReader.endRecord();
            return false;
        }
        recordReader.endRecord();
        recordReader.skipToRecord(101);
        recordReader.endRecord();
        return false;
    }
    
    // Checks whether the contents stream starts with a version 5/6 schema marker
    private static boolean isVersion5_6(final InputStream inputStream) throws IOException {
        final byte[] data = new byte[2];
        // The two bytes are decoded as an unsigned 16-bit value, and the check is inclusive at
        // both ends.
        inputStream.read(data);
        final int schema = LERawData.Int16uFromData(data, 0);
        return schema >= 1280 && schema <= 1282;
    }
    
    /**
     * Reads the saved variable list from records 278 and 280, ending with 279. Variables with
     * scope value 2 are skipped. Every other saved variable reuses the first equal existing
     * variable found searching from the end, and that variable is removed from the pending list.
     * Duplicates are kept once. For example, saved a, b (scope 2) and a again yield the list [a].
     */
    void loadGlobalVariableManager(final RecordReader recordReader, final GlobalVariableManager globalVariableManager) throws SaveLoadException, ArchiveException {
        recordReader.startRecord(278, 1792, 101);
        final int nSavedVariables = recordReader.loadInt16u();
        recordReader.endRecord();
        final int nVariables = globalVariableManager.getNVariables();
        final List<FormulaVariable> existingVariables = new ArrayList<FormulaVariable>(nVariables);
        for (int i = 0; i < nVariables; ++i) {
            existingVariables.add(globalVariableManager.getNthVariable(i));
        }
        final List<FormulaVariable> loadedVariables = new ArrayList<FormulaVariable>(nSavedVariables);
        for (int j = 0; j < nSavedVariables; ++j) {
            recordReader.startRecord(280, 1792, 101);
            final String variableName = recordReader.loadString();
            final FormulaValueType formulaValueType = ResultKind.fromIntToFormulaValueType(recordReader.loadEnum());
            final FormulaVariable.Scope scope = FormulaVariable.Scope.fromInt(recordReader.loadEnum());
            recordReader.endRecord();
            if (scope.value() != 2) {
                FormulaVariable formulaVariable = new FormulaVariable(variableName, scope, formulaValueType, globalVariableManager);
                for (int k = existingVariables.size() - 1; k >= 0; --k) {
                    final FormulaVariable existingVariable = existingVariables.get(k);
                    if (existingVariable.equals(formulaVariable)) {
                        formulaVariable = existingVariable;
                        existingVariables.remove(k);
                        break;
                    }
                }
                if (!loadedVariables.contains(formulaVariable)) {
                    loadedVariables.add(formulaVariable);
                }
            }
        }
        // Every pre-existing variable must have been matched by a saved one; the loaded list then
        // replaces the manager's variables wholesale.
        CrystalAssert.ASSERT(existingVariables.isEmpty());
        globalVariableManager.directSetVariablesInLoad(loadedVariables);
        recordReader.startRecord(279, 1792, 101);
        recordReader.endRecord();
    }
    
    /**
     * Lets package code, such as the definition loaders that receive this loader, check whether
     * regeneration was requested.
     */
    boolean shouldForceRegenerateSavedData() {
        return this.shouldForceRegenerateSavedData;
    }
    
    /**
     * Each subreport gets a fresh loader over this root storage and the same progress sink. The
     * failure flag is handed in and read back, so a failure in subreport i is seen when loading
     * subreport i+1 and by this loader.
     */
    private void loadChildren(final ReportDocument reportDocument, final boolean discardSavedData) throws SaveLoadException, IOException {
        for (int nSubreportDocuments = reportDocument.getNSubreportDocuments(), i = 0; i < nSubreportDocuments; ++i) {
            final ReportDocument nthSubreportDocument = reportDocument.getNthSubreportDocument(i);
            final ReportDocumentLoader reportDocumentLoader = new ReportDocumentLoader(this.progress);
            reportDocumentLoader.setLoadSavedDataFailed(this.getLoadSavedDataFailed());
            reportDocumentLoader.loadFromSubstorage(this.rootStorage, nthSubreportDocument, discardSavedData);
            this.setLoadSavedDataFailed(reportDocumentLoader.getLoadSavedDataFailed());
        }
    }
    
    private boolean getLoadSavedDataFailed() {
        return this.loadSavedDataFailed;
    }
    
    private void setLoadSavedDataFailed(final boolean loadSavedDataFailed) {
        this.loadSavedDataFailed = loadSavedDataFailed;
    }
    
    /**
     * Renames every grid placeholder formula and sets its value type from the required formula
     * type, using string when that type is unknown. The byte size is recomputed only when the type
     * actually changes.
     */
    private void handleIllegalGridPlaceHolderFormulas(final ReportDocument reportDocument) {
        final FieldManager fieldManager = (FieldManager)reportDocument.getReportDefinition().getFieldManager();
        for (int nFormulaFields = fieldManager.getNFormulaFields(false, false), i = 0; i < nFormulaFields; ++i) {
            final FormulaFieldDefinition nthFormulaField = fieldManager.getNthFormulaField(i, false, false);
            if (nthFormulaField.getFormulaType() == FormulaType.gridPlaceholderFormula) {
                nthFormulaField.setName("No Summarized Fields");
                ValueType fullValueType = nthFormulaField.getRequiredFormulaValueType().toValueType();
                if (fullValueType == ValueType.unknown) {
                    fullValueType = ValueType.string;
                }
                if (nthFormulaField.getFullValueType() != fullValueType) {
                    nthFormulaField.setFullValueType(fullValueType);
                    nthFormulaField.setNBytesInField();
                }
            }
        }
    }
    
    /**
     * Both the evaluate condition and the reset condition of each running total are checked, each
     * only when it has a formula.
     */
    private void handleAnyIllegalRunningTotalConditionFormulas(final ReportDefinition reportDefinition) {
        final NullReportFormulaContext nullReportFormulaContext = reportDefinition.getDocument().getNullReportFormulaContext();
        for (final RunningTotalFieldDefinition runningTotalFieldDefinition : reportDefinition.getFieldManager().getRunningTotals()) {
            final RunningTotalConditionFormula conditionFormula = runningTotalFieldDefinition.getEvaluateCondition().getConditionFormula();
            if (conditionFormula != null) {
                this.checkAndHandleIllegalRunningTotalConditionFormula(nullReportFormulaContext, conditionFormula);
            }
            final RunningTotalConditionFormula conditionFormula2 = runningTotalFieldDefinition.getResetCondition().getConditionFormula();
            if (conditionFormula2 != null) {
                this.checkAndHandleIllegalRunningTotalConditionFormula(nullReportFormulaContext, conditionFormula2);
            }
        }
    }
    
    /**
     * A formula that does not compile is made lenient and compiled again; the result of that
     * second attempt is not used.
     */
    private void checkAndHandleIllegalRunningTotalConditionFormula(final NullReportFormulaContext reportFormulaContext, final RunningTotalConditionFormula runningTotalConditionFormula) {
        if (FormulaService.isSuccessfullyCompiled(runningTotalConditionFormula, reportFormulaContext)) {
            return;
        }
        runningTotalConditionFormula.makeLenient();
        if (FormulaService.isSuccessfullyCompiled(runningTotalConditionFormula, reportFormulaContext)) {}
    }
    
    /**
     * Every percentage summary is given the number value type, whatever type was stored.
     */
    private void handleIllegalPercentageSummaryValueTypes(final ReportDefinition reportDefinition) {
        final IFieldManager fieldManager = reportDefinition.getFieldManager();
        for (int nSummaryFields = fieldManager.getNSummaryFields(), i = 0; i < nSummaryFields; ++i) {
            final SummaryFieldDefinition nthSummaryField = fieldManager.getNthSummaryField(i);
            if (nthSummaryField.isPercentageSummary()) {
                nthSummaryField.setFullValueType(ValueType.number);
            }
        }
    }
    
    static {
        ReportDocumentLoader.logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");
    }
    
    /**
     * Maps the stored result-kind codes to formula value types. The constants record the codes,
     * but the switch uses matching literals, so both must be changed together.
     */
    private static final class ResultKind
    {
        public static final int _unknownResult = 0;
        public static final int _numberResult = 1;
        public static final int _currencyResult = 2;
        public static final int _booleanResult = 3;
        public static final int _dateResult = 4;
        public static final int _timeResult = 5;
        public static final int _dateTimeResult = 6;
        public static final int _stringResult = 7;
        public static final int _numberRangeResult = 9;
        public static final int _currencyRangeResult = 10;
        public static final int _dateRangeResult = 11;
        public static final int _timeRangeResult = 12;
        public static final int _dateTimeRangeResult = 13;
        public static final int _stringRangeResult = 14;
        public static final int _numberArrayResult = 15;
        public static final int _currencyArrayResult = 16;
        public static final int _booleanArrayResult = 17;
        public static final int _dateArrayResult = 18;
        public static final int _timeArrayResult = 19;
        public static final int _dateTimeArrayResult = 20;
        public static final int _stringArrayResult = 21;
        public static final int _numberRangeArrayResult = 22;
        public static final int _currencyRangeArrayResult = 23;
        public static final int _dateRangeArrayResult = 24;
        public static final int _timeRangeArrayResult = 25;
        public static final int _dateTimeRangeArrayResult = 26;
        public static final int _stringRangeArrayResult = 27;
        public static final int _groupInstanceResult = 30;
        public static final int _groupInstanceArrayResult = 31;
        public static final int _groupInstanceRangeResult = 32;
        public static final int _groupInstanceRangeArrayResult = 33;
        
        /**
         * Codes 0 to 7, 9 to 27 and 30 to 33 are mapped; 8, 28, 29 and any value outside 0 to 33
         * throw IndexOutOfBoundsException. For example, 14 gives stringRange, while 8 throws.
         */
        public static FormulaValueType fromIntToFormulaValueType(final int n) {
            switch (n) {
                case 0: {
                    return FormulaValueType.unknown;
                }
                case 1: {
                    return FormulaValueType.number;
                }
                case 2: {
                    return FormulaValueType.currency;
                }
                case 3: {
                    return FormulaValueType.bool;
                }
                case 4: {
                    return FormulaValueType.date;
                }
                case 5: {
                    return FormulaValueType.time;
                }
                case 6: {
                    return FormulaValueType.dateTime;
                }
                case 7: {
                    return FormulaValueType.string;
                }
                case 15: {
                    return FormulaValueType.numberArray;
                }
                case 16: {
                    return FormulaValueType.currencyArray;
                }
                case 17: {
                    return FormulaValueType.booleanArray;
                }
                case 18: {
                    return FormulaValueType.dateArray;
                }
                case 19: {
                    return FormulaValueType.timeArray;
                }
                case 20: {
                    return FormulaValueType.dateTimeArray;
                }
                case 21: {
                    return FormulaValueType.stringArray;
                }
                case 9: {
                    return FormulaValueType.numberRange;
                }
                case 10: {
                    return FormulaValueType.currencyRange;
                }
                case 11: {
                    return FormulaValueType.dateRange;
                }
                case 12: {
                    return FormulaValueType.timeRange;
                }
                case 13: {
                    return FormulaValueType.dateTimeRange;
                }
                case 14: {
                    return FormulaValueType.stringRange;
                }
                case 22: {
                    return FormulaValueType.numberRangeArray;
                }
                case 23: {
                    return FormulaValueType.currencyRangeArray;
                }
                case 24: {
                    return FormulaValueType.dateRangeArray;
                }
                case 25: {
                    return FormulaValueType.timeRangeArray;
                }
                case 26: {
                    return FormulaValueType.dateTimeRangeArray;
                }
                case 27: {
                    return FormulaValueType.stringRangeArray;
                }
                case 30: {
                    return FormulaValueType.groupInstance;
                }
                case 31: {
                    return FormulaValueType.groupInstanceArray;
                }
                case 32: {
                    return FormulaValueType.groupInstanceRange;
                }
                case 33: {
                    return FormulaValueType.groupInstanceRangeArray;
                }
                default: {
                    throw new IndexOutOfBoundsException();
                }
            }
        }
    }
    
    /**
     * Record type and schema numbers for the ReportInfo stream. loadReportInfo uses the same
     * values as literals: 2048, 4 and 5.
     */
    private static final class RIRecordTypes
    {
        static final int ReportInfoDefaultSchema = 2048;
        static final int RIReportInfoStreamStartRecord = 0;
        static final int RIReportInfoStreamEndRecord = 1;
        static final int RIDatabaseInfoStartRecord = 2;
        static final int RIDbLocationInfoStartRecord = 3;
        static final int RIUFLInfoStartRecord = 4;
        static final int RIXlateStartRecord = 5;
        static final int RIPaigeStartRecord = 6;
        static final int RIChartingStartRecord = 7;
        static final int RIMappingStartRecord = 8;
    }
}
