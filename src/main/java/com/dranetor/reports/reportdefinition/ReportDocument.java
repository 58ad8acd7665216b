package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

import java.util.EnumSet;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.Document;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.DocumentStreamIO;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.TemplateInfo;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.VersionInfo;
import com.dranetor.reports.common.encryption.EncryptionInfo;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.formulas.FormulaClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.functions.FunctionDirectoryWithFactories;
import com.dranetor.reports.valuegrid.ValueGridFormulaFunctions.GetColumnPathIndexOfFunctionFactory;
import com.dranetor.reports.valuegrid.ValueGridFormulaFunctions.GetRowPathIndexOfFunctionFactory;
import com.dranetor.reports.formulas.FunctionManager;
import com.priterio.reportformulacomponent.formulafunctions.ReportFormulaFunctionDirectory;
import java.util.TimeZone;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.reports.datainterface.dataset.IRARowSet;

/**
 * A report document: the report definition with its data.
 */
public class ReportDocument extends Document
{
    List dBFieldReportObjects;
    IDataSourceManager dataSourceManager;
    String documentAuthor;
    java.util.Date documentCreateDate;
    String documentSubject;
    String documentTitle;
    byte[] encryptionIV;
    EncryptionInfo encryptionInfo;
    byte[] encryptionKey;
    FormulaClient formulaClient;
    DocHistory history;
    int iD;
    DateTimeValue lastModificationDateTime;
    ReportDocument mainDocument;
    ReportDocument mainReportDocument;
    EnumSet<MissingFeatureType> missingFeatures = EnumSet.noneOf(MissingFeatureType.class);
    int nSubreportDocuments;
    FieldDefNameShortener nameShortener;
    NullReportFormulaContext nullReportFormulaContext;
    ReportDocument parent;
    String pathName;
    Locale preferredViewingLocale;
    DateTimeValue printDateTime;
    Locale productLocale;
    IReportDefinition reportDefinition;
    String reportName;
    VersionInfo reportVersion;
    boolean saveDataWithReport;
    boolean saveSummariesWithReport;
    boolean saveThumbnail;
    DirectoryEntry storage;
    List<ReportDocument> subreports;
    DocumentSummaryInfo summInfo;
    TemplateInfo templateInfo;
    GlobalVariableManager variableManager;
    IWorkerProgress workerProgress;
    boolean children;
    boolean linkedSubreport;
    boolean validSubreportLinks;
    boolean modifiedFlag;
    int oEMReportMarker;
    String printTimeZone;
    String selectionLocale;
    private final List<ReportDocument> subreportDocumentList = new ArrayList<ReportDocument>();
    int nextStreamID;
    int nextOleItemNumber;
    int generationNumber;
    boolean savingCopyAs;
    boolean filterCommandEnabled;

    public void adjustNextStreamID(int streamID)
    {
        this.nextStreamID = Math.max(this.nextStreamID, streamID + 1);
    }

    public void cleanUpAfterLoading(boolean flag) throws SaveLoadException
    {
        // What the data of the report needs once it and its subreports are loaded is the data
        // engine's, which the data source manager stands for.
        if (this.dataSourceManager != null)
        {
            this.dataSourceManager.cleanUpAfterLoading(flag);
        }
    }

    public void createEmptyDocument()
    {
        // A document that a loader fills: a report definition with no areas yet, which the loader
        // replaces with the one that it reads.
        this.reportDefinition = new ReportDefinition(this);
        ((ReportDefinition) this.reportDefinition).fieldManager = new FieldManager((ReportDefinition) this.reportDefinition);
    }

    public void discardAllDataSources(boolean flag)
    {
        if (this.dataSourceManager != null)
        {
            this.dataSourceManager.discardAllDataSources(flag);
        }
    }

    public void dispose()
    {
        for (ReportDocument subreport : this.subreportDocumentList)
        {
            subreport.dispose();
        }
        this.subreportDocumentList.clear();
    }

    public boolean doingSaveCopyAs()
    {
        return this.savingCopyAs;
    }

    public void enableFilterCommand(boolean filterCommandEnabled)
    {
        this.filterCommandEnabled = filterCommandEnabled;
    }

    /**
     * Makes a subreport document a child of this one; its main document is this document's.
     */
    public void enlistChild(ReportDocument reportDocument)
    {
        reportDocument.parent = this;
        reportDocument.mainDocument = this.getMainDocument();
        reportDocument.mainReportDocument = reportDocument.mainDocument;
        this.subreportDocumentList.add(reportDocument);
        this.children = true;
    }

    /**
     * Takes a subreport document out of this one's children.
     */
    void delistChild(ReportDocument reportDocument)
    {
        this.subreportDocumentList.remove(reportDocument);
        this.children = !this.subreportDocumentList.isEmpty();
    }

    public ReportDocument findSubreportDocumentByName(String subreportName)
    {
        for (ReportDocument subreport : this.subreportDocumentList)
        {
            if (subreport.getReportName() != null && subreport.getReportName().equalsIgnoreCase(subreportName))
            {
                return subreport;
            }
        }
        return null;
    }

    public void fixupNextOleItemNumber(int imageItemId)
    {
        this.nextOleItemNumber = Math.max(this.nextOleItemNumber, imageItemId + 1);
    }

    public List getDBFieldReportObjects()
    {
        return this.dBFieldReportObjects;
    }

    public IDataSourceManager getDataSourceManager()
    {
        return this.dataSourceManager;
    }

    public String getDocumentAuthor()
    {
        return this.summInfo != null ? this.summInfo.getAuthor() : this.documentAuthor;
    }

    public java.util.Date getDocumentCreateDate()
    {
        return this.documentCreateDate;
    }

    public String getDocumentSubject()
    {
        return this.summInfo != null ? this.summInfo.getSubject() : this.documentSubject;
    }

    public String getDocumentTitle()
    {
        return this.summInfo != null ? this.summInfo.getTitle() : this.documentTitle;
    }

    public byte[] getEncryptionIV()
    {
        return this.encryptionIV;
    }

    public EncryptionInfo getEncryptionInfo()
    {
        return this.encryptionInfo;
    }

    public byte[] getEncryptionKey()
    {
        return this.encryptionKey;
    }

    /**
     * The client that the report's formulas are compiled and evaluated for; made for the
     * report definition when first asked for.
     */
    public FormulaClient getFormulaClient()
    {
        if (this.formulaClient == null && this.reportDefinition instanceof ReportDefinition)
        {
            this.formulaClient = new ReportFormulaClient((ReportDefinition) this.reportDefinition);
        }
        return this.formulaClient;
    }

    public DocHistory getHistory()
    {
        return this.history;
    }

    public int getID()
    {
        return this.iD;
    }

    public DateTimeValue getLastModificationDateTime()
    {
        return this.lastModificationDateTime;
    }

    public ReportDocument getMainDocument()
    {
        return this.mainDocument == null ? this : this.mainDocument;
    }

    public ReportDocument getMainReportDocument()
    {
        return this.mainReportDocument == null ? this.getMainDocument() : this.mainReportDocument;
    }

    public EnumSet<MissingFeatureType> getMissingFeatures()
    {
        return this.missingFeatures;
    }

    public int getNSubreportDocuments()
    {
        return this.subreportDocumentList.size();
    }

    public FieldDefNameShortener getNameShortener()
    {
        return this.nameShortener;
    }

    public ReportDocument getNthSubreportDocument(int index)
    {
        return this.subreportDocumentList.get(index);
    }

    public NullReportFormulaContext getNullReportFormulaContext()
    {
        if (this.nullReportFormulaContext == null)
        {
            this.nullReportFormulaContext = new NullReportFormulaContext();
        }
        return this.nullReportFormulaContext;
    }

    public ReportDocument getParent()
    {
        return this.parent;
    }

    public String getPathName()
    {
        return this.pathName;
    }

    boolean printDateTimeLocked;
    String subReportPath;

    /**
     * The path of a subreport within its main report, which stands for it where a subreport has
     * no summary information of its own.
     */
    public String getSubReportPath()
    {
        return this.subReportPath;
    }

    public boolean hasTemplateInfo()
    {
        return this.templateInfo != null;
    }

    public boolean isPrintDateTimeLocked()
    {
        return this.printDateTimeLocked;
    }

    public void setExternalTimeZone(TimeZone timeZone)
    {
        this.externalTimeZone = timeZone;
    }

    public void setPreferredViewingLocale(Locale locale)
    {
        this.preferredViewingLocale = locale;
    }

    public void setProductLocale(Locale locale)
    {
        this.productLocale = locale;
    }

    /**
     * Plain stand-in: the rows of a list of values are fetched by the data engine, which is not
     * part of this tree; no rowset is made here.
     */
    public IRARowSet getRowset(ILOVRowsetDescription description)
    {
        return null;
    }

    /**
     * Plain stand-in, as getRowset: the list of values of a rowset description comes from the
     * data engine.
     */
    public IRowsetLOV getLOV(ILOVRowsetDescription description)
    {
        return null;
    }

    public Locale getPreferredViewingLocale()
    {
        return this.preferredViewingLocale;
    }

    public DateTimeValue getPrintDateTime()
    {
        return this.printDateTime;
    }

    public Locale getProductLocale()
    {
        return this.productLocale;
    }

    public IReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    public static String getReportName(ReportDocument rd)
    {
        return rd == null ? null : rd.getReportName();
    }

    public String getReportName()
    {
        return this.reportName;
    }

    public VersionInfo getReportVersion()
    {
        return this.reportVersion;
    }

    public boolean getSaveDataWithReport()
    {
        return this.saveDataWithReport;
    }

    public boolean getSaveSummariesWithReport()
    {
        return this.saveSummariesWithReport;
    }

    public boolean getSaveThumbnail()
    {
        return this.saveThumbnail;
    }

    public SavedDataFormat getSavedDataFormat(SavedDataFormat savedDataFormat)
    {
        return savedDataFormat;
    }

    public DirectoryEntry getStorage()
    {
        return this.storage;
    }

    /**
     * The documents of the subreports, in a view that follows the document's list.
     */
    public List<Document> getSubreports()
    {
        return java.util.Collections.<Document>unmodifiableList(this.subreportDocumentList);
    }

    public DocumentSummaryInfo getSummInfo()
    {
        return this.summInfo;
    }

    public TemplateInfo getTemplateInfo()
    {
        return this.templateInfo;
    }

    public GlobalVariableManager getVariableManager()
    {
        return this.variableManager;
    }

    /**
     * The progress that the document reports its work to: the document progress it was made with.
     */
    public IWorkerProgress getWorkerProgress()
    {
        return this.workerProgress != null ? this.workerProgress : this.progress;
    }

    public boolean hasChildren()
    {
        return !this.subreportDocumentList.isEmpty();
    }

    public int incrementGenerationNumber()
    {
        return ++this.generationNumber;
    }

    public boolean isLinkedSubreport()
    {
        return this.linkedSubreport;
    }

    public boolean isMainDocument()
    {
        return this.parent == null;
    }

    public boolean isValidSubreportLinks()
    {
        return this.validSubreportLinks;
    }

    public ReportObject lookupNamedObject(String name)
    {
        List<Section> sections = this.reportDefinition == null ? null : ((ReportDefinition) this.reportDefinition).getSections();
        if (sections != null)
        {
            for (Section section : sections)
            {
                for (ReportObject object : section.getReportObjects())
                {
                    if (object.getName() != null && object.getName().equalsIgnoreCase(name))
                    {
                        return object;
                    }
                }
            }
        }
        return null;
    }

    public void makeValidSubreportLinks()
    {
        this.validSubreportLinks = true;
    }

    /**
     * While performUndoably runs: the commands performed on the main report and its subreports.
     */
    private List<ReportCommand> performedCommands;

    /**
     * Performs a command on this document.
     */
    public void performCommand(Command command)
    {
        ((ReportCommand) command).perform();
        if (this.getMainDocument().performedCommands != null)
        {
            this.getMainDocument().performedCommands.add((ReportCommand) command);
        }
    }

    /**
     * Does the work, such as a request on the report, keeping the commands that it performs on
     * this report and its subreports: where the work throws, they are taken back, the last first,
     * so that the report is left as it was.
     */
    public <T> T performUndoably(java.util.concurrent.Callable<T> work) throws Exception
    {
        ReportDocument main = this.getMainDocument();
        List<ReportCommand> outer = main.performedCommands;
        List<ReportCommand> performed = new ArrayList<ReportCommand>();
        main.performedCommands = performed;
        boolean done = false;
        try
        {
            T result = work.call();
            done = true;
            return result;
        }
        finally
        {
            main.performedCommands = outer;
            for (int i = performed.size() - 1; !done && i >= 0; i--)
            {
                performed.get(i).takeBack();
            }
            if (done && outer != null)
            {
                outer.addAll(performed);
            }
        }
    }

    public void setHistory(DocHistory history)
    {
        this.history = history;
    }

    public void setID(int iD)
    {
        this.iD = iD;
    }

    boolean updateLastModificationDateTime = true;

    /**
     * A document that becomes modified takes the time as its last modification date, unless that
     * is switched off.
     */
    public void setModifiedFlag(boolean flag)
    {
        this.modifiedFlag = flag;
        if (flag && this.updateLastModificationDateTime)
        {
            this.lastModificationDateTime = DateTimeValue.now();
        }
    }

    public void setLastModificationDateTimeIfModified(boolean updateLastModificationDateTime)
    {
        this.updateLastModificationDateTime = updateLastModificationDateTime;
    }

    /**
     * Plain stand-in: the saved data that is written with the report is checked by the saved
     * data engine, which is not part of this tree; nothing is checked here.
     */
    public void checkSavedDataBeforeSaving() throws com.dranetor.reports.common.CrystalException
    {
    }

    /**
     * The streams of the document's storage.
     */
    public DocumentStreamIO getDocumentStreamIO()
    {
        DocumentStreamIO streams = new DocumentStreamIO();
        // A main report saved with its data keeps the records of its data source with it, and
        // those of each subreport under the subreport's number, unless they are only a part of them.
        for (int i = -1; isMainDocument() && getSaveDataWithReport() && i < getNSubreportDocuments(); i++)
        {
            IDataSourceManager manager = i < 0 ? this.dataSourceManager : getNthSubreportDocument(i).getDataSourceManager();
            if (manager != null && manager.hasSavedData() && !manager.isPartialResultSet())
            {
                try
                {
                    streams.putStreamContent(i < 0 ? IDataSourceManager.SavedRecordsStreamName : StreamBuilder.makeStreamName(i, IDataSourceManager.SavedRecordsStreamName),
                                             manager.storeSavedRecords());
                }
                catch (SaveLoadException e)
                {
                    throw new com.dranetor.reports.common.GeneralException("", e);
                }
            }
        }
        return streams;
    }

    public void setOEMReportMarker(int index)
    {
        this.oEMReportMarker = index;
    }

    public void setPrintTimeZone(String printTimeZone)
    {
        this.printTimeZone = printTimeZone;
    }

    public void setReportDefinition(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public void setReportName(String subreportName)
    {
        this.reportName = subreportName;
    }

    public void setReportReimportDocPathByPathName()
    {
        // A subreport imported from a report file can be reimported from the file that it came from.
        this.subReportPath = this.pathName;
    }

    public void setPathName(String pathName)
    {
        this.pathName = pathName;
    }

    public void setSaveDataWithReport(boolean saveDataWithReport)
    {
        this.saveDataWithReport = saveDataWithReport;
    }

    public void setSaveSummariesWithReport(boolean saveSummariesWithReport)
    {
        this.saveSummariesWithReport = saveSummariesWithReport;
    }

    public void setSelectionLocale(String selectionLocale)
    {
        this.selectionLocale = selectionLocale;
    }

    public ReportDocument subreportDocumentFromID(int subreportID)
    {
        for (ReportDocument subreport : this.subreportDocumentList)
        {
            if (subreport.getID() == subreportID)
            {
                return subreport;
            }
        }
        return null;
    }

    TimeZone externalTimeZone;
    FormulaService formulaService;
    IDocumentProgress progress;
    boolean savedDataUnsecured;
    String[] knownExternalFunctionLibraries;

    IPageFormattingManagerBase pageFormattingManager;

    /** The manager that formats the document's pages, as the document was made with. */
    public IPageFormattingManagerBase getPageFormattingManager()
    {
        return this.pageFormattingManager;
    }

    /**
     * A document of the data locale and the viewing locale given, whose data the manager keeps.
     */
    ReportDocument(IDataSourceManager dataSourceManager, IPageFormattingManagerBase pageFormattingManagerBase, Locale locale, Locale locale2, IDocumentProgress documentProgress)
    {
        this.dataSourceManager = dataSourceManager;
        this.pageFormattingManager = pageFormattingManagerBase;
        this.productLocale = locale;
        this.preferredViewingLocale = locale2;
        this.progress = documentProgress;
        this.variableManager = new GlobalVariableManager();
        this.nameShortener = new FieldDefNameShortener();
        if (dataSourceManager != null)
        {
            dataSourceManager.initialize(this);
        }
    }

    public void createReport(ReportKind reportKind)
    {
        // A new report of the kind: its field manager with the special fields, and its report, page
        // and detail areas, each with one section.
        ReportDefinition definition = new ReportDefinition(this);
        FieldManager fieldManager = new FieldManager(definition);
        definition.fieldManager = fieldManager;
        // Its special fields (PageNumber, PrintDate and the others) are there from the start.
        fieldManager.initialize();
        definition.promptManager = new PromptManager(definition);
        // Its selection and search formulas are empty, as the loader makes them for a report that
        // has none.
        definition.recordSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.recordSelectionFormula);
        definition.groupSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.groupSelectionFormula);
        definition.savedDataSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.savedDataSelectionFormula);
        definition.viewTimeRecordSelectionFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.viewTimeRecordSelectionFormula);
        definition.recordSearchFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.recordSearchFormula);
        definition.groupSearchFormula = new FormulaFieldDefinition(fieldManager, "", FormulaType.groupSearchFormula);
        definition.setReportKind(reportKind);
        // Its options are the default ones until it takes those it was last processed with.
        definition.reportOptions = new ReportOptions();
        // It prints on the default printer, with the default settings.
        definition.printer = Printer.GetPrinter("", "", "", null, true);
        // Its page is the default settings' Letter paper, an inch of margin on each side.
        definition.pageSize = new TwipSize(12240, 15840);
        definition.margins = new Margins(1440, 1440, 1440, 1440);
        definition.marginFormulas = new MarginFormulas();
        definition.iSortManager = new InteractiveSortManager(definition);
        // Its fonts are kept in a font manager, as the loader gives a report one.
        definition.fontManager = new com.dranetor.reports.common.FontManager();
        definition.pageContentSize = new TwipSize(12240 - 2880, 15840 - 2880);
        definition.createStandardAreaPairs();
        // Its sections are as wide as the page's content.
        for (Section section : definition.getSections())
        {
            section.width = definition.pageContentSize.getWidth();
        }
        this.reportDefinition = definition;
        // The report is of the version that the report files are saved and opened in (v12).
        this.reportVersion = new VersionInfo(12, 0);
        this.setModifiedFlag(true);
    }

    public static ReportDocument createSimpleReport(IDataSourceManager newDataSourceManager, IPageFormattingManagerBase newFormattingManager, Locale dataLocale, Locale viewingLocale, String title, String title2, IDocumentProgress progress)
    {
        // A new main report with the standard areas, under the title given as its name and its
        // document title.
        ReportDocument document = new ReportDocument(newDataSourceManager, newFormattingManager, dataLocale, viewingLocale, progress);
        document.createReport(ReportKind.columnar);
        document.reportName = title;
        document.documentTitle = title2;
        // Its summary information is there from the start, titled as the document and made now.
        document.summInfo = new DocumentSummaryInfo();
        document.summInfo.setTitle(title2);
        document.summInfo.setCreateDate(new java.util.Date());
        document.startEditTimeCount();
        document.setModifiedFlag(false);
        return document;
    }

    public TimeZone getExternalTimeZone()
    {
        return this.externalTimeZone;
    }

    /**
     * The service that compiles and evaluates the report's formulas: it knows the report's
     * formula functions and works for the report's formula client.
     */
    public FormulaService getFormulaService()
    {
        if (this.formulaService == null)
        {
            FunctionManager functionManager = new FunctionManager();
            functionManager.addFunctions(ReportFormulaFunctionDirectory.getInstance());
            // The functions that the formulas of value grids (cross-tabs) call.
            functionManager.addFunctions(new FunctionDirectoryWithFactories(GetColumnPathIndexOfFunctionFactory.getInstance(), GetRowPathIndexOfFunctionFactory.getInstance()));
            // The random number function, which the formula compiler tells apart.
            functionManager.addFunctions(new FunctionDirectoryWithFactories(com.dranetor.reports.formulas.functions.math.RndFunctionFactory.getInstance()));
            this.formulaService = new FormulaService(this.getFormulaClient(), functionManager);
        }
        else if (this.formulaService.getClient() == null)
        {
            this.formulaService.setClient(this.getFormulaClient());
        }
        return this.formulaService;
    }

    public IDocumentProgress getProgress()
    {
        return this.progress;
    }

    public boolean isSavedDataUnsecured()
    {
        return this.savedDataUnsecured;
    }

    public void resetAfterSaveAsStandAlone()
    {
        // The subreport belongs to its main report again.
        this.parent = this.standAloneParent;
        this.mainDocument = this.standAloneMainDocument;
        this.mainReportDocument = this.standAloneMainDocument;
        this.standAloneParent = null;
        this.standAloneMainDocument = null;
    }

    public void setKnownExternalFunctionLibraries(String[] knownExternalFunctionLibraries)
    {
        this.knownExternalFunctionLibraries = knownExternalFunctionLibraries;
    }

    public void setLastModificationDateTime(DateTimeValue lastModificationDateTime)
    {
        this.lastModificationDateTime = lastModificationDateTime;
    }

    public void setMissingFeature(MissingFeatureType missingFeatureType, boolean flag)
    {
        if (flag)
        {
            this.missingFeatures.add(missingFeatureType);
        }
        else
        {
            this.missingFeatures.remove(missingFeatureType);
        }
    }

    public void setPrintDateTime(DateTimeValue dateTimeValue, boolean flag)
    {
        this.printDateTime = dateTimeValue;
        this.printDateTimeLocked = flag;
    }

    public void setSavedDataUnsecured(boolean savedDataUnsecured)
    {
        this.savedDataUnsecured = savedDataUnsecured;
    }

    public void setTemplateInfo(TemplateInfo templateInfo)
    {
        this.templateInfo = templateInfo;
    }

    public void setupToSaveAsStandAlone()
    {
        // A subreport is saved as a report of its own: while it is saved it is a main document, and
        // its place under its main report is kept for resetAfterSaveAsStandAlone.
        this.standAloneParent = this.parent;
        this.standAloneMainDocument = this.mainDocument;
        this.parent = null;
        this.mainDocument = null;
        this.mainReportDocument = null;
    }

    ReportDocument standAloneParent;
    ReportDocument standAloneMainDocument;

    /**
     * The document moves to the storage of another file system, such as the file that it was
     * saved as.
     */
    public void switchToNewFileSystem(DirectoryEntry storage)
    {
        this.storage = storage;
    }

    RptrMetaInfo metaInfo;

    public void setMetaInfo(RptrMetaInfo rptrMetaInfo)
    {
        this.metaInfo = rptrMetaInfo;
    }
}
