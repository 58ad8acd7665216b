package com.dranetor.reports.formatter.formatter.drawing;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.formatter.formatter.FormatterResources;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IFormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.concurrent.CancellationException;

import org.apache.log4j.Logger;

/**
 * This class provides core functionalities  for printing of a report.
 * Implements a driver
 * for the print job.
 *
 */
public class ReportPrinter implements Printable {

    /**
     * Logger for this class
     */
    private static final Logger logger = Logger.getLogger("com.dranetor.reports.formatter.formatter.drawing.ReportPrinter");

    /**
     * Page formatter used to format pages. This is NEVER null.
     */
    private final IPageFormatter formatter;
    
    /**
     * Progress reporting; may be null.
     */
    private final IDocumentProgress progress;
    /**
     * Starting at -1 makes the first printed page always count. Repeated print calls for the same
     * page are then counted only once.
     */
    private int lastPageNumber = -1;
    
    /**
     * Creates a new <code>ReportPrinter</code>.
     *
     * @param formatterArg Formatter for formatting pages
     * @param iDocumentProgress Progress reporting
     */
    public ReportPrinter(IPageFormatter formatterArg, IDocumentProgress iDocumentProgress) {
        CrystalAssert.ASSERT(formatterArg != null);
        formatter = formatterArg;
        progress = iDocumentProgress;
    }

    // -----------------------------------------------------------------------------
    // Printable implementation
    // -----------------------------------------------------------------------------

    /**
     * Prints the specified page using the given graphics context and the given
     * page format.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageNumber) throws PrinterException {
        Graphics2D g2d = (Graphics2D) g;
        try {
            // Subclasses may map the printer page index to a different report page here.
            IFormattedPage page = getPage(pageNumber);
            if (page == null) {
                return NO_SUCH_PAGE;
            }
            boolean b = paintPage(page, g2d, pageFormat);
            if (!b) {
                return NO_SUCH_PAGE;
            }
            updatePrintProgress(page);
            return Printable.PAGE_EXISTS;
        }
        catch (CancellationException ce) {
            // Cancellation is rethrown unwrapped, so callers can tell it apart from a failure.
            // Every other exception is logged and wrapped.
            if (logger.isInfoEnabled()) {
                logger.info("Printing cancelled", ce);
            }
            throw ce;
        }
        catch (Exception e) {
            logger.error("Failed to print page", e);
            throw new GeneralException("JRC00005019", "", FormatterResources.getFactory(), 
                                        "PrintingFailed", e);
        }
    }

    /**
     * Paints the page into the graphics context.
     *
     * @param page page to paint
     * @param g2d graphics context to receive the image
     * @param pageFormat specifies the printed page format.
     * @return whether the page needs be printed. If the page doesn't need to be printed - no such page - then return false.
     */
    boolean paintPage(IFormattedPage page, Graphics2D g2d, PageFormat pageFormat) {
        assert page != null;
        page.paint(g2d);
        return true;
    }

    /**
     * Gets a page based on a page number. It relies on the page formatter to position itself on the right page.
     *
     * @param pageIndex (0 based) index of printer page.
     * @return  the formatted page at the specified pageNumber if that page exists or null if there is no page for the given
     * page number.
     * @throws CrystalException if an error happens when formatting the page.
     */
    IFormattedPage getPage(int pageIndex) throws CrystalException {
        // Cancellation is checked once per requested page, before any formatting.
        if (progress != null) {
            progress.checkForCancel();
        }
        // The formatter numbers pages from 1, so index 0 is page 1.
        int realPageNum = 1 + pageIndex;
        
        int movedTo = formatter.moveToPageN(realPageNum);
        // If the formatter cannot reach the exact page, for example past the last page, this
        // counts as no page.
        if (movedTo != realPageNum) {
            return null;
        }
        IFormattedPage fp = formatter.formatPage(false);
        // A page without a section, as a report's that suppresses printing where it has no
        // records, is no page to print.
        if (fp instanceof FormattedPage && ((FormattedPage) fp).getChildCount() == 0) {
            return null;
        }
        return fp;
    }

    /**
     * Updates the print progress for the current page.
     *
     * @param page Page that has been printed.
     */
    private void updatePrintProgress(IFormattedPage page) {       
        // The "pages_printed" count is read back from the progress status, and a missing or
        // non-Integer status counts as 0.
        if (progress != null && lastPageNumber != page.getPageNumber()) {
            int n = 0;
            Object status = progress.getStatus("pages_printed");
            if (status instanceof Integer) {
                n = ((Integer)status).intValue();
            }
            assert n >= 0;
            ++n;
            if (logger.isDebugEnabled()) {
                logger.debug("Page " + n + " has been printed.");
            }
            progress.setStatus("pages_printed",n);
            
            lastPageNumber = page.getPageNumber();
            progress.setStatus("current_print_page_number", lastPageNumber);
        }
    }

  
  
}
