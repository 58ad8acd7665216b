package com.torvevia.priterio.printer.bean;

import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;
import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.torvevia.priterio.viewer.core.EMPromptInfo;
import com.torvevia.priterio.viewer.core.EM_Object;
import com.torvevia.priterio.viewer.core.InfoPrompter;
import com.torvevia.priterio.viewer.core.JobObserver;
import com.torvevia.priterio.viewer.core.PrintObserver;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportPagePrinter;
import com.torvevia.priterio.viewer.core.Stoppable;
import com.torvevia.priterio.viewer.core.rs.RSReportChannel;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.PaperSize;
import com.dranetor.sdk.occa.report.document.PaperSource;
import com.dranetor.sdk.occa.report.document.PaperSpecificationConverter;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.document.PrinterDuplex;
import com.dranetor.sdk.occa.report.lib.IPrintProgressListener;
import com.dranetor.sdk.occa.report.lib.ReportSDKEnterpriseLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterNotFoundException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterPaperSizeException;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.PromptingRequestInfo;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

/**
 *  <p> The <code>Printer</code> class prints reports.</p>
 *
 *  	<p> It provides access to printer options such as the printer name,
 *  	number of copies, collation, duplex, paper size, paper source and
 *  	page ranges.</p>
 *
 *  <p> Note that for print options(collation, duplex, etc) setters exist
 *  for only necessary properties.
 *
 */
public class Printer implements ReportClient, PrintObserver, JobObserver, InfoPrompter {

    private PrinterJob printerJob;

    /**
     *  The report source containing the report.
     */
    private IReportSource reportSource;

    /**
     *  The name or URL of the report.  Empty if the report was set by
     *  report source.
     */
    private String reportName			= "";

    /** The printerName as passed by the user, null if not set yet.
     */
    private String printerName;

    /**
     *  The title of the print job.
     */
    private String			jobTitle;

    /**
     *  The number of copies.
     */
    private int nCopies		= 1;

    /**
     *  Whether the copies are collated.
     */
    private boolean collated = true;

    /**
     * If true, the printer's default collation is used, instead of this.collated.
     */
    private boolean usePrinterDefaultCollationOption = false;

    /**
     *  The duplexing option.
     */
    private PrinterDuplex		duplex				= PrinterDuplex.useDefault;

    /**
     *  The paper size specification.
     */
    private PaperSize		paperSize			= PaperSize.useDefault;

    /**
     *  The paper size name for a custom paper size
     */
    private MediaSizeName mediaSizeName         = null;

    private boolean scale;

    private boolean center;

    private boolean fitHorizontalPages;

    /**
     *  The paper source specification.
     */
    private MediaTray mediaTray         = null;

    /**
     *  The limited range of pages used when printing.  If <code>null</code>,
     *  there is no page range.
     */
    private PrintReportOptions.PageRange[]	pageRanges;

    private List<IRequestContext> contexts;

    private RSReportChannel reportChannel;

    private ReportDocument document;

    /**
     *	Locale
     */
    private final CoreStrings coreStrings = new CoreStrings(Locale.getDefault());

    /**
     *	First error reported through the message and info object callbacks; thrown after printing.
     */
    private ReportSDKExceptionBase reportSDKException;

    /**
     * Prepares the printer job for the current document and contexts, then asks for the page
     * count. fitHorizontal is passed straight to the page printer.
     */
    public int getTotalPageCount(boolean fitHorizontal) {
        int totalPages;

        try {
           ReportPagePrinter reportPagePrinter = getReportPagePrinter(true);

           reportPagePrinter.setContexts(this.contexts);
           reportPagePrinter.initializePrinterJob(document, jobTitle, this);

           // Any PrinterException while preparing the job yields 0 pages instead of an exception.
           // The second lookup returns the same cached page printer.
           totalPages = getReportPagePrinter(true).getTotalPages(fitHorizontal);
        }
        catch (java.awt.print.PrinterException pe) {
           totalPages = 0;
        }

        return totalPages;
    }

    /**
     *	Sets a <code>PrinterJob</code> to be used with this Printer object.
     *
     *	@param	job								a java.awt.print.PrinterJob object. If <code>null</code>,
     *											the created printer will behave as if
     *											setPrinterJob was never called
     */
    void setPrinterJob(PrinterJob job) {
        printerJob = job;
        reportPagePrinter = null;  // next getReportPagePrinter(...) will create one on this job
    }

    /**
     *  Returns the report source containing the report.
     *
     *	@return									the report source
     */
    IReportSource getReportSource() {
        return reportSource;
    }

    /**
     *  Sets the report source containing the report.  Passing
     *  <code>null</code> clears the report and the job title.
     *
     *	@param	newReportSource					the report source
     */
    void setReportSource(IReportSource newReportSource) {
            reportSource = newReportSource;
        reportName = ""; // default report name
        // The previous channel and document are released before the new source is opened, so a
        // failed open leaves no document. print then throws IllegalStateException.
        closeReportDocument();
        if (reportSource == null) {
                jobTitle = null;
        } else {
                // trigger creation of RSReportChannel by openReportDocument
                // with default job title:
                openReportDocument(new ReportChannel.Specification(reportSource, reportName, jobTitle, null, null, null));
        }
    }

    /**
     *  This method should be called whenever the report source changes.
     *
     *	@param	specification					the specification of the report to open
     */
    private void openReportDocument(ReportChannel.Specification specification) {
        // argument false: try to use existing channel
        ReportChannel channel = ReportChannel.getReportChannel(this, specification, false);
        // When no channel is obtained, document stays null.
        if (channel != null) {
                channel.setInfoPrompter(this);
                if (channel instanceof RSReportChannel) {
                        // reportChannel is only kept for RSReportChannel. For other channel kinds
                        // it stays null after closeReportDocument.
                        this.reportChannel = (RSReportChannel) channel;
                }
                document = ReportDocument.getReportDocument(this, this, channel);
        }
    }

    private void closeReportDocument() {
        this.reportChannel = null;
        this.document = null;
    }

    /**
     *  Gets the name of the printer to use.
     *
     *	@return									the name of the printer
     *                      						to use; or <code>null</code>
     *                      						if no printer name is passed in via the setter method and the printer name could not be obtained from the page printer.
     */
    String getPrinterName() {
            // A name set through the setter takes precedence. Otherwise the page printer is asked,
            // which creates one if none exists; null is returned when that fails.
            if (printerName != null) {
                    return printerName;
            } else {
            try {
                return getReportPagePrinter(false).getPrinterName();
            } catch (PrinterException pex) {
                return null;
            }
            }
    }

    /**
     *  Sets the name of the printer to use.
     *
     *	@param	newPrinterName					the name of the printer
     *                      					to use; or <code>null</code> to
     *                      					use the default printer
     *
     *	@exception	ReportSDKPrinterException	if there
     *			                             	is a problem with the
     *			                             	specified printer name.
     */
    void setPrinterName(String newPrinterName) throws ReportSDKPrinterException {
        if (newPrinterName == null) {
            // set to default printer
            reportPagePrinter = null;  // next getReportPagePrinter(...) will create new one
        } else {
            try {
                // false is passed so a freshly created page printer does not first receive the old
                // name.
                getReportPagePrinter(false).setPrinterName(newPrinterName);
            } catch (PrinterException e) {
                // name not accepted by the page printer
                throw new ReportSDKPrinterNotFoundException ("CRSDK00000925", "Printer name could not be set: " + newPrinterName, e);
            }
        }
        // The name is stored only after the page printer accepted it. On failure, the previous
        // name stays.
        this.printerName = newPrinterName;
    }

    /**
     * Gets the number of copies to print.
     *
     *  @return                                 the number of copies to print
     */
    int getNCopies() {
        return nCopies;
    }

    /**
     *  Sets the number of copies to print.
     *
     *	@param									copies the number of copies to print
     */
    void setNCopies(int copies) {
        this.nCopies = copies;
    }

    /**
     *  Whether to collate copies of all printed document pages.
     *
     *  @return                                 <code>true</code> iff copies are to be
     *                                          collated
     */
    boolean isCollated() {
        return collated;
    }

    /**
     *  Sets the collation of multiple copies of printed document pages.
     *
     *  @param  newCollated                     <code>true</code> to collate, <code>false</code> otherwise
     */
    void setCollated(boolean newCollated) {
        collated = newCollated;
    }

    /**
     * @return <code>true</code> if the printer's default collation is used.
     */
    boolean getUsePrinterDefaultCollationOption() {
        return usePrinterDefaultCollationOption;
    }

    /**
     * @param newUsePrinterDefault <code>true</code> to use the printer's default collation
     */
    void setUsePrinterDefaultCollationOption(boolean newUsePrinterDefault) {
        usePrinterDefaultCollationOption = newUsePrinterDefault;
    }

    /**
     *  Gets the duplexing option.
     *
     *	@return									the duplexing option
     */
    PrinterDuplex getDuplex() {
        return duplex;
    }

    /**
     *  Sets the duplexing option.
     *
     *	@param	newDuplex						the new duplexing option
     */
    void setDuplex(PrinterDuplex newDuplex) {
        duplex = newDuplex;
    }

    /**
     *  Gets the paper size.
     *
     *	@return									the paper size
     */
    PaperSize getPaperSize() {
        return paperSize;
    }

    /**
     *  Sets the paper size.
     *
     *	@param	newPaperSize					the new paper size
     *
     *	@exception	ReportSDKPrinterException	if there
     *			                         		is a problem with the new
     *			                         		paper size.
     */
    void setPaperSize(PaperSize newPaperSize) throws ReportSDKPrinterException{
        // validate the new paper size together with the other options
        getAttributes(collated, usePrinterDefaultCollationOption, duplex, newPaperSize, mediaSizeName, mediaTray, pageRanges);
        // The size is stored only after getAttributes accepted it, so a rejected size leaves the
        // previous one in place.
        this.paperSize = newPaperSize;
    }

        /**
         * @param newMediaSizeName the paper size name for a custom paper size
         */
        public void setMediaSizeName(MediaSizeName newMediaSizeName) {
                this.mediaSizeName = newMediaSizeName;
        }

        /**
         * @return Returns the mediaSizeName.
         */
        public MediaSizeName getMediaSizeName() {
                return mediaSizeName;
        }
        
        /**
         *  Gets the paper source.
         *
         *	@return									the paper source
         */
        PaperSource getPaperSource() {
        PaperSource paperSource = toPaperSource(mediaTray);
            // Both a null tray and an unmapped tray are reported as auto, so this getter never
            // returns null.
            return (paperSource == null) ? PaperSource.auto : paperSource;
        }

        /**
         *  Sets the paper source.
         *
         *	@param	paperSource						the new paper source
         *
         *	@exception	ReportSDKPrinterException	if there
         *				                     		is a problem with the new
         *                          					paper source.
         */
        void setPaperSource(PaperSource paperSource) throws ReportSDKPrinterException {
                this.mediaTray = PaperSpecificationConverter.getMediaTrayFromPaperSource(paperSource);
        }

        /**
         * @param seletedMediaTray the media tray to print from
         */
        public void setPaperSource(MediaTray seletedMediaTray) {
                this.mediaTray = seletedMediaTray;
        }

    /**
     *  Gets the limited range pages to print (if not all
     *  pages are to be printed).
     *
     *	@return                               	an array of <code>PageRange</code>
     *                                      	objects that define the
     *                                      	limited range of pages to print;
     *                                      	or <code>null</code> if all pages are to be printed
     */
    PrintReportOptions.PageRange[] getPageRangeLimits() {
        return pageRanges;
    }

    /**
     *  Sets the limited range pages
     *  to print (if not all pages are to be printed).  <code>null</code> defaults
     *  to all available pages.
     *
     *	@param	newPageRanges                 	an array of <code>PageRange</code>
     *	                         				objects that define the
     *	                         				limited range of pages to print;
     *	                         				or <code>null</code>
     *	                         				to print all pages
     */
    void setPageRangeLimits(PrintReportOptions.PageRange[] newPageRanges) {
        pageRanges = newPageRanges;
    }

    /**
     *  Gets the title of the print job.
     *
     *	@return									the title of the print job;
     *                      					or <code>null</code> if none is set
     */
    String getJobTitle() {
        return jobTitle;
    }

    /**
     *  Sets the title of the print job.
     *
     *	@param newJobTitle						the new title of the print job
     */
    void setJobTitle(String newJobTitle) {
        this.jobTitle = newJobTitle;
    }

    /**
     *  Gets the log on information needed to access the database
     *  for the report.
     *
     *	@return									the database log on
     *                                     		information; or
     *                                     		<code>null</code> if the
     *                                     		report source has not yet been set.
     *
     *	@exception	ReportSDKExceptionBase		if there is a problem getting
     *			                             	the database information.
     */
    ConnectionInfos getDatabaseLogOnInfos() throws ReportSDKExceptionBase {
            if (reportSource == null) {
                return null;
            }

            // Log on infos already held in the report state are returned as they are. The report
            // source is asked only when none are stored.
            ConnectionInfos logons = reportChannel.getReportStateInfo().getDatabaseLogOnInfos();

            if (logons != null) {
                return logons;
            }

        IPromptingRequestInfo promptingRequestInfo = new PromptingRequestInfo();

        // The request covers all log ons, including those of on-demand subreports.
        promptingRequestInfo.setAll(true);
        promptingRequestInfo.setIncludeOndemandSubreport(true);
        promptingRequestInfo.setReportStateInfo(reportChannel.getReportStateInfo());

        return reportSource.getPromptDatabaseLogOnInfos(promptingRequestInfo);
    }

    /**
     *  Sets the log on information needed to access the databases.
     *
     *	@param logons                           the database log on information
     */
    void setDatabaseLogOnInfos(ConnectionInfos logons) {
            reportChannel.getReportStateInfo().setDatabaseLogOnInfos(logons);
    }

    /**
     *  Gets the values for the report's parameters.
     *
     *	@return									the values for
     *                                      	the report's parameters;
     *                                      	or <code>null</code> if the
     *                                      	report source has not yet been set
     *
     *	@exception	ReportSDKExceptionBase		if there
     *			                         		is a problem getting the
     *			                         		parameter values.
     */
    Fields<IParameterField> getParameterFields() throws ReportSDKExceptionBase {
        if (reportSource == null) {
                return null;
            }

            // Values already held in the report state take precedence over asking the report
            // source.
            Fields<IParameterField> parameters = reportChannel.getReportStateInfo().getParameterFields();

            if (parameters != null) {
                return parameters;
            }

        IPromptingRequestInfo promptingRequestInfo = new PromptingRequestInfo();

        promptingRequestInfo.setAll(true);
        promptingRequestInfo.setIncludeOndemandSubreport(true);
        promptingRequestInfo.setReportStateInfo(reportChannel.getReportStateInfo());

        return reportSource.getPromptParameterFields(promptingRequestInfo);

    }

    /**
     *  Sets the values for parameters in the report.
     *
     *	@param	 parameters						the values for
     *             								the report's parameters
     */
    void setParameterFields(Fields<IParameterField> parameters) {
        reportChannel.getReportStateInfo().setParameterFields(parameters);
    }

    /**
     *  Gets the formula used for selecting records to report.
     *
     *	@return									the formula used
     *                                     		to select records to report; or
     *                                     		<code>null</code> if the report
     *                                     		source has not yet been set.
     */
    String getSelectionFormula() {
        if (reportSource == null) {
                return null;
        }

        String formulaText = reportChannel.getReportStateInfo().getSelectionFormula();

        // A missing formula is reported as an empty string, so null means only that no report
        // source is set.
        if (formulaText == null) {
                return "";
        }

        return formulaText;
    }

    /**
     *  Sets the formula used for selecting records to report.
     *
     *	@param	formulaText						the formula used
     *	                         				to select records to report
     */
    void setSelectionFormula(String formulaText) {
        reportChannel.getReportStateInfo().setSelectionFormula(formulaText);
    }

    /**
     *  Gets the view-time selection formula.
     *
     *	@return									the formula used <br>or <code>null</code> if the report source has not yet been set.
     */
    String getViewTimeSelectionFormula() {
        if (reportSource == null) {
                return null;
        }

        String formulaText = reportChannel.getReportStateInfo().getViewTimeSelectionFormula();

        // As with the record selection formula, null is reserved for a missing report source.
        if (formulaText == null) {
                return "";
        }

        return formulaText;
    }

    /**
     *  Sets the formula used for a view-time selection formula.
     *
     *	@param	formulaText						the formula used
     *	                         				for view-time selection.
     */
    void setViewTimeSelectionFormula(String formulaText) {
        reportChannel.getReportStateInfo().setViewTimeSelectionFormula(formulaText);
    }

    /**
     *  Gets the locale used to generate report and viewer strings.  The
     *  default locale is the default locale of the
     *  java virtual machine.
     *
     *	@return									the locale
     */
    Locale getLocale() {
        return coreStrings.getReportLocale();
    }

    /**
     *  Sets the locale used to generate report and viewer strings.
     *
     *	@param	locale							the locale
     */
    void setLocale(Locale locale) {
        coreStrings.setLocale(locale);
    }

    /**
     *  Gets the name of the report whose contents are being
     *  viewed.  Empty if the report was set by report source.
     *
     *	@return									the name of the report
     */
    String getReportName() {
        return reportName;
    }

    /**
     *  Sets the name of the report whose contents are being
     *  viewed.  The <code>reportName</code> parameter may be either a file
     *  name or a URL.  If it parses as a URL,
     *  it is interpreted as a URL; otherwise it is interpreted as a file.
     *
     *	@param	newReportName					the new name of the report
     */
    void setReportName(String newReportName) {
            // The report source is cleared so the channel is opened by name, not by source.
            reportSource = null;
            reportName = newReportName;
        closeReportDocument();

        // newReportName must not be null. An empty name only clears the job title and opens
        // nothing.
        if (reportName.length() == 0) {
            jobTitle = null;
        } else {
            String reportTitle = "";
            try {
                    // A string that parses as a URL gets the URL's path as the job title. Anything
                    // else is taken as a file, and the title is its last name element, so
                    // "reports/sales.rpt" gives "sales.rpt".
                    URL reportURL = new URL(reportName); //will throw MalformedURLE if local reportPath
                    reportTitle = reportURL.getPath();
            } catch (MalformedURLException e) {
                File reportFile = new File(reportName);
                reportTitle = reportFile.getName();
            }
            openReportDocument(new ReportChannel.Specification(reportSource, reportName, reportTitle, null, null, null));
        }
    }


    private final List<IPrintProgressListener> printProgressListeners
            = new ArrayList<IPrintProgressListener>();

    private boolean printingStarted;

    private boolean printingCancelled;

    /**
     *  Adds a print progress listener.  When a print progress listener is
     *  added, it is notified when the report's pages are printed.
     *
     *	@param	listener						the listener
     */
    void addPrintProgressListener(IPrintProgressListener listener) {
            // Null listeners are ignored. Duplicates are kept, so a listener added twice is
            // notified twice.
            if (listener != null) {
                    printProgressListeners.add(listener);
            }
    }

    /**
     *  Removes a print progress listener.
     *
     *	@param	listener						the listener
     */
    void removePrintProgressListener(IPrintProgressListener listener) {
            // Removes only the first occurrence of a listener added more than once.
            printProgressListeners.remove(listener);
    }

    /**
     *  Removes all print progress listeners.
     */
    void removeAllPrintProgressListeners() {
            printProgressListeners.clear();
    }

    private void printingStarted() {
        // Listeners are notified from a copy, so a listener may add or remove listeners during the
        // callback. ThreadDeath is rethrown so a stopped thread still stops; every other Throwable
        // is only logged, and the remaining listeners are still notified.
        List<IPrintProgressListener> listeners = new ArrayList<IPrintProgressListener>(printProgressListeners);
        Iterator<IPrintProgressListener> i = listeners.iterator();
        while (i.hasNext()) {
            IPrintProgressListener listener = i.next();
            try {
                    listener.printingStarted(reportSource);
            } catch (final ThreadDeath t0) {
                    throw t0;
            } catch (final Throwable t1) {
                    /*
                     *  Aborting printing is never good, so
                     *  just display an error message.
                     */
                    System.err.println("Problem notifying print progress listeners (started):");
                    t1.printStackTrace();
            }
        }
    }

    private void printingProgress(int pageN, float percentageDone) {
        List<IPrintProgressListener> listeners
                = new ArrayList<IPrintProgressListener>(printProgressListeners);
        Iterator<IPrintProgressListener> i = listeners.iterator();
        while (i.hasNext()) {
            IPrintProgressListener listener = i.next();
            try {
                    listener.printingProgress(reportSource, pageN, percentageDone);
            } catch (final ThreadDeath t0) {
                    throw t0;
            } catch (final Throwable t1) {
                    System.err.println("Problem notifying print progress listeners (progress):");
                    t1.printStackTrace();
            }
        }
    }

    private void printingCancelled() {
        List<IPrintProgressListener> listeners
                = new ArrayList<IPrintProgressListener>(printProgressListeners);
        Iterator<IPrintProgressListener> i = listeners.iterator();
        while (i.hasNext()) {
            IPrintProgressListener listener = i.next();
            try {
                    listener.printingCancelled(reportSource);
            } catch (final ThreadDeath t0) {
                    throw t0;
            } catch (final Throwable t1) {
                    System.err.println("Problem notifying print progress listeners (cancelled):");
                    t1.printStackTrace();
            }
        }
    }

    private void printingComplete() {
        List<IPrintProgressListener> listeners
                = new ArrayList<IPrintProgressListener>(printProgressListeners);
        Iterator<IPrintProgressListener> i = listeners.iterator();
        while (i.hasNext()) {
            IPrintProgressListener listener = i.next();
            try {
                    listener.printingComplete(reportSource);
            } catch (final ThreadDeath t0) {
                    throw t0;
            } catch (final Throwable t1) {
                    System.err.println("Problem notifying print progress listeners (complete):");
                    t1.printStackTrace();
            }
        }
    }

    /**
     * Draws one page into the given Graphics using the given options and returns the page
     * printer's result. The options are set on the cached page printer, so they stay in effect for
     * later calls.
     */
    int printToGraphics(Graphics graphics,
                                Paper paper,
                            int    pageIndex,
                            boolean scale,
                            boolean center,
                            boolean fitHorizontalPages)
                                throws ReportSDKExceptionBase {
        if (document == null) {
                // The document exists only after a report source or name was opened successfully.
                throw new IllegalStateException("The report source has not yet been set.");
        }
        try {
            ReportPagePrinter reportPagePrinter = getReportPagePrinter(true);

            reportPagePrinter.setContexts(contexts);
            reportPagePrinter.initializePrinterJob(document, jobTitle, this);
            // A null Graphics only initializes the printer job and returns 1. No page options are
            // applied.
            if (graphics == null) {
                //nothing to draw: only the printer job is initialized
                return 1;
            }

            reportPagePrinter.setScale(scale);
            reportPagePrinter.setCenter(center);
            reportPagePrinter.setFitHorizontalPages(fitHorizontalPages);
            reportPagePrinter.setPrinterPaper(paper);
            PageFormat pageFormat = reportPagePrinter.getPageFormat(pageIndex);
            // For landscape, the origin moves to the bottom edge of the paper and the axes turn a
            // quarter turn, so a page point (x, y) lands at (y, paperHeight - x). This draws the
            // wide page sideways on portrait paper.
            if (pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
                // rotate the graphics so the landscape page is drawn sideways on the paper
                ((Graphics2D)graphics).translate(0.0d, paper.getHeight());
                ((Graphics2D)graphics).rotate(-Math.PI/2);
            }

            return reportPagePrinter.print(graphics, pageFormat, pageIndex);

        } catch (PrinterAbortException ex) {
            /* An aborted printer job is reported as a cancellation.
             */
            CancellationException ex2 = new CancellationException();
            ex2.initCause(ex);
            throw ex2;
        } catch (PrinterException pex) {
            throw new ReportSDKPrinterException ("CRSDK00000927", -2147467259, "Report could not be printed.", pex);
        }
    }

    /**
     *  Prints the report.
     *
     *	@param	useOptions						true to use the specified
     *	                         				printer options (e.g., the number of copies),
     *	                         				false to print with the settings of
     *	                         				the printer job, if one was set
     *
     *	@exception	ReportSDKExceptionBase		if there is a problem
     *			                         		printing the report.
     */
    void print(boolean useOptions) throws ReportSDKExceptionBase {
        // The flags are set before listeners are notified, so a listener that calls cancel() from
        // printingStarted is honoured.
        printingStarted = true;
        printingCancelled = false;
        printingStarted();

        try {
            if (document == null){
                    throw new IllegalStateException("The report source has not yet been set.");
            }
                // The paper may be null when the size has no known MediaSize.
                Paper paper = toPaper(paperSize, mediaSizeName);
            ReportPagePrinter reportPagePrinter = getReportPagePrinter(true);

            /*
             *  Start printing the report.
             */
            reportPagePrinter.setContexts(contexts);
            // The stored options (copies, paper, attributes, scaling) are applied only when no
            // PrinterJob was supplied or useOptions is true. Otherwise the supplied job's own
            // settings are used unchanged.
            if ( printerJob==null || useOptions  ) {
                reportPagePrinter.setCenter(center);
                reportPagePrinter.setScale(scale);
                reportPagePrinter.setFitHorizontalPages(fitHorizontalPages);
                reportPagePrinter.print(document,
                                jobTitle,
                                nCopies,
                                paper,
                                getAttributes(
                                        collated,
                                        usePrinterDefaultCollationOption,
                                        duplex,
                                        paperSize,
                                        mediaSizeName,
                                        mediaTray,
                                        pageRanges),
                                this 
                                );
            } else {
                //if PrinterJob has been passed, reportPagePrinter has been 
                //initialized, settings cannot be changed at this point 
                reportPagePrinter.print(document, jobTitle, this);
            }
            // Errors held by the channel are thrown before the ones this object recorded. If both
            // exist, the channel's error wins and this object's error stays stored until the next
            // check.
            if (reportChannel != null) {
                reportChannel.throwReportSDKExceptionIfAny();
            }
            throwReportSDKExceptionIfAny();
        } catch (PrinterAbortException ex) {
                /* An aborted printer job is reported as a cancellation.
                 */
                CancellationException ex2 = new CancellationException();
                // This catch must stay ahead of the PrinterException catch below, for the same
                // subclass reason as in printToGraphics.
                ex2.initCause(ex);
                throw ex2;
            } catch (PrinterException pex) {
                throw new ReportSDKPrinterException ("CRSDK00000928", -2147467259, "Report could not be printed.", pex);
            } finally {
                // The page printer is dropped after every print, so the next print builds a fresh
                // one from the current printerJob and printerName. Because printingStarted goes
                // false here, a later cancel() does nothing.
                this.reportPagePrinter = null;
                printingStarted = false;
            // Listeners get the cancelled notice before the complete notice. The complete notice
            // is sent on every exit, including failures and cancellations.
            if (printingCancelled) {
                printingCancelled();
            }
            printingComplete();
        }
    }

    /**
     *  Attempts to cancels the print request.
     *
     *	@exception	ReportSDKExceptionBase		if there is a problem
     *			                         		cancelling the job.
     */
    void cancel() throws ReportSDKExceptionBase {
        // Does nothing unless print is running. The page printer already exists at that point, so
        // false is passed.
        if (printingStarted) {
            printingCancelled = true;
            try {
                getReportPagePrinter(false).stop();
            } catch (PrinterException e) {
                throw new ReportSDKPrinterException ("CRSDK00000929", -2147467259,
                        "Report could not be cancelled.", e);
            }
        }
    }

    
    
    private ReportPagePrinter reportPagePrinter;

    
    /** Gets the ReportPagePrinter object associated with this object, and creates one when it is needed.
     * @param setPrinterNameIfNecessary If <code>true</code>, the ReportPagePrinter's printer name property
     * will be set to the current printer name property of this object, if any, when it is first created;
     * this is ignored if the ReportPagePrinter object has been created already.
     * @return the ReportPagePrinter object associated with this object
     * @throws PrinterException If there is a problem creating an internal printer job object.
     */
    private ReportPagePrinter getReportPagePrinter(boolean setPrinterNameIfNecessary) throws PrinterException {
        if (reportPagePrinter == null) {
            if (printerJob == null) {
                reportPagePrinter = new ReportPagePrinter();
            } else {
                reportPagePrinter = new ReportPagePrinter(printerJob);
            }
            
            // The name is applied only when the page printer is created. An existing page printer
            // keeps whatever name it already has.
            if (setPrinterNameIfNecessary && printerName != null) {
                reportPagePrinter.setPrinterName(printerName);
            }
        }
        
        return reportPagePrinter;
    }
    
    /**
     * Builds a fresh attribute set from the given options. It throws when the duplex or paper size
     * cannot be mapped, which lets setPaperSize use it as a check.
     */
    private PrintRequestAttributeSet
    getAttributes( boolean collatedOption,
            boolean usePrinterDefaultOption,
            PrinterDuplex duplexOption,
            PaperSize paperSizeOption,
            MediaSizeName mediaSizeNameOption,
            MediaTray mediaTrayOption,
            PrintReportOptions.PageRange[] pageRangeOptions) throws ReportSDKPrinterException {
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();

        // collation
        if (!usePrinterDefaultCollationOption) {
            // The collation attribute is only added when the printer's default collation is not
            // requested. When it is omitted, the printer decides.
            attributes.add(collatedOption ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
        }

        // duplex. If useDefault don't add anything to attributes
        addDuplexAttribute(attributes, duplexOption);

        // page ranges
        addPageRangesAttribute(attributes, pageRangeOptions);

        // paper
        addPaperSizeAttribute(attributes, paperSizeOption, mediaSizeNameOption);

        // media tray
        addMediaTrayAttribute(attributes, mediaTrayOption);

        return attributes;
    }

    /**
     * @param attributes the attribute set to add to
     * @param mediaTrayOption the media tray; nothing is added if <code>null</code>
     */
    private void addMediaTrayAttribute(
                            PrintRequestAttributeSet attributes, MediaTray mediaTrayOption) {
        if (mediaTrayOption != null) {
            attributes.add(mediaTrayOption);
        }
    }

    /**
     * @param attributes the attribute set to add to
     * @param duplexOption the PrintReportOptions duplex options
     * @throws ReportSDKPrinterException if the duplex option is unknown
     */
    private void addDuplexAttribute(
                                            PrintRequestAttributeSet attributes,
                                            PrinterDuplex duplexOption)
            throws ReportSDKPrinterException {
        // Values 1 to 3 map onto the javax.print Sides attribute. A value of 0 adds nothing, so
        // the printer's default applies. Any other value falls through to the exception.
        switch (duplexOption.value()) {
            case 0: return;
            case 1: attributes.add(Sides.ONE_SIDED); return;
            case 2: attributes.add(Sides.TWO_SIDED_LONG_EDGE); return;
            case 3: attributes.add(Sides.TWO_SIDED_SHORT_EDGE); return;
        }

        throw new ReportSDKPrinterException("CRSDK00000930", -2147467259, "Unknown duplex: " +
                        duplexOption,
                                null);
    }

    /**
     * @param attributes the attribute set to add to
     * @param paperSizeOption the paper size; <code>null</code> to use the custom paper size name
     * @param mediaSizeNameOption the custom paper size name
     * @throws ReportSDKPrinterPaperSizeException if the paper size is unknown
     */
    private void addPaperSizeAttribute(
                                    PrintRequestAttributeSet attributes,
                                    PaperSize paperSizeOption,
                                    MediaSizeName mediaSizeNameOption)
            throws ReportSDKPrinterPaperSizeException {
        // A null paper size selects the custom MediaSizeName. If that is null as well, no media
        // attribute is added.
        if (paperSizeOption == null) { //custom paper size
            if (mediaSizeNameOption != null) {
                attributes.add(mediaSizeNameOption);
            }
        } else {
            // A paper size value of 0 adds no media attribute, so the printer's own size applies.
            if (paperSizeOption.value() != 0) {
            MediaSizeName msn = PaperSpecificationConverter.getMediaSizeNameFromPaperSize(paperSizeOption);
            if (msn == null) {
                // A size the converter cannot map is rejected here. setPaperSize depends on this
                // to refuse the size before storing it.
                throw new ReportSDKPrinterPaperSizeException ("CRSDK00000931", "Unknown paper size: " + paperSizeOption, null);
            }
            attributes.add(msn);
        }
        }
    }

    /**
     * Maps a javax.print tray back to a PaperSource. A null tray means auto.
     */
    private static PaperSource toPaperSource(MediaTray mediaTray) {
        if (mediaTray == null) {
            return PaperSource.auto;
        } else if (mediaTray.equals(MediaTray.TOP)) {
            return PaperSource.upper;
        } else if (mediaTray.equals(MediaTray.ENVELOPE)) {
            return PaperSource.envelope;
        } else if (mediaTray.equals(MediaTray.LARGE_CAPACITY)) {
            return PaperSource.largeCapacity;
        } else if (mediaTray.equals(MediaTray.BOTTOM)) {
            return PaperSource.lower;
        } else if (mediaTray.equals(MediaTray.MIDDLE)) {
            return PaperSource.middle;
        } else if (mediaTray.equals(MediaTray.MANUAL)) {
            return PaperSource.manual;
        } else {
            // Trays without a PaperSource counterpart map to null. getPaperSource reports these as
            // auto.
            return null;
        }
    }

    /**
     * Builds a portrait Paper in points for the chosen size, or returns null when the size has no
     * MediaSize.
     */
    private static Paper toPaper(PaperSize paperSize, MediaSizeName mediaSizeName){
        MediaSizeName media;
        // The custom name is used only when paperSize is null. Otherwise it is ignored in favour
        // of the converted paperSize.
        if (paperSize == null && mediaSizeName != null){
            media = mediaSizeName;
        } else {
            media = PaperSpecificationConverter.getMediaSizeNameFromPaperSize(paperSize);
        }
        MediaSize mediaSize = MediaSize.getMediaSizeForName(media);
        // Returns null when there is no MediaSize for the name, so callers must accept a null
        // Paper.
        if (mediaSize == null){
            return null;
        }
        // Width is always the shorter side and height the longer, so the Paper is always portrait;
        // orientation is left to the page format. MediaSize reports inches and there are 72 points
        // per inch, so Letter (8.5 x 11 in) gives 612 x 792 points.
        double pWidth   = Math.min(mediaSize.getX(MediaSize.INCH), mediaSize.getY(MediaSize.INCH)) * 72f;
        double pHeight  = Math.max(mediaSize.getX(MediaSize.INCH), mediaSize.getY(MediaSize.INCH)) * 72f;
        Paper paper = new Paper();
        paper.setSize(pWidth, pHeight);
        // The imageable area covers the whole sheet, so this Paper itself adds no margins.
        paper.setImageableArea(0, 0, pWidth, pHeight);
        return paper;
    }

    /**
     * @param attributes the attribute set to add to
     * @param ranges the page ranges; nothing is added if <code>null</code>
     */
    private void addPageRangesAttribute(
                                    PrintRequestAttributeSet attributes,
                                    PrintReportOptions.PageRange[] ranges) {
        if (ranges == null) {
            return;
        }
        // One [start, end] row is built per range, in the order given.
        int[][] pages = new int[ranges.length][];
        // start/end <= 0 means start/end of document.
        for (int i = 0; i < ranges.length; i++) {
            pages[i] = new int[] { ranges[i].start, ranges[i].end };
            // A start of 0 or less means the first page and an end of 0 or less means the last
            // page. For example, {0, 5} becomes pages 1 to 5, and {3, 0} becomes page 3 to
            // Integer.MAX_VALUE, which is everything from page 3 on.
            if (pages[i][0] <= 0) pages[i][0] = 1;   
            if (pages[i][1] <= 0) pages[i][1] = Integer.MAX_VALUE;
        }
        attributes.add(new PageRanges(pages));
    }

    private void throwReportSDKExceptionIfAny() throws ReportSDKExceptionBase {
        final ReportSDKExceptionBase e;
        e = reportSDKException;
        // The stored error is cleared before it is thrown, so it reaches the caller only once and
        // the next print starts with no stale error.
        reportSDKException = null;  // Ensure that is cannot be thrown elsewhere.
        if (e != null) {
            throw e;
        }
    }

    /**
     *  Returns <code>true</code> if this is an interactive client.
     *
     *	@return									<code>true</code>
     *                      					if this is an interactive client
     */

    public boolean isInteractive() {
        // This client is not interactive.
        return false;
    }

    public CoreStrings getCoreStrings() {
        return coreStrings;
    }

    /**
     *  Returns <code>true</code> if the client is a browser-based
     *  client (e.g., an applet).
     *
     *	@return									<code>true</code>
     *                      					if the client is a browser-based client
     */
    public boolean isRunningInBrowser() {
        return false;
    }

    /**
     *  Returns the URL of the document containing this client.
     *
     *	@return									always <code>null</code> */
    public URL getDocumentURL(){
            return null;
    }

    /**
     *  Records an error message; the first one is thrown after printing.
     *
     *	@param	message							a short error message
     */
    public void showErrorMessage(String message) {
            // Only the first error message is kept. Later ones are dropped, so the exception
            // thrown after printing describes the earliest problem.
            if (reportSDKException == null) {
                    reportSDKException = new ReportSDKPrinterException("CRSDK00000932", -2147467259,
                            message, null);
            }
    }

    /**
     *  Shows a normal message to the user.
     *
     *	@param	message							a short normal message
     */
    public void showNormalMessage(String message) {
    }

    /**
     *  Shows a warning message to the user.
     *
     *	@param	message							a warning message
     */
    public void showWarningMessage(String message) {
    }

    /**
     *  Clears any existing message.
     */
    public void clearMessage() {
    }

    public void hyperlinkClicked(URL url) {
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    /**
     *	Does nothing for this client.
     */
    public void reset() {
    }

    /**
     *	Does nothing for this client.
     */
    public void restart() {
    }

    public void requestStarted(int requestID, URL serverURL, String parameters) {
    }

    public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage) {
    }

    public void printingPage(int pageN, int lastPageN, boolean lastPageNKnown) {
        if (!lastPageNKnown) {
                // When the last page is not yet known, it is treated as one more than the highest
                // page seen, so progress stays below 100%. For example, pageN 3 with lastPageN 3
                // unknown gives (3 - 1) * 100 / 4 = 50%; if lastPageN is known, the same call
                // gives 66.7%.
                ++lastPageN;  // Pretend we know the total number of pages.
        }
        // Progress counts the pages finished before this one, so the first page always reports 0%.
        printingProgress(pageN, (pageN - 1) * 100.0F / lastPageN);
    }


    public void addJob(Stoppable job) {
    }

    public void removeJob(Stoppable job) {
    }

    public void clearInfoObjects() {
    }

    public void addInfoObject(EM_Object object) {
        // keep only the first recorded error
        if (reportSDKException == null) {
            // Only these three kinds of info object become errors. Any other EM_Object is ignored.
            if (object instanceof EMCMSLogonInfo) {
                EMCMSLogonInfo cmsLogonInfo = (EMCMSLogonInfo) object;

                reportSDKException = new ReportSDKEnterpriseLogonException ("CRSDK00000933", -2147467259,
                        "Enterprise logon needed for \"" + cmsLogonInfo.getCMSName() + "\".");
            } else if (object instanceof EMLogonInfo) {
                EMLogonInfo logonInfo = (EMLogonInfo) object;

                reportSDKException = new ReportSDKLogonException ("CRSDK00000934", -2147467259,
                        "Logon needed for database \"" + logonInfo.getDatabaseName() +
                                "\" on server \"" + logonInfo.getServerName() + "\".");
            } else if (object instanceof EMPromptInfo) {
                EMPromptInfo parameterInfo = (EMPromptInfo) object;

                reportSDKException = new ReportSDKParameterFieldException ("CRSDK00000935", -2147467259,
                        "Value needed for parameter '" + parameterInfo.getParameterName() + "'.");
            }
        }
    }

    public void addInfoObjects(Enumeration<? extends EM_Object> e) {
        while (e.hasMoreElements()) {
            EM_Object object = e.nextElement();

            // Each object goes through addInfoObject, so only the first error among them is kept.
            addInfoObject(object);
        }
    }

    public boolean prompt() {
            // Always declines to prompt. Missing logon or parameter values arrive through
            // addInfoObject and are recorded as errors instead.
            return false;
    }

    public void setContexts(List<IRequestContext> printContexts) {
        this.contexts = printContexts;
    }

    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public boolean getScale() {
        return scale;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public boolean getCenter() {
        return center;
    }
    
    public void setFitHorizontalPages(boolean fitHorizontalPages) {
        this.fitHorizontalPages = fitHorizontalPages;
    }

    public boolean getFitHorizontalPages() {
        return fitHorizontalPages;
    }
}
