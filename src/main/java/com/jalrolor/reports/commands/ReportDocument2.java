package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ChangeType;
import java.util.Collection;
import com.jalrolor.reports.core.EventType;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.core.PropertyKeys;
import com.jalrolor.reports.core.ReportChange;
import com.jalrolor.reports.commands.notifications.ReportObjectNotification;
import com.jalrolor.reports.formula.Formula.SyntaxType;
import com.jalrolor.reports.commands.changes.TextObjectChange;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.TimeValue;
import com.jalrolor.reports.commands.functions.BuiltInFunctions;
import com.jalrolor.reports.commands.parts.DefinitionPart;
import com.jalrolor.reports.core.CompoundDocument;
import com.jalrolor.reports.core.DataLoadException;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.DocumentEvent;
import com.jalrolor.reports.core.DocumentEventListener;
import com.jalrolor.reports.core.DocumentException;
import com.jalrolor.reports.core.DocumentHost;
import com.jalrolor.reports.core.EventSource;
import com.jalrolor.reports.core.FileFormatVersion;
import com.jalrolor.reports.core.FileMetaInfo;
import com.jalrolor.reports.core.NamedObject;
import com.jalrolor.reports.core.OpenMode;
import com.jalrolor.reports.core.ReportTitles;
import com.jalrolor.reports.core.SharedStreamData;
import com.jalrolor.reports.core.Timestamps;
import com.jalrolor.reports.core.V12InvalidFileException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.config.V12GlobalSettings;
import com.jalrolor.reports.core.io.ByteUtils;
import com.jalrolor.reports.core.io.CompoundDocuments;
import com.jalrolor.reports.core.io.RandomAccessStream;
import com.jalrolor.reports.core.io.ReportLock;
import com.jalrolor.reports.enums.ObjectFeature;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.core.records.RecordTable;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.RecordHeader;
import com.jalrolor.reports.core.serialization.RecordInfo;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.serialization.UnsupportedFormatException;
import com.jalrolor.reports.core.serialization.V12SavedDataException;
import com.jalrolor.reports.formulas.Formula;
import com.jalrolor.reports.formulas.FormulaElement;
import com.jalrolor.reports.formulas.FormulaEngine;
import com.jalrolor.reports.formulas.FormulaException;
import com.jalrolor.reports.formulas.FormulaService;
import com.jalrolor.reports.formulas.FunctionLibrary;
import com.jalrolor.reports.formulas.PrintOptions;
import com.jalrolor.reports.queryengine.DatabaseDriver;
import com.jalrolor.reports.queryengine.QueryEngineException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import com.jalrolor.reports.formulas.SharedVariableAdministrator;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The main class which performs serialization and persistence of a report document.
 */
public class ReportDocument2 extends CompoundDocument implements DocumentEventListener, com.jalrolor.reports.reportdefinition.ReportDocument, DocumentSession, com.jalrolor.reports.F.V12ReportDocument
{
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.ZA");

    //used by the formula engine (Look at getExternalFunctionLibraries() function for usages)
    private List externalFunctionLibraries = null;

    /**
     * the main compound document storage name
     */
    private static final String contentsStreamName = "Contents";

    /**
     * defines the name of the compound document stream used to store the report parameters
     */
    private static final String reportParametersStreamName = "ReportParametersStream 0l";
    private String reportName;
    private FileFormatVersion dataFormat = FileFormatVersion.DEFAULT;
    private ReportDocument4 reportDefinition = null;
    private FileMetaInfo dataSourceInfo = null;
    private boolean savedDataEnabled = true;
    private boolean dataChanged = true;
    private boolean saveDirtyFlag = false;
    private boolean dataChangedOnSave = false;
    private int counter = 0;
    private boolean loaded = false;
    private boolean needsSave = false;
    private boolean loadingSavedData = false;
    private DateTimeValue reportDateTime = null;
    private boolean reportDateTimeMarked = false;
    private boolean suppressUpdates = false;
    private int subreportIndex = 1;
    private String savedTimestamp;
    private String reportTitle = "";
    private boolean subreportLinked;
    private final Locale locale;
    private TimeZone timeZone;
    private Map namedObjects = new HashMap();
    private Map nextSequenceNumbers = new HashMap();
    private ReportContext reportContext = null;
    private FormulaEngine formulaEngine = null;
    private FormulaSymbolTable queryContext = null;
    private DateTimeOption linkedObjects = new DateTimeOption();
    private int dataSourceId = 0;
    /**
     * The count is asked for on each call, so the lock always sees the current number of
     * documents.
     */
    private ReportLock reportLock = new ReportLock(new ReportLock.CountProvider()
    {
        public int getCount()
        {
            return ReportDocument2.this.getDocumentCount();
        }
    });
    private final DataSourceStorage dataSourceStorage;
    private int streamOffset = 0;
    private StateHolder stateHolder = new StateHolder();
    private List<ExportOption> exportOptionsList = new ArrayList<ExportOption>();
    private PageMap pageMap = null;
    private int nextRevision = 1;
    private FeatureSet dataHelper = new FeatureSet();
    private int openCount = 0;
    private SavedDataWriter dataProviderInfo;
    private ComponentHolder reportPartsHolder; // holds this document's parts while they are registered

    /**
     * Returns the object capable of loading extra data provider info.
     */
    public SavedDataWriter getDataProviderInfo()
    {
        return dataProviderInfo;
    }

    /**
     * Sets the extra DataProviderInfo
     */
    public void setDataProviderInfo(SavedDataWriter dpInfo)
    {
        dataProviderInfo = dpInfo;
    }

    /**
     * Implements {@link ComponentHolder}
     */
    private static class PartsHolder implements ComponentHolder
    {
        /**
         * This filters the referenced report's parts.
         */
        private FilteredSet filter;

        private PartsHolder(ReportDocument4 referencedReport)
        {
            filter = new FilteredSet(referencedReport.getParts());
        }

        public FilteredSet getParts()
        {
            return filter;
        }
    }

    private Map<String, byte[]> designerStreams = new HashMap<String, byte[]>();


    /**
     * This is the inclusive range of leading two-byte codes that isKnownFormat accepts.
     * readContents rejects a contents stream starting with such a code.
     */
    private static final int MIN_SAVED_FORMAT = 1280;
    private static final int MAX_SAVED_FORMAT = 1282;

    private static final int DEFAULT_FLAG = 0;

    private static final String exportOptionsStreamName = "ExportFormatOptionsStream 0l";

    /**
     * Gets a list containing format/contextCode/properties triples for all exported
     * formats.
     *
     * @return a list of {@link ExportOption}
     */
    public List getExportOptionsList()
    {
        // This is a read-only view. setExportOptionsProperties and loading change the underlying
        // list, so a list passed to setExportOptionsList must be modifiable.
        return Collections.unmodifiableList(exportOptionsList);
    }

    /**
     * Sets the list of exported formats
     *
     * @param list a list of {@link ExportOption}
     */
    public void setExportOptionsList(List<ExportOption> list)
    {
        exportOptionsList = list;
    }

    public FileMetaInfo getDataSourceInfo()
    {
        // A copy is returned, so callers cannot change the stored meta information.
        return FileMetaInfo.copy(dataSourceInfo);
    }

    public void setDataSourceInfo(FileMetaInfo dataSinfo)
    {
        // A copy is stored, so later changes by the caller are not seen. null clears the info.
        dataSourceInfo = dataSinfo == null ? null : FileMetaInfo.copy(dataSinfo);
    }

    /**
     * Open the data source manager stream
     */
    public DocumentInputStream openDataSourceManagerStream() throws IOException
    {
        final DirectoryEntry dir = getDirectoryEntry();
        // The stream name carries the data source id. For example, id 3 gives "DataSourceManager
        // 3l".
        final String streamName = "DataSourceManager " + dataSourceId + "l";
        // The POIFS getEntry call throws FileNotFoundException when no such stream exists.
        final DocumentEntry dse = (DocumentEntry)dir.getEntry(streamName);
        return new DocumentInputStream(dse);
    }

    public int getDataSourceId()
    {
        return dataSourceId;
    }

    /**
     * The data source manager stream; null when it cannot be opened.
     */
    public DocumentInputStream getDataSourceStream()
    {
        try
        {
            return openDataSourceManagerStream();
        }
        catch (IOException ex)
        {
            return null;
        }
    }

    public DocumentModel getReportModel()
    {
        return getDocumentModel();
    }

    /**
     * The document keeps the links of its subreports through their subreport objects.
     */
    public ReportDocument2 getSubreportLinkManager()
    {
        return this;
    }

    /**
     * The links of a subreport of this report; null when it is not one of its subreports or has
     * no links.
     */
    public SubreportLinks getLinks(ReportDocument2 subreport)
    {
        SubreportObject2 subreportObject = getReportDefinition().getSubreportFor(subreport);
        if (subreportObject == null || subreportObject.getLinks() == null)
        {
            return null;
        }
        return new SubreportLinks(subreportObject.getLinks());
    }

    /**
     * The description of the report's database.
     */
    public com.jalrolor.reports.commands.database.DatabaseVerifier getDatabaseDefinition()
    {
        return getReportDefinition().getDatabase();
    }

    /**
     * The saved data indexes are kept in the main report's storage.
     */
    public DirectoryEntry getSavedDataIndexes()
    {
        return getRootDirectory();
    }

    /**
     * The report definition, which keeps the report's alert definitions.
     */
    public CrossTabCollection getAlertDefinitions()
    {
        return getReportDefinition();
    }

    private final SharedVariableAdministrator sharedVariableAdministrator = new SharedVariableAdministrator();

    /**
     * The document is the environment its formulas run in; it keeps their shared variables.
     */
    public ReportDocument2 getFormulaEnvironment()
    {
        return this;
    }

    public SharedVariableAdministrator getSharedVariableAdministrator()
    {
        return sharedVariableAdministrator;
    }

    private final ValueGridStore valueGridStore = new ValueGridStore();
    private final SavedDataContainer savedDataContainer = new SavedDataContainer(this);

    public ValueGridStore getValueGridStore()
    {
        return valueGridStore;
    }

    public SavedDataContainer getSavedDataContainer()
    {
        return savedDataContainer;
    }

    private final SavedDataInfo savedDataInfo = new SavedDataInfo();
    private final SavingLoadingSupportInfo savingLoadingSupportInfo = new SavingLoadingSupportInfo();

    /**
     * Whether the saved data was read with the document (readDocument sets it).
     */
    public SavedDataInfo getSavedDataInfo()
    {
        return savedDataInfo;
    }

    public SavingLoadingSupportInfo getSavingLoadingSupportInfo()
    {
        return savingLoadingSupportInfo;
    }

    /**
     * Whether a data source of the document holds saved records.
     */
    public boolean hasSavedData()
    {
        return getDataSourceManager() != null && getDataSourceManager().hasSavedData();
    }

    /**
     * The saved records must be rebuilt when the document keeps saved data that neither was read
     * intact from its file nor has been refreshed since.
     */
    public boolean needsRegeneration()
    {
        return isSavedDataEnabled() && !savedDataInfo.isSavedDataLoaded() && !isDataChanged();
    }

    /**
     * Keeps a stream of another document with this one: it is written into the report file as a
     * designer stream.
     */
    public void setStreamContent(String streamName, byte[] content)
    {
        putDesignerStream(streamName, content);
    }

    /**
     * Adds a chart object made for a section of the report (ChartObjectFactory) to that section.
     */
    public void addReportPart(com.jalrolor.reports.objects.ReportChartObject chartObject)
    {
        ((ReportObject2) chartObject).addToSection();
    }

    private boolean parameterValuesGiven;

    /**
     * Whether parameter values have been handed to the document since it was opened.
     */
    public boolean hasParameterValues()
    {
        return parameterValuesGiven;
    }

    /**
     * New parameter values are being applied: the document's parameter state starts over from
     * them.
     */
    public void resetParameterState()
    {
        parameterValuesGiven = true;
    }

    public boolean createReportDefinition()
    {
        // Only a subreport may have its definition replaced.
        if (reportDefinition != null)
        {
            Assertions.check(!isMainDocument(), "Failed Assert: !isMainDocument ()");
            reportDefinition = null;
        }
        reportDefinition = new ReportDefinition(this);
        onDefinitionCreated();

        return true;
    }

    /**
     * Creates a Report Definition of the specified Rank.
     */
    public void addReportPart(Rank rank)
    {
        // Any existing definition is replaced by a new one before the part and rank are set.
        createReportDefinition();  // create a ReportDocument4

        // make a new part and set it on the definition
        DefinitionPart unknownPart = DefinitionPart.create(reportDefinition);
        reportDefinition.setDefinitionPart(unknownPart);
        reportDefinition.setRank(rank);
    }

    public Rank getRank()
    {
        // This requires a report definition.
        return reportDefinition.getRank();
    }

    @Override
    protected CompoundDocument createChildDocument(int index)
    {
        // Children share this document's host and context.
        return new ReportDocument2(this, index, host, context);
    }

    private ReportDocument2(DataSourceStorage _dataSourceStorage, Locale loc, DocumentContext tm)
    {
        super(tm);
        dataFormat = FileFormatVersion.DEFAULT;

        // Only the main report keeps a locale and must be given one. Subreports read the main
        // report's locale.
        if (isMainDocument())
        {
            if (loc == null)
            {
                throw new IllegalArgumentException("Locale is null");
            }
            locale = loc;
            setSavedData(true);
        }
        else
        {
            locale = null;
        }
        reportTitle = "";
        dataSourceStorage = _dataSourceStorage;
        // The storage is attached only after all fields are set.
        dataSourceStorage.attachDocument(this);
    }

    private ReportDocument2(ReportDocument2 parentDoc, int partType, DocumentHost tm, DocumentContext pi)
    {
        super(parentDoc, partType, tm, pi);
        this.dataFormat = FileFormatVersion.DEFAULT;

        Assertions.check(parentDoc != null);
        // A subreport's storage is a child of its parent's storage.
        this.dataSourceStorage = parentDoc.getDataSourceStorage().createChild();
        this.dataSourceStorage.attachDocument(this);
        this.locale = null;
        this.reportTitle = "";
    }

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder("ReportDocument:");

        boolean mainReport = isMainDocument();
        result.append("<report=" + (mainReport ? "main" : "sub") + ">");

        if (mainReport)
        {
            result.append("<reportPath=" + getPath() + ">");
        }
        else
        {
            result.append("<reportName=" + getReportName() + ">");
        }
        return result.toString();
    }

    int getSubreportIndex()
    {
        return subreportIndex;
    }

    void setSubreportIndex(int index)
    {
        subreportIndex = index;
    }

    public FileFormatVersion getDataFormat()
    {
        return dataFormat;
    }

    /*********************************************************************
   *
   * Subreport-only properties APIs
   *
   *********************************************************************
   */

    public String getReportName()
    {
        Assertions.check(!isMainDocument(), "Failed Assert: !isMainDocument ()");
        return reportName;
    }

    public boolean isNewerFormat()
    {
        // This is true when the format read from the file is above DEFAULT.
        return (dataFormat.compareTo(FileFormatVersion.DEFAULT) > 0);
    }

    public void setReportName(String name)
    {
        Assertions.check(!isMainDocument(), "Failed Assert: !isMainDocument ()");
        reportName = name;
    }

    /**
     * Returns the stateholder that was serialized with the report(s).
     *
     * @return the state holder
     */
    public StateHolder getStateHolder()
    {
        return stateHolder;
    }

    /**
     * Stores the state holder object which was serialized with this report.
     *
     * @param holder the state holder
     */
    public void setStateHolder(StateHolder holder)
    {
        stateHolder = holder;
    }

    /**
     * the start offset of this report in a stream containing multiple
     * reports
     */
    public int getStreamOffset()
    {
        return streamOffset;
    }

    public void setStreamOffset(int iOffset)
    {
        streamOffset = iOffset;
    }

    @Override
    public void notifyStructureChanges(boolean flag)
    {
        // While the report structure is changing nothing is passed on; when switched
        // on again the queued storage changes are flushed.
        if ((null == reportDefinition) || (!reportDefinition.reportStructureIsChanging()))
        {
            // While the report structure is changing, nothing is forwarded. Storage is flushed
            // only when notifications are switched on.
            super.notifyStructureChanges(flag);
            if (flag)
            {
                flushStorage();
            }
        }
    }

    public boolean isDataSourceAvailable()
    {
        return dataSourceStorage.isAvailable();
    }

    private void flushStorage()
    {
        if (dataSourceStorage != null)
        {
            dataSourceStorage.flush();
        }
    }

    public ReportDocument4 getReportDefinition()
    {
        return reportDefinition;
    }

    public void setReportDefinition(ReportDocument4 reportDef)
    {
        Assertions.check(reportDef != null);
        Assertions.check(reportDef.reportStructureIsChanging(), "Failed Assert: reportDefinition_.reportStructureIsChanging ()");
        this.reportDefinition = reportDef;
    }

    public Locale getLocale()
    {
        // A subreport's own locale is always null, so the main report's is used.
        if (!isMainDocument())
        {
            return getMainReport().locale;
        }
        else
        {
            return this.locale;
        }
    }

    /**
     * Get the time zone
     *
     * @return the time zone
     */
    public TimeZone getTimeZone()
    {
        if (!isMainDocument())
        {
            return getMainReport().timeZone;
        }
        return this.timeZone;
    }

    /**
     * Sets the time zone
     *
     * @param v the time zone
     */
    public void setTimeZone(TimeZone v)
    {
        // Ignored on a subreport. Subreports always use the main report's time zone.
        if (isMainDocument())
        {
            this.timeZone = v;
        }
    }

    boolean isSuppressUpdates()
    {
        return this.suppressUpdates;
    }

    void setSuppressUpdates(boolean Value)
    {
        this.suppressUpdates = Value;
    }

    /*********************************************************************
   *
   * All-Document APIs
   *
   *********************************************************************
   */
    public void prepareSubreports() throws ReportingException
    {
        // This document's storage is prepared before its subreports, recursively and depth-first.
        dataSourceStorage.prepare();

        int subreportCount = getSubreportCount();
        for (int i = 0; i < subreportCount; i++)
        {
            ReportDocument2 subRep = getSubreport(i);
            subRep.prepareSubreports();
        }
    }

    public boolean isLoadingData()
    {
        if (!isMainDocument())
        {
            return getMainReport().isLoadingData();
        }
        return loadingSavedData;
    }

    public ReportContext getReportContext()
    {
        if (reportContext == null)
        {
            reportContext = new ReportContext(this);
        }
        return reportContext;
    }

    public FormulaEngine getFormulaEngine()
    {
        // The formula engine is built once, with the built-in library first. Failure there is
        // fatal. Failure adding an external library is only logged, and that library is left out.
        if (formulaEngine == null)
        {
            formulaEngine = new FormulaEngine(getReportContext());

            FormulaService formulaService = formulaEngine.getFormulaService();
            try
            {
                formulaService.setInternalLibrary(BuiltInFunctions.getLibrary());
            }
            catch (FormulaException error)
            {
                logger.error("Failed to setup the formula service!", error);
                throw new IllegalStateException("Failed to setup the formula service!");
            }

            //add external libraries
            List lib = getExternalFunctionLibraries();
            for (FunctionLibrary fl : (List<FunctionLibrary>) lib)
            {
                try
                {
                    formulaService.addLibrary(fl);
                }
                catch (FormulaException error)
                {
                    logger.debug("Error adding external functions from Library", error);
                }
            }

        }
        return formulaEngine;
    }

    private List getExternalFunctionLibraries()
    {
        // The list is built once and then made unmodifiable. Libraries that cannot be created are
        // left out.
        if (externalFunctionLibraries == null)
        {
            externalFunctionLibraries = new ArrayList();
            List libNames = loadExternalFunctionLibraryNames();
            for (int i = 0; i < libNames.size(); i++)
            {
                try
                {
                    String libClassName = (String) libNames.get(i);
                    externalFunctionLibraries.add(FormulaService.createLibrary(libClassName));
                }
                catch (FormulaException error)
                {
                    logger.debug("Error creating external function library", error);
                }
            }
            //wrap the external functions in an unmodifiable list
            externalFunctionLibraries = Collections.unmodifiableList(externalFunctionLibraries);
        }
        return externalFunctionLibraries;
    }

    /**
     * Loads the external library names from the library registry and the global settings.
     *
     * @return list of names of the classes which provide external functions.
     */
    private static List loadExternalFunctionLibraryNames()
    {
        // Registry names come first, then configured names. Configured names are trimmed and
        // blanks dropped, but duplicates are kept.
        List libNames = new ArrayList();

        for (String cn : FunctionLibraryRegistry.getInstance().getClassNames())
        {
            libNames.add(cn);
        }

        V12GlobalSettings gs = V12GlobalSettings.getInstance();
        List classNames = gs.getConfiguration().getList("ExternalFunctionLibraryClassNames.classname");
        for (Object className : classNames)
        {
            String cn = ((String) className).trim();
            if (cn.length() > 0)
            {
                libNames.add(cn);
            }
        }
        logger.info(libNames.size() + " External Function Libraries have been found.");
        return libNames;
    }

    /**
     * Returns the symbol table that contains "query" symbols like parameter fields with their
     * associated values.
     */
    public FormulaSymbolTable getQueryContext()
    {
        // The table is built lazily. A subreport's table takes the main report's table as its
        // parent and creates it if needed.
        if (queryContext == null)
        {
            FormulaSymbolTable parentContext = null;

            // A subreport's table uses the main report's table as its parent.
            if (!isMainDocument())
            {
                parentContext = getMainReport().getQueryContext();
            }

            queryContext = new FormulaSymbolTable(parentContext);
        }
        return queryContext;
    }

    public int nextCounterValue()
    {
        // One counter is shared by the main report and all subreports. The first value returned is
        // 1.
        if (isMainDocument())
            return ++counter;

        return getMainReport().nextCounterValue();
    }

    public ReportDocument2 getMainReport()
    {
        return (ReportDocument2) getRootDocument();

    }

    public int getSubreportCount()
    {
        return getChildCount();
    }

    public ReportDocument2 findSubreport(String subName)
    {
        // Only direct children are searched, and the first match wins. subName must not be null.
        int subRepCount = getSubreportCount();
        for (int i = 0; i < subRepCount; i++)
        {
            ReportDocument2 subRep = getSubreport(i);
            Assertions.check(subRep != null);
            String repName = subRep.getReportName();
            if (subName.equals(repName))
            {
                return subRep;
            }
        }
        return null;
    }

    public ReportDocument2 getSubreport(int index)
    {
        return (ReportDocument2) getChild(index);
    }

    public ReportDocument2 findSubreportById(int index)
    {
        return (ReportDocument2) findChildById(index);
    }

    // Returns true if the report definition has been modified
    public boolean isReportDefinitionModified()
    {
        return reportDefinition.isModified();
    }

    // Resets the report definition modification flags
    public void resetChangeFlags()
    {
        reportDefinition.resetChangeFlags();
    }

    void attachSubreport(ReportDocument2 subreport) throws IOException
    {
        Assertions.check(isMainDocument());
        // Attaching an existing child does nothing.
        if (children.indexOf(subreport) == -1)
        {
            addChild(subreport);
            Assertions.check(subreport.getDirectoryEntry() == null);
            // A subreport that already has a directory keeps it, and its storage is not
            // initialised again.
            if (subreport.getDirectoryEntry() != null)
            {
                return;
            }
            String subRepInstName = subreport.getStorageName();
            Assertions.check(subRepInstName != null);
            DirectoryEntry dirEntry = null;
            try
            {
                // An existing directory with the subreport's storage name is reused. Otherwise a
                // new one is created.
                dirEntry = (DirectoryEntry) rootDirectory.getEntry(subRepInstName);
            }
            catch (java.io.FileNotFoundException ex)
            {
                dirEntry = rootDirectory.createDirectory(subRepInstName);
            }
            Assertions.check(dirEntry != null);
            subreport.setDirectoryEntry(dirEntry);
            if (subreport.getDirectoryEntry() != null)
            {
                subreport.initializeStorage();
            }
        }
    }

    void removeSubreport(ReportDocument2 subreport)
    {
        // Make sure the subreport is still around.
        if (null == findChildById(subreport.getId()))
        {
            return;
        }
        // The membership check comes before the assertion, so removing a non-child just returns.
        Assertions.check(isMainDocument());
        // Unhook the subreport from this document.
        removeChild((CompoundDocument) subreport);
        subreport.detach();
    }

    @Override
    protected void detach()
    {
        super.detach();
    }

    @Override
    protected void initializeStorage() throws IOException
    {
        super.initializeStorage();
    }

    /*********************************************************************
   *
   * Loaded-Document APIs
   *
   *********************************************************************
   */

    boolean runLoadCheck()
    {
        // This always returns false. The flags below are set before the saved-data check, so they
        // take effect even when saved data is disabled.
        boolean unloadSubreport = false;
        boolean errorWhileLoading = false;

        // Set up the flags that the next save takes into account.

        saveDirtyFlag = false;
        // dataChangedOnSave and saveDirtyFlag carry the state into the next writeDocument, which
        // restores them after saving.
        dataChangedOnSave = false;
        needsSave = true;

        ReportDocument2 rasDoc = getMainReport();

        if (!isSavedDataEnabled())
        {
            return false;
        }

        // Storage is checked again after preparing, because prepareSubreports may have failed.
        if (errorWhileLoading == false && rasDoc.getDataSourceStorage().canLoadSavedData())
        {
            try
            {
                rasDoc.prepareSubreports();
            }
            catch (ReportingException ex)
            {
                errorWhileLoading = true;
            }
        }

        // subreports are prepared first, then the saved data is loaded

        if (errorWhileLoading == false && rasDoc.getDataSourceStorage().canLoadSavedData())
        {
            boolean newDataAvailable = false;
            boolean reportAlreadyLoaded = false;
            boolean subreportFinishedCalled = false;

            if (errorWhileLoading == false)
            {
                boolean rollbackOnFailure = true;

                try
                {
                    newDataAvailable = rasDoc.loadSavedData(rollbackOnFailure);
                }
                catch (ReportingException ex)
                {
                    errorWhileLoading = true;
                }
            }

            if (errorWhileLoading == false)
            {
                if (newDataAvailable)
                {
                    unloadSubreport = true;
                }
            }
        }

        // An error cancels any unload, so saved data is always switched off below when loading
        // failed.
        if (errorWhileLoading == true)
        {
            unloadSubreport = false;
        }

        // When the saved data is not reloaded, the data-changed state is remembered and saved data
        // is switched off with force. Force applies it to this document directly instead of
        // routing to the main report. saveDirtyFlag makes the next save still write bit 2 and
        // re-enable saved data afterwards.
        if (unloadSubreport == false)
        {
            if (isDataChanged())
            {
                dataChangedOnSave = true;
            }

            setSavedData(false, true);

            // Set up flags for the save which will save this report.

            saveDirtyFlag = true;
        }

        return false;
    }

    /**
     * This may run on the main report only. loadingSavedData is what isLoadingData reports for
     * every subreport while it runs.
     */
    boolean loadSavedData(boolean treatAsOrphan) throws ReportingException
    {
        Assertions.check(isMainDocument());
        boolean result = false;
        needsSave = true;
        loadingSavedData = true;

        try
        {
            result = dataSourceStorage.loadSavedData(treatAsOrphan);
        }
        finally
        {
            loadingSavedData = false;
        }
        return result;
    }

    public boolean isSavedDataEnabled()
    {
        return savedDataEnabled;
    }

    public void setSavedData(boolean pSavedData)
    {
        setSavedData(pSavedData, false);
    }

    /**
     * A non-forced call on a subreport is routed to the main report. The main report, or a forced
     * call, sets the flags and pushes them to every subreport with force. Enabling clears
     * needsSave, and disabling clears dataChanged.
     */
    private void setSavedData(boolean pSavedData, boolean force)
    {
        if (!isMainDocument() && !force)
        {
            getMainReport().setSavedData(pSavedData, false);
        }
        else
        {
            if (pSavedData)
            {
                savedDataEnabled = true;
                needsSave = false;
            }
            else
            {
                savedDataEnabled = false;
                dataChanged = false;
            }
            int subDocCount = getSubreportCount();
            for (int i = 0; i < subDocCount; i++)
            {
                // Forced, as we're overriding subreports'
                // report-wide settings.

                ReportDocument2 subDoc = getSubreport(i);

                subDoc.setSavedData(pSavedData, true);
            }
        }
    }

    public void setDataFlags(boolean savedData, boolean needsSave, boolean dataChanged)
    {
        // Unlike setSavedData, this sets only this document's flags and does not reach subreports.
        savedDataEnabled = savedData;
        this.needsSave = needsSave;
        this.dataChanged = dataChanged;
    }

    public boolean isDataChanged()
    {
        return dataChanged;
    }

    public void setDataChanged(boolean pDataChanged)
    {
        setDataChanged(pDataChanged, false);
    }

    private void setDataChanged(boolean pDataChanged, boolean force)
    {
        if (!isMainDocument() && !force)
        {
            getMainReport().setDataChanged(pDataChanged, false);
        }
        else
        {
            // dataChanged becomes true only while saved data is enabled, so switch saved data on
            // before marking data as changed.
            if ((pDataChanged) && (isSavedDataEnabled()))
            {
                dataChanged = true;
            }
            else
            {
                dataChanged = false;
            }
            int subDocCount = getSubreportCount();
            for (int i = 0; i < subDocCount; i++)
            {
                // Forced, as we're overriding subreports'
                // report-wide settings.

                ReportDocument2 subDoc = getSubreport(i);

                subDoc.setDataChanged(pDataChanged, true);
            }
        }
    }

    public boolean isDirtyFlag()
    {
        return dirtyFlag;
    }

    public void setDirtyFlag(boolean dirtyFlag)
    {
        this.dirtyFlag = dirtyFlag;
    }

    public DateValue getReportDate()
    {
        if (!isMainDocument())
            return getMainReport().getReportDate();
        return reportDateTime == null ? null : reportDateTime.getDateValue();
    }


    public TimeValue getReportTime()
    {
        if (!isMainDocument())
            return getMainReport().getReportTime();
        return reportDateTime == null ? null : reportDateTime.getTimeValue();
    }

    public DateTimeValue getReportDateTime()
    {
        return isMainDocument() ? reportDateTime : getMainReport().getReportDateTime();
    }

    /**
     * The comparison handles nulls on either side. Two nulls with the same marked flag count as
     * equal.
     */
    private boolean dateTimeDiffers(DateTimeValue value, boolean marked)
    {
        if (marked != reportDateTimeMarked)
        {
            return true;
        }
        if (value != null && !value.equals(reportDateTime))
        {
            return true;
        }
        if (reportDateTime != null && !reportDateTime.equals(value))
        {
            return true;
        }

        return false;
    }

    public void setReportDateTime(DateTimeValue value, boolean marked)
    {
        // Only a real change is stored, and each change gets a fresh saved timestamp. A subreport
        // forwards the change to the main report.
        if (!isMainDocument() || dateTimeDiffers(value, marked))
        {
            if (isMainDocument())
            {
                reportDateTime = value;
                reportDateTimeMarked = marked;
                savedTimestamp = Timestamps.create();
            }
            else
            {
                getMainReport().setReportDateTime(value, marked);
            }
        }
    }

    public String getSavedTimestamp()
    {
        // A subreport reads the main report's timestamp. setSavedTimestamp, by contrast, sets the
        // field of the document it is called on.
        return isMainDocument() ? savedTimestamp : getMainReport().savedTimestamp;
    }

    public void setSavedTimestamp(String savedTimestamp)
    {
        this.savedTimestamp = savedTimestamp;
    }

    public String getReportTitle()
    {
        // get report title from summary information
        if (reportTitle.length() == 0)
        {
            // An empty title is derived from the summary info on each call until a non-empty value
            // is found. This requires a definition.
            reportTitle = ReportTitles.fromSummaryInfo(reportDefinition.getSummaryInfo());
        }
        return reportTitle;
    }

    public void setReportTitle(String ReportTitle)
    {
        reportTitle = ReportTitle;
    }

    public boolean isReportDateTimeMarked()
    {
        if (isMainDocument())
            return reportDateTimeMarked;
        return getMainReport().isReportDateTimeMarked();
    }

    DateTimeOption getLinkedObjects()
    {
        return linkedObjects;
    }

    public void refreshFromMain()
    {
        if (!isMainDocument())
        {
            ((ReportDocument2) getRootDocument()).refreshFromMain();
        }
    }

    public boolean isNeedsSave()
    {
        return this.needsSave;
    }

    public void setNeedsSave(boolean value)
    {
        this.needsSave = value;
    }

    /**
     * This writes the document to reportFileName through saveToFile. The saved-data format code is
     * DEFAULT unless the data provider returns a different one.
     */
    public boolean openReportFile(String reportFileName, boolean v) throws DocumentException
    {
        ObjectCode savedDataFormat = ObjectCode.DEFAULT;
        if (getDataProviderInfo() != null)
        {
            int iSavedDataFormat = getDataProviderInfo().getSavedDataFormat(savedDataFormat.getCode());
            if (iSavedDataFormat != savedDataFormat.getCode())
            {
                savedDataFormat = ObjectCode.fromCode(iSavedDataFormat);
            }
        }
        // needsSave is cleared before writing, so the save runs as not needing another save.
        needsSave = false;
        getPath();
        super.saveToFile(reportFileName, savedDataFormat.getCode(), v);

        return true;
    }

    /**
     * On Runtime, FileNotFound or Document exceptions, the half-loaded document is disposed and
     * the exception rethrown.
     */
    public static ReportDocument2 openFromFile(String fileName, OpenMode fmode, boolean loadRetainingTempName, DataSourceStorage dataSourceStorage, Locale locale, DocumentContext tm) throws FileNotFoundException, DocumentException, SerializationException2
    {
        ReportDocument2 doc = new ReportDocument2(dataSourceStorage, locale, tm);
        try
        {
            doc.load(fileName, fmode, loadRetainingTempName);
            // In read-only mode the shared stream contents are dropped after loading.
            boolean loadOnly = fmode == OpenMode.READ_ONLY;
            if (loadOnly)
            {
                SharedStreamData si = doc.getSharedStreamData();
                if (si != null)
                {
                    si.setContents((byte[]) null);
                }
            }
        }
        catch (RuntimeException e)
        {
            doc.dispose();
            throw e;
        }
        catch (FileNotFoundException e)
        {
            doc.dispose();
            throw e;
        }
        catch (DocumentException e)
        {
            doc.dispose();
            throw e;
        }

        return doc;
    }

    public static ReportDocument2 openFromStream(InputStream inputStream, boolean loadRetainingTempName, DataSourceStorage dataSourceStorage, Locale locale, DocumentContext tm) throws DocumentException, SerializationException2
    {
        ReportDocument2 doc = new ReportDocument2(dataSourceStorage, locale, tm);
        try
        {
            doc.loadFromStream(inputStream, loadRetainingTempName);
            // Unlike openFromFile, shared contents are dropped here when loadRetainingTempName is
            // set.
            if (loadRetainingTempName)
            {
                SharedStreamData si = doc.getSharedStreamData();
                if (si != null)
                {
                    si.setContents((byte[]) null);
                }
            }
        }
        catch (RuntimeException e)
        {
            doc.dispose();
            throw e;
        }
        catch (DocumentException e)
        {
            doc.dispose();
            throw e;
        }

        return doc;
    }

    @Override
    public void load(String fileName, OpenMode mode, boolean loadRetainingTempName) throws FileNotFoundException, DocumentException, SerializationException2
    {
        if (logger.isInfoEnabled())
        {
            logger.info("LOADING '" + fileName + "' in '" + mode + "' mode.");
        }

        super.load(fileName, mode, loadRetainingTempName);

        if (logger.isInfoEnabled())
        {
            logger.info("DONE LOADING REPORT");
        }
    }

    @Override
    protected void saveDocument(int saveType, boolean checkPointsOnly)
            throws DocumentException, SerializationException2
    {
        // Meta information is written only into the main report's directory.
        if (isMainDocument())
        {
            try
            {
                writeMetaInfo(getDirectoryEntry(), checkPointsOnly);
            }
            catch (IOException e)
            {
                logger.error("Failed to save meta information into the report document file.", e);
                throw new DocumentException("JRC12002922", "",
                        ResourceMessages.getResources(), "FailedToLoadFileMetaInfoStream", e);
            }
        }

        BinaryWriter bwContents = null;
        try
        {
            // The contents writer uses stream version 1792, this document's record table and the
            // saved-data flag.
            bwContents = CompoundDocuments.createContentsWriter(getDirectoryEntry(), contentsStreamName, 1792, getRecordTable(), isSavedDataEnabled());
        }
        catch (IOException ex)
        {
            logger.error("Failed to create report file archive for saving the report document", ex);
            throw new DocumentException(ResourceMessages.getResources(), "FailedToGetReportFileArchive", ex);    //$NON-NLS-1$
        }

        // The contents are written with the default data format.
        FileFormatVersion saveDataFormat = dataFormat;
        // The contents are always written with the DEFAULT data format, which also reaches the
        // state holder through writeFormatHeader. The original format comes back only when
        // isSavingStreams is set. Otherwise dataFormat stays DEFAULT after the save, and
        // isNewerFormat then returns false.
        dataFormat = FileFormatVersion.DEFAULT;

        try
        {
            writeDocument(bwContents, saveType, checkPointsOnly);
        }
        catch (DocumentException e)
        {
            throw e;
        }
        catch (com.jalrolor.reports.common.FormatException e)
        {
            // The data provider's writer (SavedDataWriter) fails with a FormatException.
            throw new DocumentException(new IOException(e.getMessage(), e));
        }
        finally
        {
            // The contents stream is closed before the object cache saves itself, so the cache is not
            // written inside it.
            bwContents.close();
        }

        // the object cache of the report definition saves itself on write
        if (reportDefinition != null && reportDefinition.getObjectCache() != null)
        {
            reportDefinition.getObjectCache().save();
        }

        if (isSavingStreams())
        {
            // Put dataformat back to the original format.
            dataFormat = saveDataFormat;
        }
    }

    private void writeMetaInfo(DirectoryEntry odb, boolean checkPointsOnly) throws IOException, SerializationException2
    {
        // A checkpoint-only save replaces any existing meta information with a fresh, initialised
        // instance.
        if (checkPointsOnly)
        {
            dataSourceInfo = FileMetaInfo.create();
            dataSourceInfo.initialize(true);
        }

        if (dataSourceInfo != null)
        {
            dataSourceInfo.write(odb);
        }
    }

    public boolean isSavingStreams()
    {
        return savingStreams;
    }

    public void setSavingStreams(boolean savingStreams)
    {
        this.savingStreams = savingStreams;
        // The flag is pushed down to every subreport, so the whole tree saves in the same mode.
        int subDocCount = getSubreportCount();
        for (int i = 0; i < subDocCount; ++i)
        {
            getSubreport(i).setSavingStreams(savingStreams);
        }
    }

    public boolean loadAndOpen(String fileName, boolean v) throws DocumentException
    {
        // This may run on the main report only.
        if (!isMainDocument())
        {
            throw new RuntimeException();
        }
        setSavingStreams(true);
        boolean requestedSavedData = isSavedDataEnabled();
        if (!requestedSavedData)
        {
            // Saved data is switched on temporarily without disturbing needsSave, because
            // setSavedData(true) clears it.
            boolean needsSave = this.needsSave;
            setSavedData(true);
            this.needsSave = needsSave;
        }

        boolean result;
        try
        {
            // Subreports are prepared before the saved data is loaded, and the file is written
            // last. Stream-saving mode covers these steps and is reset even on failure.
            prepareSubreports();
            loadSavedData(true);
            result = openReportFile(fileName, v);
        }
        catch (ReportingException ex)
        {
            throw new DocumentException(ex);
        }
        finally
        {
            setSavingStreams(false);
        }

        // The saved-data setting is restored only after the file has been written.
        if (!requestedSavedData)
        {
            setSavedData(false);
        }

        setSavingStreams(false);

        return result;
    }

    public boolean isLoaded()
    {
        if (!(isMainDocument()))
        {
            return getMainReport().isLoaded();
        }
        return loaded;
    }

    /**
     * This reads two bytes from the stream without rewinding. The caller must reset the stream
     * before parsing it.
     */
    private static boolean isKnownFormat(InputStream contentStream) throws IOException
    {
        byte data[] = new byte[2];
        contentStream.read(data);

        int code = ByteUtils.readShort(data, 0);

        // Both bounds are inclusive. For example, codes 1280, 1281 and 1282 are in range, and 1279
        // and 1283 are not.
        if (code < MIN_SAVED_FORMAT || code > MAX_SAVED_FORMAT)
        {
            return false;
        }

        return true;
    }

    @Override
    protected void readContents(boolean checkPointsOnly) throws DocumentException, SerializationException2
    {
        // read the file meta information, if present
        try
        {
            // Meta information is optional. If it is missing or unreadable, dataSourceInfo is left
            // null, and the load continues.
            dataSourceInfo = FileMetaInfo.create();
            if (!dataSourceInfo.read(getDirectoryEntry()))
            {
                dataSourceInfo = null;
            }
        }
        catch (IOException ex)
        {
            dataSourceInfo = null;
        }

        // read in the top-level contents of the file
        BinaryReader br = null;
        try
        {
            InputStream contentsStream = CompoundDocuments.openStream(getDirectoryEntry(), contentsStreamName);

            // A contents stream whose first code lies in the range MIN_SAVED_FORMAT to
            // MAX_SAVED_FORMAT is rejected with V12SavedDataException. Any other stream is rewound
            // to its start, because isKnownFormat consumed two bytes.
            if (isKnownFormat(contentsStream))
            {
                throw new V12SavedDataException();
            }
            else
            {
                contentsStream.reset();
            }

            // The record table is kept on the document, so streams read or written later (export
            // options, parameters) use the same table.
            RecordTable orderByTbl = new RecordTable();
            br = CompoundDocuments.createReader(contentsStream, 1792, orderByTbl);
            setRecordTable(orderByTbl);
        }
        catch (IOException ex)
        {
            logger.error(ex);
            throw new V12InvalidFileException(ResourceMessages.getResources(), "FailedToGetReportContentStream", ex);
        }

        try
        {
            readDocument(br, checkPointsOnly);
        }
        finally
        {
            // The reader is closed even when readDocument throws. A close failure is only logged,
            // so the original exception propagates.
            try
            {
                br.close();
            }
            catch (SerializationException2 ex)
            {
                logger.error("Exception trying to close the contents storage stream");
            }
        }
    }

    /**
     * Invoked by {@link ReportDocument2#saveDocument(int, boolean)}
     *
     * @param b               the writer of the contents stream
     * @param saveType        the saved data format code
     * @param checkPointsOnly passed on to the parts and the meta information
     * @throws DocumentException
     * @throws SerializationException2
     */
    protected void writeDocument(BinaryWriter b, int saveType, boolean checkPointsOnly) throws com.jalrolor.reports.common.FormatException, SerializationException2
    {
        RecordType savedDataFormat = RecordType.LATEST;
        ObjectCode oc = ObjectCode.fromCode(saveType);

        // stream version flag value based on write to single or multiple streams
        int iStreamVersion;

        // The stream version depends on the definition: 5120 when it uses multiple streams, 1792
        // otherwise.
        if (reportDefinition.usesMultipleStreams())
        {
            iStreamVersion = 5120;
        }
        else
        {
            iStreamVersion = 1792;
        }

        // Field order here must match readDocument exactly. Major, minor, revision, a boolean, the
        // name, the rank word, date, time, the marked flag, the change flags, the saved-data flag,
        // the shared-cache flag, the part, the optional count, then the trailing fields.
        // readDocument accepts this record with either stream version, 5120 or 1792.
        b.startRecord(100, iStreamVersion, 4);
        b.writeShort(dataFormat.getMajor());
        b.writeShort(dataFormat.getMinor());
        b.writeByte(dataFormat.getRevision());
        b.writeBoolean(false);
        b.writeString(reportName);
        b.writeWord(reportDefinition.getRank().getValue());

        // A missing date and time is written as -1 for both values.
        if (reportDateTime == null)
        {
            b.writeInt(-1);
            b.writeInt(-1);
        }
        else
        {
            b.writeInt(DateValue.getCRDate(reportDateTime.getDateValue()));
            b.writeInt(TimeValue.getCRTime(reportDateTime.getTimeValue()));
        }
        b.writeBoolean(reportDateTimeMarked);

        boolean addressGettersAndSetters = isSavedDataEnabled();
        boolean dataHasChanged = isDataChanged();

        // Bit 2 means saved data is requested and bit 1 means the data changed. For example, saved
        // data on with unchanged data gives 2, and both give 3. readDocument decodes the same
        // bits.
        int changedFlags = 0;
        // saveDirtyFlag, set by runLoadCheck, keeps bit 2 set even though saved data was switched
        // off for this save.
        if (addressGettersAndSetters || saveDirtyFlag)
        {
            changedFlags |= 2;
        }
        if (dataHasChanged || dataChangedOnSave)
        {
            changedFlags |= 1;
        }
        b.writeFlags(changedFlags);

        b.writeBoolean(addressGettersAndSetters);
        // Always true, so readDocument always expects the records 276 and 277 that wrap the query
        // context written below.
        b.writeBoolean(true);

        // Shared stream contents are kept only for a main report whose dirty flag is set. Every
        // other save drops them.
        if (!this.isMainDocument() || !isDirtyFlag())
        {
            SharedStreamData si = getSharedStreamData();
            if (si != null)
            {
                si.setContents((byte[]) null);
            }
        }

        super.writePart(b);
        int subRepDocCount = 0;
        if (addressGettersAndSetters == true)
        {
            subRepDocCount = getDocumentCount();
            b.writeInt(subRepDocCount);
        }

        // These ten zero ints are padding. readDocument skips exactly ten ints when bytes remain,
        // so the count must stay the same on both sides.
        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        b.writeInt(0);

        // readDocument reads this short as docVersion. It later falls back to it as the saved-data
        // format when the saveType short written below is absent.
        b.writeShort(savedDataFormat.getCode());
        // Read back as a count of data source id/name pairs. Writing 0 means no pairs are
        // registered on load.
        b.writeInt(0);

        b.writeBoolean(dirtyFlag);

        b.writeShort(saveType);

        b.writeString(savedTimestamp);
        b.writeBoolean(false);
        b.writeString(reportTitle);
        b.writeBoolean(subreportLinked);
        b.endRecord();                                    // end section

        // The definition follows the header record. readDocument reads it in the same place,
        // before the query context.
        reportDefinition.write(b);

        b.startRecord(276, 1792, 0);
        b.endRecord();
        getQueryContext().write(b);
        b.startRecord(277, 1792, 0);
        b.endRecord();

        linkedObjects.write(b);

        writeStreamOffset(b);

        // Export options go to their own stream and are written only for the main report, so they
        // add nothing to this contents stream.
        saveExportOptions();

        writeFormatHeader(b);

        b.startRecord(101, 1792, 0);
        b.endRecord();

        // The save type must be the current format or a code above DEFAULT.
        Assertions.check(oc.isCurrentFormat() || oc.getCode() > ObjectCode.DEFAULT.getCode(), "Failed Assert: savedDataFormat.isCurrentFormat ()");

        saveParts(saveType, checkPointsOnly);

        // Gather up additional data provider info from the
        // data provider to save, if any
        if (getDataProviderInfo() != null)
        {
            getDataProviderInfo().saveAdditionalDataProviderInfo(this);
            getDataProviderInfo().saveTemplateInfo(getDirectoryEntry());
        }

        // The storage is prepared before the parameters, data sources, key links and hints are
        // written, and only when saved data is enabled.
        if ((dataSourceStorage != null) && (addressGettersAndSetters == true))
        {
            try
            {
                dataSourceStorage.prepareForSave();
            }
            catch (DataSourceException vh)
            {
                throw new DocumentException(vh);
            }
        }

        // This block must stay in step with the saved-data branch of readDocument. Data source
        // type, data sources, key links and hints are written in the same order and under the same
        // conditions.
        if (addressGettersAndSetters)
        {
            Assertions.check(dataSourceStorage != null);

            // The count passed here is the document count written into the header above.
            dataSourceStorage.setSubreportCount(subRepDocCount);

            saveParameters(oc);

            // DataSource Type.
            if (reportDefinition.getDataSourceType() != 0)
            {
                dataSourceStorage.writeDataSourceType(b);
            }

            // DataSources.
            dataSourceStorage.writeDataSources(b, this);

            // Key Links.
            dataSourceStorage.writeKeyLinks(b);

            if (reportDefinition.hasUnknownDataSources())
                dataSourceStorage.writeHints(b);

            if (getDataProviderInfo() != null)
            {
                getDataProviderInfo().saveAdditionalSavedData(this, subRepDocCount);
            }
        }
        else if (!isSavingStreams())
        {
            // With saved data off, the data sources are discarded unless a stream save
            // (loadAndOpen) is running.
            dataSourceStorage.discardDataSources();
        }

        // These flags were set by runLoadCheck for this one save. Here they are turned back into
        // the real saved-data and data-changed state, and then cleared so later saves write the
        // plain values.
        if (isMainDocument())
        {
            //  reset the flag now that data has been saved
            if (saveDirtyFlag)
            {
                // Saved data was switched off by runLoadCheck only for the save just written. This
                // switches it back on for the main report and every subreport.
                setSavedData(true);

                saveDirtyFlag = false;
            }

            if (dataChangedOnSave)
            {
                setDataChanged(true);
                dataChangedOnSave = false;
            }
        }

        // The header above has already written the date and time. After the save an unmarked value
        // is dropped, so only a marked one outlives it.
        if (!isReportDateTimeMarked())
        {
            // Only keep reportdatetime if marked.
            reportDateTime = null;
        }
        if (isMainDocument())
        {
            writeSummary();
        }
        // A failure writing designer streams is ignored, and the save goes on.
        try
        {
            writeDesignerStreams();
        }
        catch (IOException ioe)
        {
        }

        try
        {
            // The lock is written last, after every other stream of this directory.
            reportLock.write(getDirectoryEntry());
        }
        catch (IOException ex)
        {
            throw new DocumentException(ex);
        }
    }

    /**
     * Invoked by {@link ReportDocument2#readContents(boolean)} which is the entry point for reading
     * the content streams.
     *
     * @param br              the binary reader of the contents stream
     * @param checkPointsOnly if true, no saved data is loaded
     * @throws DocumentException
     * @throws SerializationException2
     */
    protected void readDocument(BinaryReader br, boolean checkPointsOnly) throws DocumentException, SerializationException2
    {
        // The formula engine is created before anything else is read so that print options can be
        // set on it. A subreport copies the main report's options, so the main report's engine
        // must already exist.
        FormulaService formulaService = getFormulaEngine().getFormulaService();

        if (isMainDocument())
        {
            SymbolTableInfo gs = new SymbolTableInfo();
            gs.read(getDirectoryEntry());
            formulaService.setPrintOptions(gs.getPrintOptions());
        }
        else
        {
            FormulaService mainSymbolTable = getMainReport().getFormulaEngine().getFormulaService();
            // subreport's formula engine gets the print info from the main report
            formulaService.setPrintOptions(mainSymbolTable.getPrintOptions());
        }

        // The version range 5120 to 101 accepts both stream versions that writeDocument may use.
        br.expectRecord(100, 5120, 101);
        int major = br.readShort();
        int minor = br.readShort();
        int revision = br.readByte();
        dataFormat = new FileFormatVersion(major, minor, revision);
        // dataFormat is assigned before this check, so a rejected file still leaves its version
        // recorded on the document.
        if (major < 10)
        {
            throw new UnsupportedFormatException(ResourceMessages.getResources(), "Pre90ReportsNotSupported");
        }

        br.readBoolean();

        reportName = br.readString();
        // The main report never keeps a stored name. Only subreports are named, and getReportName
        // asserts on the main report.
        if (isMainDocument())
        {
            reportName = "";
        }

        // The stored rank is skipped. The definition read later supplies its own.
        br.readWord();

        int iDate = br.readInt();
        int iTime = br.readInt();
        reportDateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(iDate), TimeValue.fromCRTime(iTime));
        reportDateTimeMarked = br.readBoolean();

        int changedFlags = br.readFlags();
        boolean addressGettersAndSetters = br.readBoolean();
        boolean usesSharedDataCache = br.readBoolean();

        super.readPart(br);
        // The int read here sits in the slot where writeDocument writes the subreport document
        // count. The two stay aligned only because both sides guard that slot with the same
        // saved-data flag.
        if (addressGettersAndSetters)
        {
            //read data source id
            dataSourceId = br.readInt();
            registerDataSource(dataSourceId);
        }

        // Each trailing field is read only while bytes remain, so shorter records from older files
        // still load. New fields may only be appended, and they must be read in the order
        // writeDocument writes them.
        if (br.remaining() > 0)
        {
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
            br.readInt();
        }

        RecordType docVersion;
        if (br.remaining() > 0)
        {
            docVersion = RecordType.fromCode(br.readShort());
        }
        else
        {
            // Without a version short the document counts as INITIAL, and that code is also used
            // as the saved-data format below.
            docVersion = RecordType.INITIAL;
        }

        if (br.remaining() > 0)
        {
            // Each entry is a data source id, which is registered, followed by a name, which is
            // discarded. writeDocument always writes a count of 0.
            int secInfoCnt = br.readInt();
            for (int i = 0; i < secInfoCnt; i++)
            {
                registerDataSource(br.readInt());
                br.readString();
            }
        }

        if (br.remaining() > 0)
        {
            dirtyFlag = br.readBoolean();
        }

        ObjectCode savedDataFormat;
        if (br.remaining() > 0)
        {
            savedDataFormat = ObjectCode.fromCode(br.readShort());
        }
        else
        {
            // Files without a saved-data format short use the document version code instead.
            savedDataFormat = ObjectCode.fromCode(docVersion.getCode());

        }

        savedTimestamp = "";
        if (br.remaining() > 0)
        {
            savedTimestamp = br.readString();
        }

        if (br.remaining() > 0)
        {
            br.readBoolean();
        }

        reportTitle = "";
        if (br.remaining() > 0)
        {
            // reportTitle might not be there in older files
            int storageType = br.remaining();
            // The title is read only when at least 4 bytes remain. Otherwise a short is consumed
            // and ignored, and the title stays empty.
            if (storageType >= 4)
            {
                reportTitle = br.readString();
                if (reportTitle == null)
                {
                    reportTitle = "";
                }
            }
            else
            {
                int titleLength = br.readShort();
            }
        }

        if (br.remaining() > 0)
        {
            subreportLinked = br.readBoolean();
        }

        br.endRecord();

        // If we've already read a Report Definition, then dump it.

        if (reportDefinition != null)
        {
            // Only a subreport may already hold a definition. It is dropped, and the read below
            // installs the new one.
            Assertions.check(!isMainDocument(), "Failed Assert: !isMainDocument ()");
            reportDefinition = null;
        }

        if (logger.isInfoEnabled())
        {
            logger.info("Loading report definition.");
        }

        // ReportDocument4.read must install the definition on this document itself. The assertions
        // check that its result is the same object.
        ReportDocument4 reportDef = ReportDocument4.read(br, this);
        Assertions.check(reportDefinition == reportDef, "Failed Assert: reportDefinition == reportDefinition_");
        Assertions.check(reportDefinition != null);

        // The query context is wrapped in empty records 276 and 277, matching writeDocument.
        if (usesSharedDataCache)
        {
            br.expectRecord(276, 1792, 101);
            br.endRecord();
            getQueryContext().read(br);
            br.expectRecord(277, 1792, 101);
            br.endRecord();
        }

        // Each later section is read only if the previous one succeeded. A false result means the
        // closing record 101 was already consumed, so the final expectRecord is skipped to avoid
        // reading past it.
        boolean readOkay = linkedObjects.read(br, reportDefinition);

        // Export options live in a separate stream, so reading them here does not move the
        // contents reader.
        loadExportOptions();

        if (readOkay)
        {
            readOkay = readStreamOffset(br);
        }

        if (readOkay)
        {
            readOkay = readStateHolder(br);
        }

        if (readOkay)
        {
            br.expectRecord(101, 1792, 101);
            br.endRecord();
        }

        if (logger.isInfoEnabled() && isMainDocument())
        {
            logger.info("BEGIN LOADING SUBREPORTS");
        }

        // Subdocuments are loaded after the whole main header and definition but before any saved
        // data of this document is read.
        loadSubdocuments(checkPointsOnly);

        if (logger.isInfoEnabled() && isMainDocument())
        {
            logger.info("FINISHED LOADING SUBREPORTS");
        }

        reportDefinition.setUnlinked(false);

        if (isMainDocument())
        {
            boolean mainReportSuppressed = reportDefinition.isMainReportSuppressed();
            reportDefinition.replaceSuppressedObjects(mainReportSuppressed);
        }

        // Saved data of legacy or unknown formats is discarded.
        if (savedDataFormat.isLegacyFormat() && docVersion.isLegacy())
        {
            // Saved data is kept for a legacy saved-data format only when the document version is
            // not legacy as well.
            addressGettersAndSetters = false;
        }

        // Saved data is also dropped for an UNSUPPORTED format and for formats above the
        // threshold, except codes 4098 and 4099. Below, it is dropped for the listed driver name
        // unless the main report is subreport-linked, and for any checkpoint-only load.
        if (savedDataFormat == ObjectCode.UNSUPPORTED)
        {
            addressGettersAndSetters = false;
        }
        else if (savedDataFormat.isAboveThreshold() && 4098 != savedDataFormat.getCode() && 4099 != savedDataFormat.getCode())
        {
            addressGettersAndSetters = false;
        }

        if (!getMainReport().isSubreportLinked())
        {
            for (DatabaseDriver dbDriver : (List<DatabaseDriver>) reportDef.getObjectCache().getDatabaseDrivers())
            {
                try
                {
                    String driverName = dbDriver.getDriverName();
                    // The driver name is compared case-insensitively. A single matching driver is
                    // enough to drop saved data.
                    if (driverName.compareToIgnoreCase("crdb_universe.dll") == 0)
                    {
                        addressGettersAndSetters = false;
                    }
                }
                catch (QueryEngineException ddex)
                {
                    // A driver whose name cannot be read is logged and does not affect the
                    // decision.
                    logger.error("Failed to get database driver name during loading", ddex);
                }
            }
        }

        if (checkPointsOnly)
        {
            addressGettersAndSetters = false;
        }

        if (!isMainDocument())
        {
            // A subreport populates its definition before any of its saved data is read.
            reportDefinition.populateSubreportDefinition();
        }

        if (addressGettersAndSetters)
        {
            if (logger.isInfoEnabled())
            {
                if (isMainDocument())
                {
                    logger.info("Main Report Document: Loading saved data.");
                }
                else
                {
                    logger.info("SubReport Document: Loading saved data.");
                }
            }

            boolean readSavedData = true;

            try
            {
                dataSourceStorage.openSavedData();
            }
            catch (DataLoadException ex)
            {
                logger.log(Level.WARN, "Exception occurred while loading saved data.  Saved data will be discarded.", ex);
                // A failure opening saved data is not fatal. Saved data is switched off and the
                // storage is reset, so no streams are opened later.
                readSavedData = false;
            }

            if (readSavedData)
            {
                savedDataInfo.setSavedDataLoaded(true);
                // loadParameters does nothing on a subreport, so only the main report reads the
                // parameters stream.
                loadParameters(savedDataFormat);

                DataSourceStorage reportDataSource = getDataSourceStorage();

                // The order here (type, data sources, key links, hints) mirrors writeDocument.
                if (reportDefinition.getDataSourceType() != 0)
                {
                    reportDataSource.readDataSourceType(br, this);
                }

                // Read datasources
                reportDataSource.readDataSources(br, this);

                // Read keylinks
                reportDataSource.readKeyLinks(br, this);

                if (reportDefinition.hasUnknownDataSources())
                {
                    reportDataSource.readHints(br, reportDefinition.getDataSourceHint());
                }
            }
            else
            {
                addressGettersAndSetters = false;
                // discard saved data
                setSavedData(false);

                // reset the dataSourceStorage object so
                // no streams will be opened
                dataSourceStorage.reset(true);
            }
        }

        // Both flags are taken from the header's bit 2 and bit 1 and forced to false on a
        // checkpoint-only load.
        boolean requestedSavedData = (changedFlags & 2) != 0 && !checkPointsOnly;

        boolean isDataChanged = (changedFlags & 1) != 0 && !checkPointsOnly;

        // setDataChanged keeps true only when saved data is enabled, so saved data must be
        // switched on first. On a subreport both calls route to the main report.
        if (isDataChanged)
        {
            setSavedData(true);
            setDataChanged(true);
        }
        else
        {
            setSavedData(requestedSavedData);
            setDataChanged(isDataChanged);
        }

        // Only the main report finishes loading, and finishLoading then walks the subreports.
        if (isMainDocument())
        {
            reportDefinition.finishMainLoad();
            finishLoading();
        }

        // A subreport's feature set is merged into the main report's, so the main report reports
        // every feature used anywhere.
        if (!isMainDocument())
        {
            getMainReport().getDataHelper().merge(dataHelper);
        }
    }

    // Release the holder of this document's parts
    private void releaseParts()
    {
        // This requires a definition. The holder is removed from the parts and then forgotten.
        getReportDefinition().getParts().removeHolder(reportPartsHolder);

        reportPartsHolder = null;
    }

    // Adds a holder referencing this document's parts
    private void registerParts()
    {
        // Nothing is registered unless the storage holds parts, and reportPartsHolder then stays
        // null.
        if (!dataSourceStorage.holdsParts())
        {
            return;
        }

        reportPartsHolder = new PartsHolder(getReportDefinition());

        ReportComponent.Kind subpartType = ReportComponent.Kind.DOCUMENT;
        PartCollection parts = getReportDefinition().getParts();
        // Register as the component holder for this sub-tree
        parts.addHolder(reportPartsHolder);
        // Find the parts of this sub-tree and add them to the holder
        for (int i = 0; i < parts.getCount(false, false); ++i)
        {
            ReportComponent part = parts.get(i, false, false);
            if (part.getKind() == subpartType)
            {
                // Document parts other than the definition's main part are added to the holder.
                if (part == this.reportDefinition.getMainPart())  // the main part is skipped
                {
                    continue;
                }
                reportPartsHolder.getParts().add(part);
            }
        }
    }

    void finishLoading()
    {
        // Parts are registered before subreports finish, and each subreport finishes before the
        // storage and before unlinked subreports are removed.
        registerParts();

        for (int i = 0; i < getSubreportCount(); i++)
        {
            getSubreport(i).finishLoading();
        }

        dataSourceStorage.finishLoading();

        // Instances are refreshed and verified only after unlinked subreports are gone.
        removeUnlinkedSubreports();

        getReportDefinition().refreshInstances();
        getReportDefinition().verifyInstances();

        getReportDefinition().setLoadingFinished(true);
    }

    public boolean usesLegacyWriter()
    {
        // The definition's own answer is checked first. The producer check is used only when that
        // is false.
        boolean result = reportDefinition.usesLegacyWriter();
        if (!result)
        {
            result = isKnownProducer();
        }

        return result;
    }

    // Checks the producer recorded in the state holder against the producers
    // that wrote reports with the legacy writer.
    private boolean isKnownProducer()
    {
        boolean isKnown = false;
        // A definition with no objects never counts as a known producer.
        if (reportDefinition.getObjectCount() > 0)
        {
            String producer = stateHolder.getProducer();
            String version = stateHolder.getProducerVersion();
            if (producer != null &&
                    (producer.equalsIgnoreCase("CRW") ||
                            producer.equalsIgnoreCase("CRPE") ||
                            producer.equalsIgnoreCase("CRVBD") ||
                            producer.equalsIgnoreCase("CVW") ||
                            producer.equalsIgnoreCase("CRVBR") ||
                            producer.equalsIgnoreCase("UNIT TEST") ||
                            producer.equalsIgnoreCase("Penrose Beta") ||
                            producer.equalsIgnoreCase("Penrose") ||
                            producer.equalsIgnoreCase("JRC") ||
                            producer.equalsIgnoreCase("JRC-CR12-alpha")))
            {
                isKnown = true;
            }
            else if (producer != null && producer.equalsIgnoreCase("JRC-CR12-Gemini") && version != null)
            {
                // An empty version counts as known.
                if (version.length() == 0)
                {
                    isKnown = true;

                }
                else
                {
                    // rev is the text after the last dot, or the whole version when there is no
                    // dot. Precedence makes the test "starts with 12", or "starts with 14 and rev
                    // is at most 441". For example, "14.0.441" is accepted, and any "12." version
                    // is accepted regardless of revision.
                    int decIndex = version.lastIndexOf('.');
                    String rev = version.substring(decIndex + 1);
                    Comparator myComparator = reportDefinition.getVersionComparator();
                    // versions 12.x, and 14.x up to revision 441
                    if (version.startsWith("12") || version.startsWith("14") && myComparator.compare(rev, "441") <= 0)
                    {
                        isKnown = true;
                    }
                }
            }
        }
        return isKnown;

    }

    private void removeUnlinkedSubreports()
    {
        // The loop walks backwards so that removing a subreport does not shift the indexes still
        // to be visited.
        for (int i = getSubreportCount(); !(i <= 0); --i)
        {
            ReportDocument2 subRep = getSubreport(i - 1);
            if (reportDefinition.findSubreportObject(subRep) == null)
            {
                Assertions.check(false);
                removeSubreport(subRep);
            }
        }
    }


    /**
     * Saves report and database related parameters
     *
     * @param saveType
     * @throws SerializationException2
     * @throws DocumentException
     */
    private void saveParameters(ObjectCode saveType) throws SerializationException2, DocumentException
    {
        // Parameters are written only for the main report, to their own stream.
        if (!(isMainDocument()))
        {
            return;
        }

        BinaryWriter bwReportParameters = null;
        try
        {
            //Get the report parameters stream (create it if it does not exist).
            bwReportParameters = CompoundDocuments.createStreamWriter(getDirectoryEntry(), reportParametersStreamName, 1792, getRecordTable());
        }
        catch (IOException ex)
        {
            logger.error("Failed to create report file archive for saving the report parameters", ex);
            throw new DocumentException(ResourceMessages.getResources(), "FailedToGetReportFileArchive", ex);
        }

        //Save the parameters to the stream

        dataSourceStorage.writeParameters(bwReportParameters);
        bwReportParameters.close();
    }

    /**
     * loads report and database related parameters
     *
     * @param saveType
     * @throws DocumentException
     * @throws SerializationException2
     */
    private void loadParameters(ObjectCode saveType) throws DocumentException, SerializationException2
    {
        // Only the main report has a parameters stream. A missing stream fails the load.
        if (!(isMainDocument()))
        {
            return;
        }

        BinaryReader brReportParameters = null;
        try
        {
            //Get the report parameters stream.
            brReportParameters = CompoundDocuments.openStreamReader(getDirectoryEntry(),
                    reportParametersStreamName, 1792, (RecordTable) null);
        }
        catch (IOException ex)
        {
            logger.error(ex);
            throw new V12InvalidFileException(ResourceMessages.getResources(), "FailedToLoadReportParameters", ex);
        }

        //Load the parameters from the stream
        try
        {
            dataSourceStorage.readParameters(brReportParameters);
        }
        finally
        {
            try
            {
                brReportParameters.close();
            }
            catch (SerializationException2 ex)
            {
                logger.warn("Parameters stream was not closed properly");
            }
        }
    }

    @Override
    public DirectoryEntry getDirectoryEntry()
    {
        return super.getDirectoryEntry();
    }

    /*********************************************************************
   *
   *    Other Stuff
   *
   *********************************************************************/

    /**
     * Add a named object to the report document. Names are compared
     * case-insensitively. <b>IMPORTANT!</b> Ref cnt of <code>object</code>
     * is not incremented.
     *
     * @param object The object to add.
     * @return <code>true</code> if there is no other object with given name,
     * <code>false</code> otherwise.
     */
    public boolean addNamedObject(NamedObject object)
    {
        Assertions.check(object != null);
        // Names are lowercased with the default locale. Re-adding the same object returns true. A
        // different object with the same name returns false and is not stored.
        String name = object.getName().toLowerCase();
        Object obj = findNamedObject(name);
        if (obj != null)
        {
            return (obj == object);
        }
        else
        {
            namedObjects.put(name, object);
            return true;
        }
    }

    /**
     * Remove <code>object</code> from the document's named object table.
     * <code>object</code> must be in the table otherwise an assertion
     * will be raised.
     *
     * @param object The object to remove
     * @return <code>true</code> if the object was removed, <code>false</code>
     * otherwise.
     */
    public boolean removeNamedObject(NamedObject object)
    {
        Assertions.check(object != null);
        String name = object.getName().toLowerCase();
        Assertions.check(findNamedObject(name) == object, "Failed Assert: lookupNamedObject (name) == object");
        // The name must already be present for this object, which the assertion checks.
        return (namedObjects.remove(name) != null);
    }

    private Object findNamedObject(String name)
    {
        // The name must already be lowercased. getNamedObject does that for callers.
        return namedObjects.get(name);
    }

    public Object getNamedObject(String name)
    {
        String lowerCaseName = name.toLowerCase();
        return namedObjects.get(lowerCaseName);
    }

    public int nextSequenceNumber(int objectCode)
    {
        // Each object code has its own sequence starting at 1. For example, the first call returns
        // 1, the second returns 2.
        Integer key = new Integer(objectCode);
        Integer value = (Integer) nextSequenceNumbers.get(key);
        if (value == null)
        {
            value = new Integer(1);
        }
        int nextNum = value.intValue();
        value = new Integer(nextNum + 1);
        nextSequenceNumbers.put(key, value);
        return nextNum;
    }

    /**
     * Reads the stream offset from the stream.  This determines the start of the
     * report in a stream containing multiple reports
     *
     * @param br
     * @return true if there is more data to be read or false
     */
    private boolean readStreamOffset(BinaryReader br) throws DocumentException, SerializationException2
    {
        // first read for place offset record
        RecordInfo archiveData = br.readRecord(new RecordHeader(), 1792);

        // Record 362 holds the offset as a word, then as an int when more bytes remain, and the
        // int wins.
        if (archiveData.recordType == 362)
        {
            streamOffset = br.readWord();
            if (br.remaining() > 0)
            {
                streamOffset = br.readInt();
            }
            br.endRecord();

            br.expectRecord(363, 1792, 101); // read EOS record
            br.endRecord();

            return true;
        }
        else if (archiveData.recordType == 101)
        {
            // A record 101 here is the end record. It is consumed, and false tells the caller to
            // skip the later sections.
            br.endRecord();
            return false;
        }
        else
        {
            // An unknown record is skipped up to and including the end record 101.
            br.endRecord();
            // otherwise skip to the EOS record
            br.skipTo(101);
            br.endRecord();

            return false;
        }
    }

    /**
     * Writes the offset of the report in a stream containing multiple
     * reports
     *
     * @param bw
     * @throws DocumentException
     * @throws SerializationException2
     */
    private void writeStreamOffset(BinaryWriter bw)
            throws DocumentException, SerializationException2
    {
        bw.startRecord(362, 1792, 2);
        bw.writeWord(streamOffset);
        // The offset is written twice, as a word and as an int, matching what readStreamOffset
        // accepts.
        bw.writeInt(streamOffset);
        bw.endRecord();

        bw.startRecord(363, 1792, 0); // write EOS
        bw.endRecord();
    }

    // Creates a document and prepares its Report Definition.  Returns null if failure occurs, else returns the ReportDocument2.
    public static final ReportDocument2 tryCreate(DataSourceStorage dataSourceStorage,
                                                  Locale locale,
                                                  DocumentContext tm)
    {
        ReportDocument2 doc = new ReportDocument2(dataSourceStorage, locale, tm);
        // Returns null when the new definition is not ready.
        if (doc.prepareDefinition())
        {
            return doc;
        }
        else
        {
            return null;
        }
    }

    // Lets a programmatically-populated report be used without having been loaded.
    boolean prepareDefinition()
    {
        createReportDefinition();

        return reportDefinition.isReady();
    }

    public DataSourceStorage getDataSourceStorage()
    {
        return dataSourceStorage;
    }

    public synchronized void incrementOpenCount()
    {
        // The count is kept only on the main report. Calls on a subreport route to it.
        if (isMainDocument())
            openCount++;
        else
            getMainReport().incrementOpenCount();
    }

    /**
     * Be sure to call this only if the document was opened by calling {@link #incrementOpenCount()}
     */
    public synchronized void decrementOpenCount()
    {
        if (isMainDocument())
        {
            openCount--;
            // The document is disposed when the count reaches zero. The assertion is checked only
            // with Java assertions enabled.
            if (openCount <= 0)
            {
                assert openCount == 0;
                dispose();
            }
        }
        else
        {
            getMainReport().decrementOpenCount();
        }
    }

    @Override
    public synchronized void dispose()
    {
        assert openCount == 0;
        super.dispose();

        // Close data source storage.
        if (dataSourceStorage != null)
        {
            // Order: the base document first, then storage, definition and lock, then every
            // subreport recursively.
            dataSourceStorage.close();
        }

        if (reportDefinition != null)
        {
            ReportDocument4 rd = reportDefinition;
            rd.dispose();
        }

        if (reportLock != null)
        {
            reportLock.release();
        }

        // call recursively for all subreports
        int subRepCount = getSubreportCount();
        for (int i = 0; i < subRepCount; ++i)
        {
            ReportDocument2 subRep = getSubreport(i);
            subRep.dispose();
        }
    }

    protected void writeSummary() throws DocumentException, SerializationException2
    {
        Assertions.check(isMainDocument());

        SymbolTableInfo symbolTableInfo = new SymbolTableInfo();

        // Formulas of all subreports are gathered into the main report's table, together with the
        // print options that readDocument reads back.
        collectSummary(symbolTableInfo);
        symbolTableInfo.setPrintOptions(getFormulaEngine().getFormulaService().getPrintOptions());
        symbolTableInfo.write(getDirectoryEntry());
    }

    // collects the formulas of this document and all subreports into a single table.
    private void collectSummary(SymbolTableInfo symbolTableInfo)
    {
        Set s = reportDefinition.getFormulas();
        for (FormulaElement fo : (Set<FormulaElement>) s)
        {

            if (fo instanceof Formula)
            {
                symbolTableInfo.add((Formula) fo);
            }
        }

        int count = getSubreportCount();
        for (int i = 0; i < count; i++)
        {
            ReportDocument2 subRep = getSubreport(i);
            subRep.collectSummary(symbolTableInfo);
        }
    }

    /**
     * Flushes the DataSourceStorage.
     */
    public void flushDataSourceStorage()
    {
        Assertions.check(dataSourceStorage != null);
        flushStorage();
    }

    public void onEvent(DocumentEvent event, EventSource source)
    {
        if (event == DocumentEvent.RELEASED)
        {
            // On release an unmarked date and time is dropped and the parts holder released. This
            // requires a definition.
            if (!isReportDateTimeMarked())
            {
                reportDateTime = null;
            }
            releaseParts();
        }
    }

    /**
     * Accessor for report lock
     */
    public ReportLock getReportLock()
    {
        return reportLock;
    }

    /**
     * writes the state holder with the current data format
     */
    private void writeFormatHeader(BinaryWriter bw) throws SerializationException2
    {
        // During saveDocument, dataFormat is DEFAULT at this point.
        stateHolder.setDataFormat(dataFormat);
        stateHolder.write(bw);
    }



    private boolean readStateHolder(BinaryReader br) throws SerializationException2
    {
        RecordInfo archiveData = br.readRecord(new RecordHeader(), 1792);

        if (archiveData.recordType == 379)
        {
            // read the current stateholder
            stateHolder.read(br);
            // The holder gets the name read from the header, which is always empty for the main
            // report.
            stateHolder.setReportName(reportName);

            return true;
        }
        else if (archiveData.recordType == 101)
        {
            // As in readStreamOffset, false means the end record 101 has already been consumed.
            br.endRecord();
            return false;
        }
        else
        {
            br.endRecord();

            // otherwise skip to the EOS record
            br.skipTo(101);
            br.endRecord();

            return false;
        }
    }

    /**
     * Load the export options from the storage.
     */
    private void loadExportOptions()
    {
        // Only the main report has export options. A missing or unreadable stream is logged at
        // debug level only, and options read before a failure stay in the list.
        if (!(isMainDocument()))
        {
            return;
        }

        BinaryReader bwExportOptions = null;
        try
        {
            //Get the export options stream.
            bwExportOptions = CompoundDocuments.openStreamReader(getDirectoryEntry(),
                    exportOptionsStreamName,
                    1792,
                    getRecordTable());
            // There are export options stored in the file - read them
            readExportOptionsList(bwExportOptions);
        }
        catch (IOException ex)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Failed to open export options stream");
            }
        }
        catch (DocumentException ex)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Failed to load export options stream");
            }
        }
        finally
        {
            try
            {
                if (bwExportOptions != null)
                {
                    bwExportOptions.close();
                }
            }
            catch (SerializationException2 ex)
            {
                logger.error("Exception trying to close the export options stream", ex);
            }
        }
    }

    /**
     * Get the properties associated with an export format from the collection.
     * Modification of anything in the returned object does not affect the stored values.
     *
     * @param exportFormat      Name of the required format
     * @param contextIdentifier identifier of the desired config context
     * @return the properties stored or <code>null</code> if there are no properties
     * for this context.
     */
    public Properties getExportOptionsProperties(byte[] exportFormat, int contextIdentifier)
    {
        Properties props = null;
        // The first matching entry is used. A new Properties is built from its bytes on each call,
        // so changes to it are not stored.
        int OptionsRefCount = exportOptionsList.size();

        // look for the saved set for this context
        for (int curRef = 0; curRef < OptionsRefCount; curRef++)
        {
            ExportOption curOption = exportOptionsList.get(curRef);
            if (curOption.matches(exportFormat, contextIdentifier))
            {
                // found it!
                byte[] theBytes = curOption.getBytes();
                // Create a Properties instance
                props = new Properties();
                try
                {
                    ByteArrayInputStream is = new ByteArrayInputStream(theBytes);
                    props.load(is);

                }
                catch (IOException e)
                {
                    // A parse failure raises an assertion and yields null.
                    props = null;
                    String sFormat = ExportOption.formatName(exportFormat);
                    Assertions.check(props != null, "Error creating Properties instance from saved options stream for exporter " + sFormat);
                }

                return props;
            }
        }
        return null;
    }

    /**
     * Sets the list of properties to be stored for an export format
     *
     * @param exportFormat      the format that this option applies to.
     * @param contextIdentifier identifier of the Export context that this set of export properties should be saved under
     * @param properties        The Properties instance holding the
     *                          'List' to be stored, or <code>null</code> to remove any existing export options.
     * @throws java.io.IOException
     */
    public void setExportOptionsProperties(byte[] exportFormat, int contextIdentifier, Properties properties) throws java.io.IOException
    {
        // convert the Properties object into an array of bytes
        byte[] propsBytes = null;
        // Null properties remove a matching entry. With no match they do nothing.
        if (null != properties)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            properties.store(baos, null);
            baos.close();

            propsBytes = baos.toByteArray();
            baos = null;

        }
        int OptionsRefCount = exportOptionsList.size();

        // look for the saved set for this context
        for (int curRef = 0; curRef < OptionsRefCount; curRef++)
        {
            ExportOption curOption = exportOptionsList.get(curRef);
            if (curOption.matches(exportFormat, contextIdentifier))
            {
                // found it!

                // no properties indicate removal of the entry
                if (null == propsBytes)
                {
                    exportOptionsList.remove(curRef);
                }
                else
                {
                    // update it!
                    curOption.setBytes(propsBytes);
                }
                return;
            }
        }
        // if there is a Property set to store and no element was found for this
        if (null != propsBytes)
        {
            // New entry required
            ExportOption newExportOption = new ExportOption(exportFormat, contextIdentifier, propsBytes);
            // An entry is added only when properties were given and no entry matched.
            exportOptionsList.add(newExportOption);
        }
    }

    /**
     * reads the list in
     */
    private void readExportOptionsList(BinaryReader br) throws SerializationException2, DocumentException
    {
        br.expectRecord(372, 1792, 373);

        // The count is a short. Entries that read as null are skipped, so the list may grow by
        // fewer than the count.
        int ListCount = br.readShort();
        br.endRecord();

        for (int itemIndex = 0; itemIndex < ListCount; itemIndex++)
        {
            ExportOption curItem = ExportOption.read(br);
            if (curItem != null)
            {
                exportOptionsList.add(curItem);
            }
        }
        br.expectRecord(373, 1792, 373);
        br.endRecord();
    }

    /**
     * Saves the export options to the storage
     *
     * @throws SerializationException2
     */
    private void saveExportOptions() throws SerializationException2
    {
        if (!(isMainDocument()))
        {
            return;
        }
        // no entries
        if (exportOptionsList.size() == 0)
            return;


        // No stream is written for a subreport or an empty list. A writer failure is logged, and
        // the save continues.
        BinaryWriter bwExportOptions = null;
        try
        {
            //Get the stream.
            bwExportOptions = CompoundDocuments.createStreamWriter(getDirectoryEntry(), exportOptionsStreamName, 1792, getRecordTable());
        }
        catch (IOException ex)
        {
            logger.warn("Failed to create report file archive for saving the export options in the report document", ex);
            return;
        }

        // Save the export options to the stream

        writeExportOptionsList(bwExportOptions);
        bwExportOptions.close();
    }

    private void writeExportOptionsList(BinaryWriter bw) throws SerializationException2
    {
        bw.startRecord(372, 1792, 1);
        int nListCount = exportOptionsList.size();
        // The count is written as a short, matching readExportOptionsList.
        bw.writeShort(nListCount);
        bw.endRecord();
        for (int listIndex = 0; listIndex < nListCount; listIndex++)
        {
            ExportOption curOption = exportOptionsList.get(listIndex);
            curOption.write(bw);
        }
        bw.startRecord(373, 1792, 0);
        bw.endRecord();
    }

    /**
     * Returns the handle to the 'pageMap' for this Report
     */
    public PageMap getPageMap()
    {
        if (isMainDocument())
        {
            // The page map is created lazily, on the main report only.
            if (pageMap == null)
            {
                //Allocate it!
                pageMap = new PageMap(this);
            }
            return pageMap;
        }
        // get whatever main report has
        return getMainReport().getPageMap();
    }

    void updateNextRevision(int index)
    {
        // The revision only ever rises. For example, index 4 with nextRevision 3 gives 5.
        if (index >= nextRevision)
        {
            nextRevision = index + 1;
        }
    }

    public int nextRevisionNumber()
    {
        PictureObjectList pictureObjects = reportDefinition.getPictureObjects();
        // The search starts at nextRevision and skips any index a picture already uses. For
        // example, if nextRevision is 3 and pictures use 3 and 4, this returns 5 and nextRevision
        // becomes 6.
        int i = nextRevision;
        int numPictures = pictureObjects.size();
        boolean inUse = true;
        while (inUse)
        {
            inUse = false;
            for (int j = 0; j < numPictures; ++j)
            {
                PictureObject2 po = (PictureObject2) pictureObjects.get(j);
                inUse = po.hasPictureWithIndex(i);
                if (inUse)
                {
                    break;
                }
            }
            if (inUse)
            {
                ++i;
            }
        }
        nextRevision = i + 1;
        return i;
    }

    public void setFeature(ObjectFeature objFeature, boolean present)
    {
        dataHelper.setFeature(objFeature, present);
    }

    /*****************************************************************
   * returns the feature set of this document
   *****************************************************************/
    public FeatureSet getDataHelper()
    {
        return dataHelper;
    }

    /**
     * Gets the report's current print options.
     */
    public PrintOptions[] getPrintSettings()
    {
        if (isMainDocument())
        {
            return getFormulaEngine().getFormulaService().getPrintOptions();
        }
        // subreports use the main report's settings
        else
        {
            return getMainReport().getPrintSettings();
        }
    }

    /**
     * Sets the report's current print options.
     */
    public void setPrintSettings(PrintOptions[] options)
    {
        if (isMainDocument())
        {
            getFormulaEngine().getFormulaService().setPrintOptions(options);
        }
        // subreports use the main report's settings
        else
        {
            getMainReport().setPrintSettings(options);
        }
    }

    public boolean isSubreportLinked()
    {
        return subreportLinked;
    }

    public void setSubreportLinked(boolean _subreportLinked)
    {
        subreportLinked = _subreportLinked;
    }

    /**
     * Allows clients of the engine to specify streams to be stored
     * in the .rpt file which are opaque to the engine but should be
     * saved with a report.
     *
     * @param streamName        the stream name to be used in the .rpt file
     * @param preserveContents  a binary blob containing the persistent data
     */
    public void putDesignerStream(String streamName, byte[] preserveContents)
    {
        // the written values are overwritten
        designerStreams.put(streamName, preserveContents);
    }


    /**
     * Write all the streams registered by putDesignerStream into the report file.
     *
     * @throws IOException
     */
    private void writeDesignerStreams() throws IOException
    {
        DirectoryEntry repDE = getDirectoryEntry();
        for (String streamName : designerStreams.keySet())
        {
            byte[] streamContent = designerStreams.get(streamName);
            // Entries with a null name or null or empty content are skipped.
            if (streamName == null || streamContent == null || streamContent.length == 0)
                continue;

            // create a new temp file
            File tmpFile = File.createTempFile("CRDesignerStream", "tmp");
            // The temp file is deleted even when copying or adding the stream fails.
            try
            {
                RandomAccessStream raf = new RandomAccessStream(tmpFile, "rw");
                try
                {
                    CompoundDocuments.copyToFile(
                            streamContent, new CompoundDocuments.StreamOptions(), raf);
                    // add to .rpt
                    CompoundDocuments.addStream(
                            repDE, streamName, raf.getContents());
                }
                finally
                {
                    raf.close();
                }
            }
            finally
            {
                tmpFile.delete();
            }
        }
    }

    // Members the commands and report objects call on the document. Those about the report's
    // layout and fields pass on to its definition and field manager.

    public FieldManager getFieldManager()
    {
        return getReportDefinition().getFieldManager();
    }

    public FieldManager getReadContext()
    {
        return getFieldManager();
    }

    public FieldManager getFieldRegistry()
    {
        return getFieldManager();
    }

    public ReportDocument4 getReportPart()
    {
        return getReportDefinition();
    }

    public ReportArea findArea(AreaCode2 areaCode)
    {
        return getReportDefinition().findArea(areaCode);
    }

    public ReportArea getArea(AreaCode2 areaCode)
    {
        return findArea(areaCode);
    }

    public AreaPair2 getAreaPair(int index)
    {
        return getReportDefinition().getAreaPair(index);
    }

    public AreaPair2 getAreaPairAt(int index)
    {
        return getAreaPair(index);
    }

    public AbstractSection getSection(SectionCode2 sectionCode)
    {
        return getReportDefinition().findSection(sectionCode);
    }

    public ObjectCollection getObjectsInSection(AbstractSection section)
    {
        return getReportDefinition().getObjectsInSection(section);
    }

    public void setSectionAttributes(ReportArea area, Collection sectionAttributes)
    {
        getReportDefinition().setSectionAttributes(area, sectionAttributes);
    }

    public void setAreaFormat(ReportArea area, SectionProperties2 properties)
    {
        area.setFormat(properties);
    }

    public void moveObject(ReportObject2 object, AbstractSection section, Point2 position, int index)
    {
        getReportDefinition().moveObject(object, section, position, index);
    }

    /**
     * Moves the object to another place in the order of its section, where it stays.
     */
    public void moveObject(ReportObject2 object, int index)
    {
        moveObject(object, object.getSection(), object.getPosition(), index);
    }

    public void setMetaInfo(ReportMetaInfo metaInfo)
    {
        getReportDefinition().setMetaInfo(metaInfo);
    }

    public void refresh()
    {
        getReportDefinition().refresh();
    }

    public void refreshSections()
    {
        getReportDefinition().refresh();
    }

    public void groupsChanged()
    {
        getReportDefinition().refresh();
    }

    /**
     * The interactive sorts the document's logged commands add and remove.
     */
    public CommandSource getCommandSource()
    {
        return this.commandSource;
    }

    private final CommandSource commandSource = new CommandSource();

    public void setModified(boolean modified)
    {
        setNeedsSave(modified);
    }

    public void setDirty(boolean dirty)
    {
        setDirtyFlag(dirty);
    }

    public void markDirty()
    {
        setDirtyFlag(true);
    }

    public String getName()
    {
        return getReportName();
    }

    public boolean isMainReport()
    {
        return getMainReport() == this;
    }

    public Rank getReportKind()
    {
        return getRank();
    }

    public Rank getReportPartStorage()
    {
        return getRank();
    }

    public void setReportKind(Rank rank)
    {
        getReportDefinition().setRank(rank);
    }

    public boolean isDateTimeLocked()
    {
        return isReportDateTimeMarked();
    }

    public void setReportDate(DateTimeValue value, boolean marked)
    {
        setReportDateTime(value, marked);
    }

    private com.jalrolor.reports.core.PrinterInfo printer;

    public boolean canChangePrinter()
    {
        return true;
    }

    public com.jalrolor.reports.core.PrinterInfo getPrinter()
    {
        return this.printer;
    }

    public void setPrinter(com.jalrolor.reports.core.PrinterInfo printer, boolean notify)
    {
        this.printer = printer;
        if (notify)
        {
            setNeedsSave(true);
        }
    }

    private final java.util.Map properties = new java.util.HashMap();

    public void setProperty(PropertyKeys key, Object value)
    {
        if (value == null)
        {
            this.properties.remove(key);
        }
        else
        {
            this.properties.put(key, value);
        }
    }

    public Object getProperty(PropertyKeys key)
    {
        return this.properties.get(key);
    }

    public SqlExpressionField getSqlExpressionField(String name)
    {
        return getFieldManager().findSqlExpressionField(name);
    }

    public void putSqlExpression(String name, Object text, boolean notify)
    {
        SqlExpressionField field = getSqlExpressionField(name);
        if (field != null)
        {
            field.setExpressionText(String.valueOf(text));
        }
    }

    public void addCustomFunction(String name, String text, SyntaxType syntax) throws ReportModificationException2
    {
        getFieldManager().addCustomFunction(name, text, syntax);
    }

    public CustomFunctionField findCustomFunction(String name)
    {
        return getFieldManager().findCustomFunction(name);
    }

    public FormulaField3 findField(ReportObjectCodec codec)
    {
        return getFieldManager().getParameterField(codec);
    }

    public DirectoryEntry getStorage()
    {
        return getDirectoryEntry();
    }

    /**
     * The subreport of the main report with this name; null when it has none.
     */
    public ReportDocument2 getBaseSubreport(String name)
    {
        ReportDocument2 main = getMainDocument();
        SubreportObject2 subreportObject = main == null || main.getReportDefinition() == null ? null
                : main.getReportDefinition().getSubreportByName(name);
        return subreportObject == null ? null : subreportObject.getSubreportController();
    }

    /**
     * Whether the report has parameter fields.
     */
    public boolean hasReportParameters()
    {
        return getFieldManager() != null && getFieldManager().getParameterCount() > 0;
    }

    /**
     * The storage entry the document is kept in.
     */
    public DirectoryEntry getEntry()
    {
        return getStorage();
    }

    /**
     * The layout of the report's sections.
     */
    public DocumentModel getDocumentModel()
    {
        return new DocumentModel(getReportDefinition());
    }

    public DirectoryEntry getRootDirectory()
    {
        return getMainReport().getDirectoryEntry();
    }

    public DirectoryEntry getMainDirectory()
    {
        return getMainReport().getDirectoryEntry();
    }

    private int lastStreamId;

    /**
     * Stream ids are unique in the main report; a loaded id moves the counter past it.
     */
    public int nextStreamId()
    {
        ReportDocument2 main = getMainReport();
        return ++main.lastStreamId;
    }

    public void registerStreamId(int streamId)
    {
        ReportDocument2 main = getMainReport();
        if (streamId > main.lastStreamId)
        {
            main.lastStreamId = streamId;
        }
    }

    private BlobCache blobCache;

    public BlobCache getBlobCache()
    {
        if (this.blobCache == null)
        {
            this.blobCache = new BlobCache();
        }
        return this.blobCache;
    }

    /**
     * The store the design-time blob values are fetched from: the blob cache.
     */
    public BlobCache getBlobStore()
    {
        return getBlobCache();
    }

    private FieldLinkList fieldLinks;

    /**
     * The database fields the report's field references name by their index in this list.
     */
    FieldLinkList getFieldLinks()
    {
        if (this.fieldLinks == null)
        {
            this.fieldLinks = new FieldLinkList();
        }
        return this.fieldLinks;
    }

    // Change notifications go to the views of the document, which are not here.

    public void notifyChange(ChangeType changeType, ReportObjectNotification notification)
    {
    }

    public void notifyChange(ReportChange change, Object source)
    {
    }

    public void addNotification(com.jalrolor.reports.common.NotificationType type, Object change)
    {
    }

    private final com.jalrolor.reports.common.SavedReportData savedReportData = new com.jalrolor.reports.common.SavedReportData();

    /**
     * The bytes of the document's saved data.
     */
    public com.jalrolor.reports.common.SavedReportData getSavedData()
    {
        return this.savedReportData;
    }

    private final com.jalrolor.reports.core.Section2 savedDataSection = new com.jalrolor.reports.core.Section2();

    /**
     * The section of the document that holds its saved data; discarding the data empties it.
     */
    public com.jalrolor.reports.core.Section2 getSection()
    {
        return this.savedDataSection;
    }

    private final DynamicInstanceManager dynamicInstanceManager = new DynamicInstanceManager();

    public DynamicInstanceManager getDynamicInstanceManager()
    {
        return this.dynamicInstanceManager;
    }

    public void fireEvent(EventType eventType, Object source)
    {
    }

    // The listeners registered for each document event, in the order they were added; a listener
    // added twice is kept twice.
    private final Map<com.jalrolor.reports.core.DocumentEvents, List<Object>> eventListeners =
            new java.util.EnumMap<com.jalrolor.reports.core.DocumentEvents, List<Object>>(com.jalrolor.reports.core.DocumentEvents.class);

    public void addListener(com.jalrolor.reports.core.DocumentEvents event, Object listener)
    {
        List<Object> listeners = this.eventListeners.get(event);
        if (listeners == null)
        {
            listeners = new java.util.ArrayList<Object>();
            this.eventListeners.put(event, listeners);
        }
        listeners.add(listener);
    }

    public void fireChange(Object kind, TextObjectChange change)
    {
    }

    public void updateObject(ReportObject2 object, boolean layout)
    {
    }

    public void resolveImage(int storageId)
    {
    }

    /**
     * A new subreport document of this report, with its own definition of the standard rank and a
     * report's areas, listed among its subreports.
     */
    public ReportDocument2 createSubreport()
    {
        ReportDocument2 subreport = (ReportDocument2) createChildDocument(getDocumentCount());
        subreport.addReportPart(Rank.STANDARD);
        subreport.addReportAreas();
        addChild(subreport);
        return subreport;
    }

    /**
     * The manager of the report's data sources: the data browser's, made for the document on
     * first use unless one has been set.
     */
    private DataSourceManager dataSourceManager;

    public DataSourceManager getDataManager()
    {
        return getDataSourceManager();
    }

    public DataSourceManager getDataSourceManager()
    {
        if (dataSourceManager == null)
        {
            com.jalrolor.reports.databrowser.DataSourceManager2 manager = new com.jalrolor.reports.databrowser.DataSourceManager2();
            manager.setReportDocument(this);
            dataSourceManager = manager;
        }
        return dataSourceManager;
    }

    public void setDataSourceManager(DataSourceManager dataSourceManager)
    {
        this.dataSourceManager = dataSourceManager;
    }

    /**
     * The objects the report's data sources are kept in, as its data source manager shares them;
     * null until a manager has been set.
     */
    public Object getDocumentObjects()
    {
        return dataSourceManager == null ? null : dataSourceManager.getDocumentObjects();
    }

    /**
     * The name the report's data source is cached under: the subreport's name, empty for the main
     * report.
     */
    public String getDataSourceName()
    {
        return isMainDocument() || reportName == null ? "" : reportName;
    }

    /**
     * The root report is flattened when the main report itself is suppressed, so only its
     * subreports show.
     */
    public boolean isFlattened()
    {
        return getReportDefinition().isMainReportSuppressed();
    }

    /**
     * The document that holds this subreport; null for the main report.
     */
    public ReportDocument2 getParent()
    {
        return isMainDocument() ? null : (ReportDocument2) getRootDocument();
    }

    /**
     * Lets go of the document's parts; the document is not used afterwards.
     */
    public void release()
    {
        dispose();
    }

    public void setName(String name)
    {
        setReportName(name);
    }

    // The data engine reads the print date of the report and sets it when the data is refreshed.

    public DateTimeValue getPrintDate()
    {
        return getReportDateTime();
    }

    /**
     * Sets the date the report was printed on; marked keeps it from being replaced on refresh.
     */
    public void setPrintDate(DateTimeValue value, boolean marked)
    {
        setReportDateTime(value, marked);
    }

    /**
     * The report definition, which the document creates as a ReportDefinition.
     */
    public ReportDefinition getDefinition()
    {
        return (ReportDefinition) getReportDefinition();
    }

    // The names the report converters and the data engine use for the document's life: opening
    // and closing it, holding a reference, running commands on it and committing it.

    /**
     * A new report document in memory, with a data source storage and context of its own, as
     * V12Utilities opens files, and a report's areas: its report header and footer, page header
     * and footer and details; the environment and progress are the converter's and are not kept.
     */
    public static ReportDocument2 create(Object environment, Locale locale, Object progress)
    {
        ReportDocument2 doc = new ReportDocument2(new DataSourceStorage(), locale, new DocumentContext());
        doc.createReportDefinition();
        doc.addReportAreas();
        // Until it is saved to a file, the document keeps its pictures in a storage in memory.
        doc.setDirectoryEntry(new com.dranetor.jakarta.poi.poifs.filesystem.DirectoryNode(new org.apache.poi.poifs.filesystem.POIFSFileSystem().getRoot()));
        return doc;
    }

    /**
     * The areas of a new report: its report header and footer, page header and footer and details.
     */
    private void addReportAreas()
    {
        ReportDocument4 definition = getReportDefinition();
        definition.getAllAreaPairs().addAll(java.util.Arrays.asList(new AreaPair2.ReportAreaPair(definition),
            new AreaPair2.PageAreaPair(definition), new AreaPair2.DetailAreaPair(definition)));
    }

    public void open()
    {
        incrementOpenCount();
    }

    /**
     * Closes the document: it is disposed once every open has been closed.
     */
    public void close()
    {
        decrementOpenCount();
    }

    public synchronized boolean isOpen()
    {
        return isMainDocument() ? openCount > 0 : getMainReport().isOpen();
    }

    public void acquireReference()
    {
        incrementOpenCount();
    }

    public void releaseReference()
    {
        decrementOpenCount();
    }

    /**
     * Commits the file openReportFile saved the document to. saveToFile has already written that
     * file system to getPath() whole, so the document is not saved into it a second time.
     */
    public void commit() throws IOException
    {
        if (getPath() == null)
        {
            throw new IOException("The report has not been saved to a file");
        }
    }

    public DirectoryEntry getFileSystem()
    {
        return getDirectoryEntry();
    }

    public DirectoryEntry getStorageDirectory()
    {
        return getDirectoryEntry();
    }

    private final List<com.jalrolor.reports.core.Command> commands = new ArrayList<com.jalrolor.reports.core.Command>();

    /**
     * Runs the command on the document and keeps it among the commands run.
     */
    public void execute(com.jalrolor.reports.core.Command command)
    {
        if (command instanceof ReportCommand3)
        {
            ((ReportCommand3) command).run();
        }
        commands.add(command);
        setNeedsSave(true);
    }

    public void addCommand(com.jalrolor.reports.core.Command command)
    {
        execute(command);
    }

    public List<com.jalrolor.reports.core.Command> getCommands()
    {
        return commands;
    }

    /**
     * The object the document calls back while it is saved: its writer of extra data provider
     * info, template info and saved data.
     */
    public void setCallback(SavedDataWriter callback)
    {
        setDataProviderInfo(callback);
    }

    public String getTitle()
    {
        return getReportTitle();
    }

    public ReportDocument2 getMainDocument()
    {
        return getMainReport();
    }

    public ReportDocument4 getReportDocument4()
    {
        return getReportDefinition();
    }

    /**
     * A document opened from a file may only be read; one made in memory may be changed.
     */
    public boolean isReadOnly()
    {
        return false;
    }

    private String statusMessage = "";

    public void setStatusMessage(String statusMessage)
    {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }
}
