package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.application.audit.IAuditResult;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.IReportStatistics;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageService;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.undomanager.UndoManager;

import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import com.torvevia.reports.sdk.task.internal.ExceptionHelper;
import com.torvevia.reports.sdk.task.internal.InProcessRemoteAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A report document opened in this process: open reads the report file and opens the report
 * through the report document handler, and the document's controllers send their requests to the
 * report's request handlers through an in-process channel; after each change the document reads
 * the report back (its database, data and layout) for the controllers, and its undo manager
 * records the change, which it can take back and make again. save writes the report
 * back to its file. What needs a host that is not here (formula checks, statistics) throws
 * ReportSDKException.
 */
public class ReportClientDocument implements IReportClientDocument
{
    private final DatabaseController m_databaseController = new DatabaseController();
    private final DataDefController m_dataDefController = new DataDefController();
    private final ReportDefController m_reportDefController = new ReportDefController();
    private final SubreportController m_subreportController = new SubreportController();
    private final RowsetController m_rowsetController = new RowsetController();
    private final SearchController m_searchController = new SearchController();
    private final CustomFunctionController m_customFunctionController = new CustomFunctionController();
    private final PrintOutputController m_printOutputController = new PrintOutputController();
    private final IUndoManager m_undoManager = new UndoManager();
    private final RepositoryService m_repositoryService = new RepositoryService();
    private final Strings m_namesOfSubreports = new Strings();
    private final Map<ReportExportFormat, Object> m_savedExportOptions = new HashMap<ReportExportFormat, Object>();
    private IReportOptions m_reportOptions;
    private ISummaryInfo m_summaryInfo;
    private TemplateInfo m_templateInfo;
    private Locale m_locale = Locale.getDefault();
    private Locale m_productLocale = Locale.getDefault();
    private Locale m_preferredViewingLocale = Locale.getDefault();
    private String m_reportPath;

    /**
     * Opens the report file: its bytes are read (LoadSaveDocHelper) and the report document
     * handler opens the report from them, in the document's viewing and product locales. A file
     * that is missing or is no report fails as ReportSDKException.
     */
    public void open(Object reportPath, int openOptions) throws ReportSDKException
    {
        if (isOpen())
        {
            throw new ReportSDKException("CRSDK00000001", -2147215357, "The document is already open");
        }
        String path = String.valueOf(reportPath);
        ReportDocument report;
        try
        {
            byte[] bytes = LoadSaveDocHelper.loadFileToByteArray(path);
            report = ReportDocumentRequestHandler.open(new ByteArrayInputStream(bytes), path, m_preferredViewingLocale, m_productLocale, openOptions);
        }
        catch (IOException e)
        {
            throw new ReportSDKException("CRSDK00000001", -2147215358, "The report file " + path + " cannot be read", e);
        }
        catch (CrystalException e)
        {
            throw ExceptionHelper.crystalExceptionToReportSDKException(e);
        }
        m_reportPath = path;
        IRemoteAgent remoteAgent = new InProcessRemoteAgent(report);
        for (ControllerBase controller : new ControllerBase[] { m_databaseController, m_dataDefController, m_reportDefController,
            m_subreportController, m_rowsetController, m_searchController, m_customFunctionController, m_printOutputController })
        {
            controller.connect(this, remoteAgent);
        }
        refresh();
    }

    public boolean isOpen()
    {
        return m_reportPath != null;
    }

    /**
     * Saves the report to the file it was opened from: the report document handler saves it
     * beside the file, and LoadSaveDocHelper writes those bytes over the file, which keeps its
     * old content if the write fails.
     */
    public void save() throws ReportSDKException
    {
        if (!isOpen())
        {
            throw new ReportSDKException("CRSDK00000001", -2147215357, "The document is not open");
        }
        File target = new File(m_reportPath).getAbsoluteFile();
        File saved = new File(target.getParentFile(), target.getName() + ".saving");
        PropertyBag request = new PropertyBag();
        request.putStringValue("DisplayName", saved.getName());
        request.putStringValue("Folder", target.getParent());
        request.putBooleanValue("Overwrite", true);
        try
        {
            m_dataDefController.sendRequest(RequestID.saveAsDataDocumentRequest, request);
            LoadSaveDocHelper.saveFileFromByteArray(LoadSaveDocHelper.loadFileToByteArray(saved.getPath()), target.getPath());
        }
        catch (IOException e)
        {
            throw new ReportSDKException("CRSDK00000001", -2147215355, "The report file " + target + " cannot be written", e);
        }
        finally
        {
            saved.delete();
        }
    }

    /**
     * Closes the report: the controllers lose their channel to it and the document can open
     * another.
     */
    public void close()
    {
        for (ControllerBase controller : new ControllerBase[] { m_databaseController, m_dataDefController, m_reportDefController,
            m_subreportController, m_rowsetController, m_searchController, m_customFunctionController, m_printOutputController })
        {
            controller.connect(null, null);
        }
        m_reportPath = null;
    }

    /**
     * Reads the report back: its database, data definition and layout go to the controllers, its
     * summary information, options and template information to the document.
     */
    void refresh() throws ReportSDKException
    {
        IReportDocument document = (IReportDocument) m_dataDefController.sendRequest(RequestID.fetchReportDocumentRequest, null).get("Document");
        m_databaseController.setDatabase(document.getDatabase());
        m_dataDefController.setDataDefinition(document.getDataDefinition());
        m_reportDefController.setReportDefinition(document.getReportDefinition());
        m_summaryInfo = document.getSummaryInfo();
        m_reportOptions = document.getReportOptions();
        m_templateInfo = ((com.dranetor.sdk.occa.report.document.ReportDocument) document).getTemplateInfo();
    }

    public SubreportController getSubreportController() throws ReportSDKException
    {
        return m_subreportController;
    }

    private static ReportSDKException serverNeeded(String what)
    {
        return new ReportSDKException("CRSDK00000001", -2147215357, what + " needs a host that is not here");
    }

    public DatabaseController getDatabaseController() throws ReportSDKException
    {
        return m_databaseController;
    }

    public DataDefController getDataDefController() throws ReportSDKException
    {
        return m_dataDefController;
    }

    public ReportDefController getReportDefController() throws ReportSDKException
    {
        return m_reportDefController;
    }

    public RowsetController getRowsetController() throws ReportSDKException
    {
        return m_rowsetController;
    }

    public SearchController getSearchController() throws ReportSDKException
    {
        return m_searchController;
    }

    public CustomFunctionController getCustomFunctionController() throws ReportSDKException
    {
        return m_customFunctionController;
    }

    public PrintOutputController getPrintOutputController() throws ReportSDKException
    {
        return m_printOutputController;
    }

    public IUndoManager getUndoManager()
    {
        return m_undoManager;
    }

    public IReportOptions getReportOptions()
    {
        return m_reportOptions;
    }

    /**
     * Gives the report the options, through the report document handler.
     */
    public void modifyReportOptions(IReportOptions reportOptions) throws ReportSDKException
    {
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setID(RequestID.modifyReportOptionsRequest);
        request.setReqObject((IXMLSerializable) reportOptions);
        m_dataDefController.sendChange(RequestID.modifyReportOptionsRequest, request);
    }

    /**
     * Gives each table of the report that its database changed the database's fields, through the
     * database handler.
     */
    public void verifyDatabase() throws ReportSDKException
    {
        m_databaseController.sendChange(RequestID.verifyDatabaseRequest, null);
    }

    /**
     * Checks the report's tables against their databases: what the check finds is added to the
     * caller's feedbacks, and the report takes it (a changed table takes its database's fields).
     */
    public void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks) throws ReportSDKException
    {
        verifyDatabaseFeedbacks.addAll((VerifyDatabaseFeedbacks) m_databaseController.sendChange(RequestID.checkDatabaseRequest, null).get("Feedbacks"));
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    public Locale getProductLocale()
    {
        return m_productLocale;
    }

    public Locale getPreferredViewingLocale()
    {
        return m_preferredViewingLocale;
    }

    public FormulaErrors checkFormula(IFormula formula) throws ReportSDKException
    {
        return checkFormula(formula, null, null);
    }

    public FormulaErrors checkFormula(IFormula formula, String useThisNameInFormula) throws ReportSDKException
    {
        return checkFormula(formula, useThisNameInFormula, null);
    }

    public FormulaErrors checkFormula(IFormula formula, String useThisNameInFormula, String useThisLanguage) throws ReportSDKException
    {
        throw serverNeeded("checkFormula");
    }

    public FormulaLanguageService getFormulaLanguageService()
    {
        return null;
    }

    /**
     * The report's record selection formula, as the report gives it ("" for none).
     */
    public String getRecordSelectionFormula() throws ReportSDKException
    {
        Object text = m_dataDefController.sendRequest(RequestID.getRecordSelectionFilterRequest, null).get("ReportRecordFilter");
        return text == null ? "" : text.toString();
    }

    /**
     * Gives the report the record selection formula; an empty or null formula selects every
     * record.
     */
    public void setRecordSelectionFormula(String formula) throws ReportSDKException
    {
        PropertyBag request = new PropertyBag();
        request.putStringValue("FormulaText", formula);
        m_dataDefController.sendChange(RequestID.setRecordSelectionFormulaRequest, request);
    }

    public void setSavedExportOptions(ReportExportFormat reportExportFormat, Object savedOptions) throws ReportSDKException
    {
        m_savedExportOptions.put(reportExportFormat, savedOptions);
    }

    public IReportStatistics getReportStatistics() throws ReportSDKException
    {
        throw serverNeeded("getReportStatistics");
    }

    /**
     * This document is a main report.
     */
    public ReportClientDocument getMainReport()
    {
        return this;
    }

    public RepositoryService getRepositoryService()
    {
        return m_repositoryService;
    }

    /**
     * The refreshes of the report's data since the last call (their database, query and records
     * read), which the report's data sources recorded; null before the report's first refresh.
     */
    public IAuditResult getLastAuditResult() throws ReportSDKException
    {
        return (IAuditResult) m_dataDefController.sendRequest(RequestID.getAuditResultRequest, null).get("AuditResult");
    }

    /**
     * The report's template information, as the report last gave it.
     */
    public TemplateInfo getTemplateInfo() throws ReportSDKException
    {
        return m_templateInfo;
    }

    /**
     * The names of the report's subreports, which import and removal keep up to date.
     */
    IStrings getNamesOfSubreports()
    {
        return m_namesOfSubreports;
    }

    /**
     * The report's summary information (title, subject, author, keywords, comments), as the report
     * last gave it.
     */
    public ISummaryInfo getSummaryInfo()
    {
        return m_summaryInfo;
    }

    /**
     * Gives the report the summary information, through the report document handler.
     */
    public void modifySummaryInfo(ISummaryInfo summaryInfo) throws ReportSDKException
    {
        PropertyBag request = new PropertyBag();
        request.put("SummaryInfo", summaryInfo);
        m_dataDefController.sendChange(RequestID.modifySummaryInfoRequest, request);
    }
}
