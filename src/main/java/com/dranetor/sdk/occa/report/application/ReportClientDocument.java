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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Plain stand-in for a document opened on the report application server, which is not here. It
 * holds the document's controllers, options, formulas and locales as they are given; what only
 * the server computes (formula checks, database verification, statistics, audit results, the
 * template) throws ReportSDKException.
 */
public class ReportClientDocument implements IReportClientDocument
{
    private final DatabaseController m_databaseController = new DatabaseController();
    private final DataDefController m_dataDefController = new DataDefController();
    private final ReportDefController m_reportDefController = new ReportDefController();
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
    private String m_recordSelectionFormula = "";
    private Locale m_locale = Locale.getDefault();
    private Locale m_productLocale = Locale.getDefault();
    private Locale m_preferredViewingLocale = Locale.getDefault();

    private static ReportSDKException serverNeeded(String what)
    {
        return new ReportSDKException("CRSDK00000001", -2147215357, what + " needs the report application server");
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

    public void modifyReportOptions(IReportOptions reportOptions) throws ReportSDKException
    {
        m_reportOptions = reportOptions;
    }

    public void verifyDatabase() throws ReportSDKException
    {
        throw serverNeeded("verifyDatabase");
    }

    public void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks) throws ReportSDKException
    {
        throw serverNeeded("checkDatabaseAndUpdate");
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

    public String getRecordSelectionFormula() throws ReportSDKException
    {
        return m_recordSelectionFormula;
    }

    public void setRecordSelectionFormula(String formula) throws ReportSDKException
    {
        m_recordSelectionFormula = formula;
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

    public IAuditResult getLastAuditResult() throws ReportSDKException
    {
        throw serverNeeded("getLastAuditResult");
    }

    public TemplateInfo getTemplateInfo() throws ReportSDKException
    {
        throw serverNeeded("getTemplateInfo");
    }

    /**
     * The names of the report's subreports, which import and removal keep up to date.
     */
    IStrings getNamesOfSubreports()
    {
        return m_namesOfSubreports;
    }

    public void modifySummaryInfo(ISummaryInfo summaryInfo) throws ReportSDKException
    {
        m_summaryInfo = summaryInfo;
    }
}
