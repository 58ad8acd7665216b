package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.Document;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.TemplateInfo;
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
import java.util.TimeZone;

/**
 * A report document: the report definition with its data.
 */
public class ReportDocument extends Document
{
    private List dBFieldReportObjects;
    private IDataSourceManager dataSourceManager;
    private boolean documentAuthor;
    private boolean documentCreateDate;
    private boolean documentSubject;
    private boolean documentTitle;
    private byte[] encryptionIV;
    private EncryptionInfo encryptionInfo;
    private String encryptionKey;
    private FormulaClient formulaClient;
    private DocHistory history;
    private int iD;
    private DateTimeValue lastModificationDateTime;
    private ReportDocument mainDocument;
    private ReportDocument mainReportDocument;
    private Set<MissingFeatureType> missingFeatures;
    private int nSubreportDocuments;
    private FieldDefNameShortener nameShortener;
    private NullReportFormulaContext nullReportFormulaContext;
    private ReportDocument parent;
    private String pathName;
    private Locale preferredViewingLocale;
    private DateTimeValue printDateTime;
    private Locale productLocale;
    private IReportDefinition reportDefinition;
    private String reportName;
    private VersionInfo reportVersion;
    private boolean saveDataWithReport;
    private boolean saveSummariesWithReport;
    private boolean saveThumbnail;
    private DirectoryEntry storage;
    private List<ReportDocument> subreports;
    private DocumentSummaryInfo summInfo;
    private TemplateInfo templateInfo;
    private GlobalVariableManager variableManager;
    private IWorkerProgress workerProgress;
    private boolean children;
    private boolean linkedSubreport;
    private boolean validSubreportLinks;
    private boolean modifiedFlag;
    private int oEMReportMarker;
    private String printTimeZone;
    private String selectionLocale;
    private final List<ReportDocument> subreportDocumentList = new ArrayList<ReportDocument>();

    public void adjustNextStreamID(int streamID)
    {
        // TODO: behaviour
    }

    void cleanUpAfterLoading(boolean flag)
    {
        // TODO: behaviour
    }

    void createEmptyDocument()
    {
        // TODO: behaviour
    }

    void discardAllDataSources(boolean flag)
    {
        // TODO: behaviour
    }

    public void dispose()
    {
        // TODO: behaviour
    }

    public boolean doingSaveCopyAs()
    {
        // TODO: behaviour
        return false;
    }

    public void enableFilterCommand(boolean flag)
    {
        // TODO: behaviour
    }

    public void enlistChild(ReportDocument reportDocument)
    {
        // TODO: behaviour
    }

    public ReportDocument findSubreportDocumentByName(String subreportName)
    {
        // TODO: behaviour
        return null;
    }

    void fixupNextOleItemNumber(int imageItemId)
    {
        // TODO: behaviour
    }

    public List getDBFieldReportObjects()
    {
        return this.dBFieldReportObjects;
    }

    public IDataSourceManager getDataSourceManager()
    {
        return this.dataSourceManager;
    }

    public boolean getDocumentAuthor()
    {
        return this.documentAuthor;
    }

    public boolean getDocumentCreateDate()
    {
        return this.documentCreateDate;
    }

    public boolean getDocumentSubject()
    {
        return this.documentSubject;
    }

    public boolean getDocumentTitle()
    {
        return this.documentTitle;
    }

    byte[] getEncryptionIV()
    {
        return this.encryptionIV;
    }

    public EncryptionInfo getEncryptionInfo()
    {
        return this.encryptionInfo;
    }

    public String getEncryptionKey()
    {
        return this.encryptionKey;
    }

    public FormulaClient getFormulaClient()
    {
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

    DateTimeValue getLastModificationDateTime()
    {
        return this.lastModificationDateTime;
    }

    public ReportDocument getMainDocument()
    {
        return this.mainDocument;
    }

    public ReportDocument getMainReportDocument()
    {
        return this.mainReportDocument;
    }

    Set<MissingFeatureType> getMissingFeatures()
    {
        return this.missingFeatures;
    }

    public int getNSubreportDocuments()
    {
        return this.subreportDocumentList.size();
    }

    FieldDefNameShortener getNameShortener()
    {
        return this.nameShortener;
    }

    public ReportDocument getNthSubreportDocument(int index)
    {
        return this.subreportDocumentList.get(index);
    }

    public NullReportFormulaContext getNullReportFormulaContext()
    {
        return this.nullReportFormulaContext;
    }

    ReportDocument getParent()
    {
        return this.parent;
    }

    public String getPathName()
    {
        return this.pathName;
    }

    public Locale getPreferredViewingLocale()
    {
        return this.preferredViewingLocale;
    }

    public DateTimeValue getPrintDateTime()
    {
        return this.printDateTime;
    }

    Locale getProductLocale()
    {
        return this.productLocale;
    }

    public IReportDefinition getReportDefinition()
    {
        return this.reportDefinition;
    }

    public static String getReportName(ReportDocument rd)
    {
        // TODO: behaviour
        return null;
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
        // TODO: behaviour
        return null;
    }

    public DirectoryEntry getStorage()
    {
        return this.storage;
    }

    public List<ReportDocument> getSubreports()
    {
        return this.subreports;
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

    public IWorkerProgress getWorkerProgress()
    {
        return this.workerProgress;
    }

    public boolean hasChildren()
    {
        return this.children;
    }

    public int incrementGenerationNumber()
    {
        // TODO: behaviour
        return 0;
    }

    public boolean isLinkedSubreport()
    {
        return this.linkedSubreport;
    }

    public boolean isMainDocument()
    {
        // TODO: behaviour
        return false;
    }

    public boolean isValidSubreportLinks()
    {
        return this.validSubreportLinks;
    }

    public ReportObject lookupNamedObject(String name)
    {
        // TODO: behaviour
        return null;
    }

    public void makeValidSubreportLinks()
    {
        // TODO: behaviour
    }

    void performCommand(InsertLineObjectCommand command)
    {
        // TODO: behaviour
    }

    void setHistory(DocHistory history)
    {
        this.history = history;
    }

    void setModifiedFlag(boolean flag)
    {
        this.modifiedFlag = flag;
    }

    void setOEMReportMarker(int index)
    {
        this.oEMReportMarker = index;
    }

    void setPrintTimeZone(String printTimeZone)
    {
        this.printTimeZone = printTimeZone;
    }

    void setReportDefinition(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public void setReportName(String subreportName)
    {
        this.reportName = subreportName;
    }

    public void setReportReimportDocPathByPathName()
    {
        // TODO: behaviour
    }

    void setSaveDataWithReport(boolean flag)
    {
        this.saveDataWithReport = flag;
    }

    void setSaveSummariesWithReport(boolean flag)
    {
        this.saveSummariesWithReport = flag;
    }

    public void setSelectionLocale(String selectionLocale)
    {
        this.selectionLocale = selectionLocale;
    }

    public ReportDocument subreportDocumentFromID(int subreportID)
    {
        // TODO: behaviour
        return null;
    }

    private TimeZone externalTimeZone;
    private FormulaService formulaService;
    private IDocumentProgress progress;
    private boolean savedDataUnsecured;
    private String[] knownExternalFunctionLibraries;
    private DateTimeValue lastModificationDateTime;
    private TemplateInfo templateInfo;

    ReportDocument(IDataSourceManager dataSourceManager, IPageFormattingManagerBase pageFormattingManagerBase, Locale locale, Locale locale2, IDocumentProgress documentProgress)
    {
        this.progress = documentProgress;
    }

    public void createReport(ReportKind reportKind)
    {
        // TODO: behaviour
    }

    public static ReportDocument createSimpleReport(IDataSourceManager newDataSourceManager, IPageFormattingManagerBase newFormattingManager, Locale dataLocale, Locale viewingLocale, String title, String title2, IDocumentProgress progress)
    {
        // TODO: behaviour
        return null;
    }

    public TimeZone getExternalTimeZone()
    {
        return this.externalTimeZone;
    }

    public FormulaService getFormulaService()
    {
        return this.formulaService;
    }

    public IDocumentProgress getProgress()
    {
        return this.progress;
    }

    boolean isSavedDataUnsecured()
    {
        return this.savedDataUnsecured;
    }

    public void resetAfterSaveAsStandAlone()
    {
        // TODO: behaviour
    }

    void setKnownExternalFunctionLibraries(String[] knownExternalFunctionLibraries)
    {
        this.knownExternalFunctionLibraries = knownExternalFunctionLibraries;
    }

    void setLastModificationDateTime(DateTimeValue lastModificationDateTime)
    {
        this.lastModificationDateTime = lastModificationDateTime;
    }

    void setMissingFeature(MissingFeatureType missingFeatureType, boolean flag)
    {
        // TODO: behaviour
    }

    public void setPrintDateTime(DateTimeValue dateTimeValue, boolean flag)
    {
        // TODO: behaviour
    }

    void setSavedDataUnsecured(boolean flag)
    {
        this.savedDataUnsecured = flag;
    }

    public void setTemplateInfo(TemplateInfo templateInfo)
    {
        this.templateInfo = templateInfo;
    }

    public void setupToSaveAsStandAlone()
    {
        // TODO: behaviour
    }
}
