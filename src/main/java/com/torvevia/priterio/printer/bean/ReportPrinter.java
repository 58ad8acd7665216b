package com.torvevia.priterio.printer.bean;

import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.IPrintOptions;
import com.dranetor.sdk.occa.report.document.PaperSize;
import com.dranetor.sdk.occa.report.document.PaperSource;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.document.PrinterDuplex;
import com.dranetor.sdk.occa.report.lib.IPrintProgressListener;
import com.dranetor.sdk.occa.report.lib.IReportPrinter;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;

import java.awt.Graphics;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterName;

/**
 * Every property is delegated to one lazily created Printer. This class adds argument checks and
 * turns empty strings or arrays into null before they reach it.
 */
public class ReportPrinter implements IReportPrinter
{
	/**
	 * Get the report source.
	 */
	@Override
	public IReportSource getReportSource()
	{
		return getPrinter().getReportSource();
	}
	
	/**
	 * Set the report source to print.
	 */
	@Override
	public void setReportSource(IReportSource reportSource)
	{
		getPrinter().setReportSource(reportSource);
	}

	/**
	 * Get the name of the printer.
	 */
	@Override
	public String getPrinterName()
	{
		return getPrinter().getPrinterName();
	}

	/**
	 * Set the name of the printer. If printerName equals {@code null} or is an
	 * empty string the default printer will be used.
	 * 
	 * @throws ReportSDKPrinterException
	 *             not thrown in this implementation.
	 */
	@Override
	public void setPrinterName(String printerName)
			throws ReportSDKPrinterException
	{
		// An empty name is stored as null, so both null and empty select the default printer.
		if (printerName != null && printerName.length() == 0)
		{
			printerName = null;
		}

		getPrinter().setPrinterName(printerName);
	}

	/**
	 * Gets the number of copies.
	 */
	@Override
	public int getNCopies()
	{
		return getPrinter().getNCopies();
	}

	/**
	 * Sets the number of copies. A {@link javax.print.PrintException} will not be thrown if the copies are
	 * not supported; instead, the copies will be ignored.
	 * 
	 * Copy count must be greater than or equal to 1.
	 */
	@Override
	public void setNCopies(int nCopies)
	{
		// Zero or negative copy counts are rejected here and never reach the Printer.
		if (nCopies < 1)
			throw new IllegalArgumentException("The number of copies must be at least 1.");

		getPrinter().setNCopies(nCopies);
	}

	/**
	 * Gets whether the number of copies will be collated or not.
	 */
	@Override
	public boolean isCollated()
	{
		return getPrinter().isCollated();
	}

	/**
	 * Sets whether the number of copies will be collated or not.
	 * 
	 * @throws ReportSDKPrinterException
	 *             not thrown in this implementation.
	 */
	@Override
	public void setCollated(boolean collated) throws ReportSDKPrinterException
	{
		getPrinter().setCollated(collated);
	}

	/**
	 * Gets duplex setting.
	 */
	@Override
	public PrinterDuplex getDuplex()
	{
		return getPrinter().getDuplex();
	}

	/**
	 * Sets duplex setting.
	 * 
	 * @throws ReportSDKPrinterException
	 *             not thrown in this implementation.
	 */
	@Override
	public void setDuplex(PrinterDuplex duplex) throws ReportSDKPrinterException
	{
		// A null duplex is rejected up front rather than left to the Printer.
		if (duplex == null)
			throw new NullPointerException("Duplex cannot be null.");

		getPrinter().setDuplex(duplex);
	}

	/**
	 * Returns the total pages of the report.
	 */
	@Override
	public int getTotalPageCount(boolean fitHorizontalPages)
	{
		return getPrinter().getTotalPageCount(fitHorizontalPages);
	}

	/**
	 * Returns the total pages needed for the report.
	 */
	@Override
	public int printToGraphics(Graphics g, Paper paper, PrintReportOptions options, int pageIndex)
	{
		try
		{
			// Any scale option other than NoScale counts as scaling. Options must not be null; the
			// NullPointerException that would raise is not caught, because the catch covers only
			// ReportSDKExceptionBase.
			return getPrinter().printToGraphics(g, paper, pageIndex,
			                                    options.getScaleOption() != IPrintOptions.ScaleOptionType.NoScale,
			                                    options.getCenter(),
			                                    options.getFitHorizontalPages());
		}
		catch (ReportSDKExceptionBase e)
		{
			// If an exception occurs, the report has not been set, so the
			// report has 0 pages.
			return 0;
		}
	}

	/**
	 * Returns the paper size being used.
	 */
	@Override
	public PaperSize getPaperSize()
	{
		return getPrinter().getPaperSize();
	}

	/**
	 * Sets the paper size. A {@link javax.print.PrintException} will not be thrown if the paper size is
	 * not supported; instead, the paper size will be ignored.
	 * 
	 * If paperSize equals {@code PaperSizeClass.UNKNOWN}, then the paper size
	 * will be set to the default of the print service being used.
	 * 
	 * If paperSize does not equal {@code PaperSizeClass.UNKNOWN}, then the
	 * PaperSize will be set to the corresponding standard {@link javax.print.attribute.standard.MediaSizeName}.
	 */
	@Override
	public void setPaperSize(PaperSize paperSize)
			throws ReportSDKPrinterException
	{
		getPrinter().setPaperSize(paperSize);
	}

	/**
	 * Returns the paper source from which to print.
	 */
	@Override
	public PaperSource getPaperSource()
	{
		return getPrinter().getPaperSource();
	}

	/**
	 * Sets the paper source to print on. {@link javax.print.attribute.standard.MediaTray} paper sources can be
	 * specified via this method.
	 * 
	 * A {@link javax.print.PrintException} will not be thrown if the paper source is not
	 * supported; instead, the paper source will be ignored.
	 * 
	 * An invalid paper source number will cause printing to fail.
	 */
	@Override
	public void setPaperSource(PaperSource paperSource)
			throws ReportSDKPrinterException
	{
		if (paperSource == null)
			throw new NullPointerException("Paper source cannot be null.");

		getPrinter().setPaperSource(paperSource);
	}

	/**
	 * Set a paper source according to a javax.print tray.
	 * @param printerTray javax.print tray.
	 */
	private void setPaperSource(MediaTray printerTray)
	{
		// No null check here. The only caller passes a tray it has just checked for null.
		getPrinter().setPaperSource(printerTray);
	}
	
	/**
	 * Returns the page range limits on how the pages are printed.  Null means
	 * unlimited.
	 */
	@Override
	public PrintReportOptions.PageRange[] getPageRangeLimits()
	{
		return getPrinter().getPageRangeLimits();
	}

	/**
	 * Sets which pages of the report should be printed. A null parameter means
	 * all pages.
	 */
	@Override
	public void setPageRangeLimits(PrintReportOptions.PageRange[] pageRanges)
			throws ReportSDKPrinterException
	{
		// After this step, null is the only way "all pages" is expressed.
		if (pageRanges != null && pageRanges.length == 0)
			// Ignore nonnull, but empty, arrays by translating them into nulls.
			pageRanges = null;

		if (pageRanges != null)
		// Verify the requested page ranges.
		{
			for (int i = 0; i < pageRanges.length; i++)
			{
				// Ranges are checked in order, and the first bad one throws before anything is
				// stored. A null element throws NullPointerException. Zero is allowed in either
				// bound. Start greater than end is rejected only when end is positive, so {5, 0}
				// passes and {5, 3} throws.
				if (pageRanges[i].start < 0 || pageRanges[i].end < 0)
				// Range requests cannot use negative numbers.
				{
					throw new IllegalArgumentException("Page numbers cannot be negative.");
				}
				else if (pageRanges[i].start > pageRanges[i].end && pageRanges[i].end > 0)
				// If a page is < 1, then it gets converted into an "all pages" meta-range.
				// Otherwise, end pages cannot be less than start pages.
				{
					throw new IllegalArgumentException("The starting page number cannot be bigger than the ending page number.");
				}
			}
		}

		getPrinter().setPageRangeLimits(pageRanges);
	}

	/**
	 * Sets which pages of the report should be printed. A null parameter means
	 * all pages.
	 * 
	 * @throws ReportSDKPrinterException
	 */
	@Override
	public void setPageRangeLimits(PrintReportOptions.PageRange pageRange) throws ReportSDKPrinterException
	{
		PrintReportOptions.PageRange[] pageRanges = null;
		if (pageRange != null)
		{
			// A single range is wrapped in a one-element array so it goes through the same checks.
			// Null stays null and means all pages.
			pageRanges = new PrintReportOptions.PageRange[] {pageRange};
		}
		setPageRangeLimits(pageRanges);
	}

	/**
	 * Gets the job title which will be used by the print query dialog, if used.
	 */
	@Override
	public String getJobTitle()
	{
		return getPrinter().getJobTitle();
	}

	/**
	 * Sets the job title, which will be used by the print query dialog, if used.
	 */
	@Override
	public void setJobTitle(String jobTitle)
	{
		if (jobTitle != null && jobTitle.length() == 0)
			// Ignore nonnull, but empty, strings by converting them to null.
			jobTitle = null;

		getPrinter().setJobTitle(jobTitle);
	}

	/**
	 * Gets the database logon information that is used when verifying the
	 * report.
	 * 
	 * @exception com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase If an error occurred while
	 * getting the collection. The collection was not created in the first
	 * place.
	 */
	@Override
	public ConnectionInfos getDatabaseLogOnInfos() throws ReportSDKExceptionBase
	{
		return getPrinter().getDatabaseLogOnInfos();
	}

	/**
	 * Sets the database logon information that is used when verifying the
	 * report. Subsequent changes to the collection will be ignored unless the
	 * collection is set again.
	 * 
	 * @exception IllegalStateException
	 *                If the report has not yet been set.
	 */
	@Override
	public void setDatabaseLogOnInfos(ConnectionInfos logons)
	{
		// The report source must be set first. The check goes through getReportSource, which also
		// creates the Printer if needed.
		if (getReportSource() == null)
			throw new IllegalStateException("The report source has not yet been set.");
		getPrinter().setDatabaseLogOnInfos(logons);
	}

	/**
	 * Gets the parameter field information that is used when verifying the
	 * report.
	 * 
	 * @exception com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase If the report has not yet
	 * been set.
	 */
	@Override
	public Fields<IParameterField> getParameterFields()
			throws ReportSDKExceptionBase
	{
		return getPrinter().getParameterFields();
	}

	/**
	 * Sets the parameter field information that is used when verifying the
	 * report. Subsequent changes to the collection will be ignored unless the
	 * collection is set again.
	 * 
	 * @exception IllegalStateException
	 *                If the report has not yet been set.
	 */
	@Override
	public void setParameterFields(Fields<IParameterField> parameters)
	{
		// Same precondition as for logon infos: no report source means IllegalStateException.
		if (getReportSource() == null)
			throw new IllegalStateException("The report source has not yet been set.");
		getPrinter().setParameterFields(parameters);
	}

	/**
	 * Gets the selection formula that is used when verifying the report.
	 */
	@Override
	public String getSelectionFormula()
	{
		return getPrinter().getSelectionFormula();
	}

	/**
	 * Sets the selection formula that is used for verifying the report.
	 * 
	 * @exception IllegalStateException
	 *                If the report has not yet been set or is changed.
	 */
	@Override
	public void setSelectionFormula(String formulaText)
	{
		if (getReportSource() == null)
			throw new IllegalStateException("The report source has not yet been set.");
		if (formulaText == null)
			// Put in an empty string and let setSelectionFormula handle
			// the case where it does not need to be applied.
			formulaText = "";
		getPrinter().setSelectionFormula(formulaText);
	}

	/**
	 * Gets the view time selection formula that is used when verifying the
	 * report.
	 */
	@Override
	public String getViewTimeSelectionFormula()
	{
		return getPrinter().getViewTimeSelectionFormula();
	}

	/**
	 * Sets the view time selection formula that is used for verifying the
	 * report.
	 * 
	 * @exception IllegalStateException
	 *                If the report has not yet been set or is changed.
	 */
	@Override
	public void setViewTimeSelectionFormula(String formulaText)
	{
		if (getReportSource() == null)
			throw new IllegalStateException("The report source has not yet been set.");
		if (formulaText == null)
			// Put in an empty string and let setViewTimeSelectionFormula handle
			// the case where it does not need to be applied.
			formulaText = "";
		getPrinter().setViewTimeSelectionFormula(formulaText);
	}

	/**
	 * Gets the Locale used when verifying the report. The default is the
	 * locale returned by java.util.Locale.getDefault().
	 */
	@Override
	public Locale getLocale()
	{
		return getPrinter().getLocale();
	}

	/**
	 * Sets the Locale used when verifying the report.
	 * 
	 * @throws NullPointerException
	 *             If locale is null.
	 */
	@Override
	public void setLocale(Locale locale)
	{
		if (locale == null)
			throw new NullPointerException("Locale cannot be null.");
		getPrinter().setLocale(locale);
	}

	/**
	 * @return The actual report name from within the report source or the empty string.
	 */
	protected String getReportName()
	{
		return getPrinter().getReportName();
	}
	
	/**
	 * @param reportName The actual report name from within the report source.
	 */
	protected void setReportName(String reportName)
	{
		// A null report name is rejected. The getter documents an empty string, never null, as its
		// fallback.
		if (reportName== null)
			throw new NullPointerException("Report name cannot be null.");
		getPrinter().setReportName(reportName);
	}

	/**
	 * Sets the contexts for the <code>IReportPrinter</code>. This order of
	 * arguments is used to resolve conflicts between contexts.
	 */
	@Override
	public void setContexts(List<IRequestContext> contexts)
	{
		getPrinter().setContexts(contexts);
	}

	/**
	 * Adds a listener for printing notifications. Notifications are sent when a
	 * stages completes and when the entire operation is complete. Callbacks are
	 * sent on the helper thread; we do not guarantee that the notification comes
	 * from the thread that called print().
	 * 
	 */
	@Override
	public void addPrintProgressListener(IPrintProgressListener listener)
	{
		getPrinter().addPrintProgressListener(listener);
	}

	/**
	 * Removes a listener from those being notified for print progress. If the
	 * listener was not in the list (or is null), then nothing will happen.
	 */
	@Override
	public void removePrintProgressListener(IPrintProgressListener listener)
	{
		getPrinter().removePrintProgressListener(listener);
	}

	/**
	 * Removes all print listeners from the list of being notified of printing
	 * status.
	 */
	@Override
	public void removeAllPrintProgressListeners()
	{
		getPrinter().removeAllPrintProgressListeners();
	}
	
	/**
	 * Prints the report using the default printing options specified by setX().
	 * 
	 * @throws NullPointerException
	 *             If the report source has not been set.
	 */
	private void print(boolean merge) throws ReportSDKExceptionBase
	{
		// The merge flag decides whether the current property settings are combined with the print
		// run. print(PrinterJob) passes false; the other entry points pass true.
		getPrinter().print(merge);
	}
	
	/**
	 * Prints the report using the default printing options specified by setX().
	 * 
	 * @throws NullPointerException
	 *             If report has not been set.
	 */
	@Override
	public void print() throws ReportSDKExceptionBase
	{
		print(true);
	}

	/**
	 * Prints the report using the specified PrinterJob object and the current
	 * property settings for other properties.
	 * 
	 * @param job
	 *            The PrinterJob object to use for printing the report.
	 */
	@Override
	public void print(PrinterJob job) throws ReportSDKExceptionBase
	{
		try
		{
			// The job is kept only for this call. The finally block clears it even when printing
			// throws, so a later print() will not reuse it.
			getPrinter().setPrinterJob(job);
			print(false); //  Do not merge with the current options.
		}
		finally
		{
			// Clear internal printerJob setting after it goes out of scope.
			getPrinter().setPrinterJob(null);
		}
	}

	/**
	 * Prints the report using the specified option object and the current
	 * property settings for other properties.
	 * 
	 * @param options
	 *            The PrintReportOptions containing the settings with which to
	 *            print.
	 * @throws NullPointerException
	 *             If options is null.
	 */
	@Override
	public void print(PrintReportOptions options) throws ReportSDKExceptionBase
	{
		print(null, options);
	}

	/**
	 * Prints the report using the specified PrinterJob object and the current
	 * property settings for other properties.
	 * 
	 * @param job The PrinterJob object to use for printing the report; 
     * it could be null.
	 * @param options The PrintReportOptions containing the settings with which to
	 *            print.
	 * @throws NullPointerException
	 *             If options is null.
	 */
	@Override
	public void print(PrinterJob job, PrintReportOptions options)
			throws ReportSDKExceptionBase
	{
		try
		{
			// Options are applied through the public setters, so they get the same checks as
			// direct calls. If one throws, for example copies below 1, a null duplex or a bad page
			// range, the settings applied before it stay on the reused Printer.
			Printer printer = getPrinter();
			if (job != null)
			{
				printer.setPrinterJob(job);
			}
			
			// A null options object fails here with NullPointerException, after the job may
			// already be set. The finally block still clears the job.
			setPrinterName(options.getPrinterName());
			setJobTitle(options.getJobTitle());
			setNCopies(options.getNumberOfCopies());
			setCollated(options.getCollated());
			printer.setUsePrinterDefaultCollationOption(options.getUsePrinterDefaultCollationOption());
			setDuplex(options.getPrinterDuplex());
			setPaperSize(options.getPaperSize());

			printer.setMediaSizeName(null);
			
			printer.setScale(options.getScaleOption() != IPrintOptions.ScaleOptionType.NoScale);
			printer.setCenter(options.getCenter());
			printer.setFitHorizontalPages(options.getFitHorizontalPages());

			// See if there are tray specific options.  If so, then, go with these
			// instead of any general paper source options.
			MediaTray mediaTray = options.getMediaTray();
			if (mediaTray != null)
			{
				setPaperSource(mediaTray);
			}
			else
			{
				setPaperSource(options.getPaperSource());
			}
			
			// A count of zero leaves ranges null, which prints all pages. Each range is still
			// checked by setPageRangeLimits.
			PrintReportOptions.PageRange[] ranges = null;
			int nRanges = options.getPrinterPageRangeCount();
			// If the page range count is zero, then this implies that no
			// page ranges were set.
			if (nRanges > 0)
			{
				ranges = new PrintReportOptions.PageRange[nRanges];
				for (int i = 0; i < nRanges; i++)
				{
					ranges[i] = options.getNthPrinterPageRange(i);
				}
			}

			setPageRangeLimits(ranges);
			print(true); // Merge with the current options.
		}
		finally
		{
			// Clear internal printerJob setting after it goes out of scope.
			getPrinter().setPrinterJob(null);
		}
	}

	/**
	 * The Printer is created on first use and kept afterwards. All settings made through this bean
	 * live in that one instance and carry over between print calls.
	 */
	private Printer getPrinter()
	{
		if (printer == null)
		{
			printer = new Printer();
		}
		return printer;
	}
	private Printer printer;

	/**
	 * Find available tray media slots. If printerName is empty or null then the
	 * default printer is used.
	 * 
	 * @return A list of all the available media slots for the selected printer.
	 */
	public static List<Media> findAvailableMediaTrays(String printerName)
	{
		// The result is null when no print service matches or it reports no supported Media. It is
		// an empty list when media exist but none are trays.
		List<Media> mediaTrays = null;

		PrintService printService = findPrintService(printerName);

		if (printService != null)
		{
			// Get the supported attributes
			Media[] media = (Media[])
				printService.getSupportedAttributeValues(Media.class, null, null);

			if (media == null)
			{
				// No attributes found so you can't set anything.
				return mediaTrays;
			}

			mediaTrays = new ArrayList<Media>();

			// Traverse the list of attributes find tray slots.
			for (int i = 0; i < media.length; i++)
			{
				// Only MediaTray values are kept. Other Media kinds, such as MediaSizeName, are
				// skipped.
				if (media[i] instanceof MediaTray)
				{
					// This is a tray.  Add it to the MediaTray list.
					mediaTrays.add(media[i]);
				}
			}
		}
		return mediaTrays;
	}

	static PrintService findPrintService(String name)
	{
		// Null and empty both select the default printer's service. That service can itself be
		// null when no default printer exists.
		if (name == null || name.length() == 0)
		{
			// Get the print service for the default printer.
			return PrinterJob.getPrinterJob().getPrintService();
		}

		PrintService[] printServices = PrinterJob.lookupPrintServices();
		for (int i = 0; i < printServices.length; i++)
		{
			PrintService service = printServices[i];
			PrintServiceAttribute printerName =
				service.getAttribute(PrinterName.class);

			// Names are compared ignoring case. The first matching service wins, and null is
			// returned when none match.
			if (printerName != null && name.equalsIgnoreCase(((PrinterName) printerName).getValue()))
			{
				// Found the printer.
				return service;
			}
		}

		return null;
	}

	@Override
	public void cancel() throws ReportSDKExceptionBase
	{
		getPrinter().cancel();
	}
}
