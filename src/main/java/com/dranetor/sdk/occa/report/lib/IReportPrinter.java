/*
 * Only declares methods, and every setter pairs with a getter. The printer settings (name,
 * collation, duplex, paper size and source, page ranges) declare ReportSDKPrinterException on
 * their setters, while copies, job title, locale and report state setters declare none. The logon,
 * parameter and two selection-formula pairs mirror those of IReportStateInfo. Printing runs
 * through one of four print overloads, and cancel stops it; both declare ReportSDKExceptionBase.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.PaperSize;
import com.dranetor.sdk.occa.report.document.PaperSource;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.document.PrinterDuplex;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;

import java.awt.Graphics;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.List;
import java.util.Locale;

/**
 * Prints the pages of a report source on a printer: which printer, how many copies, which pages
 * and paper, with which parameters, formulas and logons, and who is told of the progress.
 */
public interface IReportPrinter
{
    public IReportSource getReportSource();

    public void setReportSource(IReportSource reportSource);

    public String getPrinterName();

    /**
     * Declared to throw ReportSDKPrinterException, so a caller must handle a refused printer name
     * where it sets the name.
     */
    public void setPrinterName(String printerName) throws ReportSDKPrinterException;

    public int getNCopies();

    /**
     * Unlike the printer settings around it, this setter declares no exception.
     */
    public void setNCopies(int nCopies);

    public boolean isCollated();

    public void setCollated(boolean collated) throws ReportSDKPrinterException;

    public PrinterDuplex getDuplex();

    public void setDuplex(PrinterDuplex duplex) throws ReportSDKPrinterException;

    public int getTotalPageCount(boolean fitHorizontalPages);

    /**
     * Draws the page chosen by pageIndex onto a java.awt Graphics for the given Paper; the meaning
     * of the int result is left to the implementation.
     */
    public int printToGraphics(Graphics g, Paper paper, PrintReportOptions options, int pageIndex);

    public PaperSize getPaperSize();

    public void setPaperSize(PaperSize paperSize) throws ReportSDKPrinterException;

    public PaperSource getPaperSource();

    public void setPaperSource(PaperSource paperSource) throws ReportSDKPrinterException;

    public PrintReportOptions.PageRange[] getPageRangeLimits();

    /**
     * Two overloads: an array for several ranges, or a single PageRange for one; both may throw
     * ReportSDKPrinterException.
     */
    public void setPageRangeLimits(PrintReportOptions.PageRange[] pageRanges) throws ReportSDKPrinterException;

    public void setPageRangeLimits(PrintReportOptions.PageRange pageRange) throws ReportSDKPrinterException;

    public String getJobTitle();

    public void setJobTitle(String jobTitle);

    /**
     * Declares ReportSDKExceptionBase, so reading logons can fail here, unlike the plain getter of
     * IReportStateInfo; getParameterFields below does the same.
     */
    public ConnectionInfos getDatabaseLogOnInfos() throws ReportSDKExceptionBase;

    public void setDatabaseLogOnInfos(ConnectionInfos logons);

    public Fields<IParameterField> getParameterFields() throws ReportSDKExceptionBase;

    public void setParameterFields(Fields<IParameterField> parameters);

    public String getSelectionFormula();

    public void setSelectionFormula(String formulaText);

    public String getViewTimeSelectionFormula();

    public void setViewTimeSelectionFormula(String formulaText);

    public Locale getLocale();

    public void setLocale(Locale locale);

    /**
     * Takes a list of IRequestContext, each of which can carry a subreport context and a totaller
     * node id.
     */
    public void setContexts(List<IRequestContext> contexts);

    /**
     * Registers an IPrintProgressListener; removePrintProgressListener drops one, and
     * removeAllPrintProgressListeners drops every registered one.
     */
    public void addPrintProgressListener(IPrintProgressListener listener);

    public void removePrintProgressListener(IPrintProgressListener listener);

    public void removeAllPrintProgressListeners();

    /**
     * Four overloads, with or without a java.awt.print PrinterJob and with or without
     * PrintReportOptions.
     */
    public void print() throws ReportSDKExceptionBase;

    public void print(PrinterJob job) throws ReportSDKExceptionBase;

    public void print(PrintReportOptions options) throws ReportSDKExceptionBase;

    public void print(PrinterJob job, PrintReportOptions options) throws ReportSDKExceptionBase;

    public void cancel() throws ReportSDKExceptionBase;
}
