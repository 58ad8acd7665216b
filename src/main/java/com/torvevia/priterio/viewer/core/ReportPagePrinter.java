package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Twips;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.torvevia.priterio.printer.bean.Printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Prints the pages of a report document: it reads each page's records through the document's
 * channel, counts the pages, and draws a page's objects on a graphics in the page format of the
 * paper, scaled or centred as asked. A page wider than the paper is printed on several sheets
 * side by side unless it is fitted to the paper's width. The printer device itself is reached
 * through the Java print service of its name.
 */
public class ReportPagePrinter
{
    private static final int pageCommand = 1;
    private static final int landscapeOrientation = 2;

    /**
     * The objects that a page's records were read into, and how far they reach.
     */
    private static class Page
    {
        final List<EMPageObject> objects = new ArrayList<EMPageObject>();
        EMPrinterInfo printerInfo;
        int width;
        int height;
    }

    public ReportPagePrinter(PrinterJob printerJob) {
        this.printerJob = printerJob;
    }
    public ReportPagePrinter() {
    }

    private PrinterJob printerJob;
    private String printerName;
    private boolean center;
    private boolean fitHorizontalPages;
    private Paper printerPaper;
    private boolean scale;
    private List<IRequestContext> contexts;
    private ReportDocument reportDocument;
    private String jobTitle;
    private PrintObserver printObserver;
    private List<Page> pages;
    private volatile boolean stopped;

    public void setCenter(boolean center) { this.center = center; }
    public void setFitHorizontalPages(boolean fitHorizontalPages) { this.fitHorizontalPages = fitHorizontalPages; }
    public void setPrinterPaper(Paper printerPaper) { this.printerPaper = printerPaper; }
    public void setScale(boolean scale) { this.scale = scale; }
    public void setContexts(List<IRequestContext> contexts) { this.contexts = contexts; }

    /**
     * The printer that the job prints on: the name given, else the name of the job's print
     * service; null where there is none.
     */
    public String getPrinterName()
    {
        if (printerName != null)
        {
            return printerName;
        }
        PrintService service = getPrinterJob().getPrintService();
        return service == null ? null : service.getName();
    }

    /**
     * Prints on the print service of that name (case aside); a name that no service has is
     * refused.
     */
    public void setPrinterName(String printerName) throws PrinterException
    {
        for (PrintService service : PrinterJob.lookupPrintServices())
        {
            if (service.getName().equalsIgnoreCase(printerName))
            {
                getPrinterJob().setPrintService(service);
                this.printerName = printerName;
                return;
            }
        }
        throw new PrinterException("There is no printer named \"" + printerName + "\"");
    }

    /**
     * Takes the document to print; its pages are read again when they are next needed.
     */
    public void initializePrinterJob(ReportDocument reportDocument, String name, Printer printer) throws PrinterException
    {
        if (reportDocument == null)
        {
            throw new PrinterException("No report is open");
        }
        this.reportDocument = reportDocument;
        this.jobTitle = name;
        this.printObserver = printer;
        this.pages = null;
        this.stopped = false;
    }

    /**
     * The number of sheets that the report's pages take: one a page where pages are fitted to the
     * paper's width or scaled to the paper, else as many as the widest part of each page needs side by side.
     */
    public int getTotalPages(boolean fitHorizontal) throws PrinterException
    {
        int total = 0;
        for (Page page : getPages())
        {
            total += fitHorizontal || scale ? 1 : getNSheets(page);
        }
        return total;
    }

    /**
     * The page format of the sheet: the paper set (else the job's default paper) in the
     * orientation that the page's printer record gives.
     */
    public PageFormat getPageFormat(int pageIndex)
    {
        EMPrinterInfo printerInfo = null;
        try
        {
            int[] pageAndSheet = findSheet(pageIndex);
            if (pageAndSheet != null)
            {
                printerInfo = getPages().get(pageAndSheet[0]).printerInfo;
            }
        }
        catch (PrinterException e)
        {
            // the report cannot be read: the paper's own format stays
        }
        return makePageFormat(printerInfo);
    }

    private PageFormat makePageFormat(EMPrinterInfo printerInfo)
    {
        PageFormat pageFormat = printerJob != null ? printerJob.defaultPage() : new PageFormat();
        if (printerPaper != null)
        {
            pageFormat.setPaper(printerPaper);
        }
        boolean landscape = printerInfo != null && printerInfo.getPaperOrientation() == landscapeOrientation;
        pageFormat.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return pageFormat;
    }

    /**
     * Draws the sheet of that index (from 0) on the graphics, whose units are points, and gives
     * the number of sheets of the report; a sheet past the last draws nothing.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
        if (stopped)
        {
            throw new PrinterAbortException("Printing was stopped");
        }
        int totalPages = getTotalPages(fitHorizontalPages);
        int[] pageAndSheet = findSheet(pageIndex);
        if (pageAndSheet == null)
        {
            return totalPages;
        }
        Page page = getPages().get(pageAndSheet[0]);
        double sheetWidth = pageFormat.getImageableWidth();
        double sheetHeight = pageFormat.getImageableHeight();
        double pageWidth = page.width / 20.0;
        double pageHeight = page.height / 20.0;

        double factor = 1;
        if (scale && pageWidth > 0 && pageHeight > 0)
        {
            factor = Math.min(sheetWidth / pageWidth, sheetHeight / pageHeight);
        }
        else if (fitHorizontalPages && pageWidth > sheetWidth)
        {
            factor = sheetWidth / pageWidth;
        }

        Graphics2D g = (Graphics2D) graphics.create();
        try
        {
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g.clip(new Rectangle2D.Double(0, 0, sheetWidth, sheetHeight));
            if (center)
            {
                g.translate(Math.max(0, (sheetWidth - pageWidth * factor) / 2), Math.max(0, (sheetHeight - pageHeight * factor) / 2));
            }
            g.translate(-pageAndSheet[1] * sheetWidth, 0);
            g.scale(factor, factor);

            Twips twips = new Twips(g);
            twips.setNTwipsPerPixel(20);
            for (EMPageObject object : page.objects)
            {
                object.draw(g, twips);
            }
        }
        finally
        {
            g.dispose();
        }
        if (printObserver != null)
        {
            printObserver.printingPage(pageIndex + 1, totalPages, true);
        }
        return totalPages;
    }

    /**
     * Prints the document on the job's printer as the job is set up already.
     */
    public int print(ReportDocument reportDocument, String name, Printer printer) throws PrinterException
    {
        initializePrinterJob(reportDocument, name, printer);
        return printJob(getPrinterJob(), null);
    }

    /**
     * Prints the document on the job's printer with these settings.
     */
    public int print(ReportDocument reportDocument, String jobTitle, int nCopies, Paper paper, PrintRequestAttributeSet attributes, Printer printer) throws PrinterException
    {
        initializePrinterJob(reportDocument, jobTitle, printer);
        if (paper != null)
        {
            printerPaper = paper;
        }
        PrinterJob job = getPrinterJob();
        if (jobTitle != null)
        {
            job.setJobName(jobTitle);
        }
        job.setCopies(nCopies);
        return printJob(job, attributes);
    }

    /**
     * Stops the printing at the next sheet.
     */
    public void stop()
    {
        stopped = true;
        if (printerJob != null)
        {
            printerJob.cancel();
        }
    }

    private int printJob(PrinterJob job, PrintRequestAttributeSet attributes) throws PrinterException
    {
        final int totalPages = getTotalPages(fitHorizontalPages);
        job.setPageable(new Pageable()
        {
            public int getNumberOfPages()
            {
                return totalPages;
            }

            public PageFormat getPageFormat(int pageIndex)
            {
                return ReportPagePrinter.this.getPageFormat(pageIndex);
            }

            public Printable getPrintable(int pageIndex)
            {
                return new Printable()
                {
                    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
                    {
                        if (pageIndex >= totalPages)
                        {
                            return NO_SUCH_PAGE;
                        }
                        ReportPagePrinter.this.print(graphics, pageFormat, pageIndex);
                        return PAGE_EXISTS;
                    }
                };
            }
        });
        if (attributes == null)
        {
            job.print();
        }
        else
        {
            job.print(attributes);
        }
        return totalPages;
    }

    private PrinterJob getPrinterJob()
    {
        if (printerJob == null)
        {
            printerJob = PrinterJob.getPrinterJob();
        }
        return printerJob;
    }

    /**
     * The sheets that a page takes side by side on the paper's imageable width.
     */
    private int getNSheets(Page page)
    {
        double sheetWidth = makePageFormat(page.printerInfo).getImageableWidth();
        return sheetWidth <= 0 ? 1 : Math.max(1, (int) Math.ceil(page.width / 20.0 / sheetWidth));
    }

    /**
     * The page (from 0) and the sheet within it of a sheet index; null past the last sheet.
     */
    private int[] findSheet(int sheetIndex) throws PrinterException
    {
        List<Page> allPages = getPages();
        for (int pageN = 0; pageN < allPages.size(); ++pageN)
        {
            int nSheets = fitHorizontalPages || scale ? 1 : getNSheets(allPages.get(pageN));
            if (sheetIndex < nSheets)
            {
                return sheetIndex < 0 ? null : new int[] {pageN, sheetIndex};
            }
            sheetIndex -= nSheets;
        }
        return null;
    }

    /**
     * The report's pages, read from page 1 on until the channel has no next page (a request that
     * ends with a message, such as that of a report source's error, which its channel then throws).
     * A page whose records cannot be read ends in a PrinterException.
     */
    private List<Page> getPages() throws PrinterException
    {
        if (reportDocument == null)
        {
            throw new PrinterException("No report is open");
        }
        if (pages == null)
        {
            List<Page> read = new ArrayList<Page>();
            for (int pageN = 1; ; ++pageN)
            {
                final Page page = new Page();
                RecordRequest request = new RecordRequest(pageCommand, null, pageN);
                reportDocument.getReportChannel().startRequest(request, new RecordConsumer()
                {
                    public void setRequest(RecordRequest request)
                    {
                    }

                    public void setProducer(RecordSource producer)
                    {
                    }

                    public void consume(E_Object object, ServerMessage message)
                    {
                        if (object instanceof EMPageObject)
                        {
                            EMPageObject pageObject = (EMPageObject) object;
                            page.objects.add(pageObject);
                            page.width = Math.max(page.width, pageObject.getRight());
                            page.height = Math.max(page.height, pageObject.getBottom());
                        }
                        else if (object instanceof EMPrinterInfo)
                        {
                            page.printerInfo = (EMPrinterInfo) object;
                        }
                    }
                });
                if (request.getException() != null)
                {
                    throw (PrinterException) new PrinterException("Page " + pageN + " cannot be read: " + request.getErrorMessage()).initCause(request.getException());
                }
                if (request.getErrorMessage() != null)
                {
                    // no such page: the report ends before it
                    break;
                }
                read.add(page);
            }
            pages = read;
        }
        return pages;
    }
}
