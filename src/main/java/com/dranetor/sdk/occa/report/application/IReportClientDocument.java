/*
 * Declares the client-side view of a report document: accessors for the controllers that edit its
 * database, data definition, report definition, rowsets, searches, custom functions and print
 * output, plus the undo manager, report options, locales, formula checking, the record selection
 * formula, saved export options, statistics, the repository service, the last audit result and
 * template information. Most members declare ReportSDKException, so callers must handle failure
 * from nearly every call. The undo manager, options, locale, formula language service, main report
 * and repository accessors declare none.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.application.audit.IAuditResult;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.IReportStatistics;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageService;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.undomanager.IUndoManager;

import java.util.Locale;

public interface IReportClientDocument {
  
  
  public DatabaseController getDatabaseController() throws ReportSDKException;
  
  
  public DataDefController getDataDefController() throws ReportSDKException;
  
  
  public ReportDefController getReportDefController() throws ReportSDKException;
  
  
  public RowsetController getRowsetController() throws ReportSDKException;
  
  
  public SearchController getSearchController() throws ReportSDKException;
  
  
  public CustomFunctionController getCustomFunctionController() throws ReportSDKException;
  
  
  public PrintOutputController getPrintOutputController() throws ReportSDKException;
  
  
  public IUndoManager getUndoManager();
  
    
  public IReportOptions getReportOptions();
  
  
  public void modifyReportOptions( IReportOptions reportOptions) throws ReportSDKException;
  
  
  public void verifyDatabase() throws ReportSDKException;
  
  
  public void checkDatabaseAndUpdate(VerifyDatabaseFeedbacks verifyDatabaseFeedbacks) throws ReportSDKException;
  
  
  /**
   * Three locales are exposed by separate getters: the document's own, the product's and the
   * preferred viewing one, so callers must pick the one that fits their use.
   */
  public Locale getLocale();
  
  
  public Locale getProductLocale();
  
  
  public Locale getPreferredViewingLocale();
  
    
  /**
   * The three checkFormula overloads add, in order, a name to use in the formula and then a
   * language name, and each returns the errors found as FormulaErrors.
   */
  public FormulaErrors checkFormula( IFormula formula) throws ReportSDKException;
  
  
  public FormulaErrors checkFormula( IFormula formula, String useThisNameInFormula) throws ReportSDKException;
  
  
  public FormulaErrors checkFormula( IFormula formula, String useThisNameInFormula, String useThisLanguage) throws ReportSDKException;
  
  
  public FormulaLanguageService getFormulaLanguageService();
  
  
  public String getRecordSelectionFormula() throws ReportSDKException;
  
  
  public void setRecordSelectionFormula(String formula) throws ReportSDKException;
  
  
  public void setSavedExportOptions(ReportExportFormat reportExportFormat, Object savedOptions) throws ReportSDKException;
  
  
  public IReportStatistics getReportStatistics() throws ReportSDKException;
  
  
  /**
   * This member has no explicit public modifier, which changes nothing in an interface, and it
   * returns the concrete ReportClientDocument rather than this interface.
   */
  ReportClientDocument getMainReport();
  
  
  public RepositoryService getRepositoryService();
  
  
  public IAuditResult getLastAuditResult() throws ReportSDKException;
  
  
  public TemplateInfo getTemplateInfo() throws ReportSDKException; 
  
}
