package com.dranetor.reports.formatter.formatter.drawing;

import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.PrintAlgorithm;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.formatter.formatter.paginator.IFormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a <code>Pageable</code> for page printing.
 *
 */
public class ReportPagePrinter extends ReportPrinter implements Pageable {

    private PrintSettings settings;
    private PageMappingState pageMapping;
    /**
     * Set by getPage and read by paintPage, so paintPage draws the horizontal slice of whichever
     * printer page getPage resolved last. ReportPrinter.print always calls them in that order.
     */
    private int horizontalIndex = 0;
    private final PageRenderer renderer = new PageRenderer();
    /**
     * Becomes true when a printer page cannot be mapped, and false again on the next successful
     * lookup.
     */
    private boolean complete = false;

    /**
     * @param formatter
     * @param progress
     * @param _shrinkToFit
     * @param _centerOnPage
     * @param _fullSize
     * @param _paper
     * @param pageIndexes an <code>IntegerPairArray</code> to iterate on.
     * @param startPageNumberOffSet the printer page index of the first mapped page.
     */
    public ReportPagePrinter(IPageFormatter formatter, IDocumentProgress progress, boolean _shrinkToFit, boolean _centerOnPage, boolean _fullSize, Paper _paper, IntegerPairArray pageIndexes, int startPageNumberOffSet) {
        super(formatter, progress);
        settings = new PrintSettings(_shrinkToFit, _centerOnPage, _fullSize, _paper);
        pageMapping = new PageMappingState(pageIndexes, startPageNumberOffSet);
        horizontalIndex = 0;
        complete = false;
    }

    /**
     * Gets a page based on a page number.
     *
     * @param printerPageIndex index of printer page.
     * @return <code>IFormattedPage</code> at the specified <code>pageNumber</code> index.
     */
    @Override
    IFormattedPage getPage(int printerPageIndex) throws CrystalException {
        // A lookup past the pages mapped so far formats further report pages.
        PageIndexPair pageIndex = pageMapping.lookupPageIndex(printerPageIndex);
        if (pageIndex == null) {
            complete = true;
            return null;
        }
        else {
            complete = false;
        }
        // The vertical index is a 0-based report page index, not a printer page index.
        IFormattedPage ifp = getFormattedPage(pageIndex.verticalIndex);
        // Save horizontal index for paint method.
        horizontalIndex = pageIndex.horizontalIndex;
        return ifp;
    }

    /**
     * Draw a page
     *
     * @param page IFormattedPage to draw
     * @param g2d java.awt.Graphics2D to draw to
     */
    @Override
    boolean paintPage(IFormattedPage page, Graphics2D g2d, PageFormat pageFormat) {
        return renderer.renderPage(page, g2d, pageFormat, horizontalIndex, settings);
    }

    /**
     * The number of pages is not known in advance.
     */
    public int getNumberOfPages() {
        // Pages are mapped lazily, so the job keeps requesting pages until print returns
        // NO_SUCH_PAGE.
        return UNKNOWN_NUMBER_OF_PAGES;
    }

    /**
     * Gets the <code>Printable</code> for a page.
     *
     * @param printablePageNumber Current page from the range given by
     * <code>getNumberOfPages<code>.
     * @return This.
     */
    public Printable getPrintable(int printablePageNumber) throws IndexOutOfBoundsException {
        // A single object serves every page. The per-page state lives in horizontalIndex and the
        // page mapping.
        return this;
    }

    /**
     * Returns the <code>java.awt.PageFormat</code> for the specified page.
     *
     * @param pageNumber Page number to look at
     * @return <code>java.awt.PageFormat</code> for the specified page
     */
    public PageFormat getPageFormat(int pageNumber) throws IndexOutOfBoundsException {
        IFormattedPage page = null;
        try {
            // This goes through getPage, so it formats pages and updates horizontalIndex and
            // complete as side effects.
            page = getPage(pageNumber);
        }
        catch (Exception ignoreException) {
            //If we break here, we get no page format for a non-existent page (i.e. when pageNumber is
            //beyond the last page).
        }
        PageFormat pf = new PageFormat();
        // A page that cannot be mapped gets a default PageFormat, without the configured paper.
        if (page == null) {
            return pf;
        }
        pf.setPaper(settings.paper);
        switch (page.getPageOrientation()) {
        case landscape:
            pf.setOrientation(PageFormat.LANDSCAPE);
            break;
        case portrait:
            pf.setOrientation(PageFormat.PORTRAIT);
            break;
        case reverseLandscape:
            pf.setOrientation(PageFormat.REVERSE_LANDSCAPE);
            break;
            //If this is not set, we use Java's default value.
        }
        return pf;
    }

    /**
     * Formats the page.
     *
     * @param pageNumber (0 based) Page to format.
     */
    protected IFormattedPage getFormattedPage(int pageNumber) throws CrystalException {
        // Calls the base lookup directly with a report page index, bypassing the printer-page
        // mapping that getPage overrides.
        return super.getPage(pageNumber);
    }
    
    /**
     * @return true if the last requested printer page could not be mapped to a page.
     */
    public boolean isComplete() {
        return complete;
    }

    /**
     * @return The last printer page number available so far.
     */
    public int getLastPrinterPageIndex() {
        // With nothing mapped yet, this is startPageNumberOffSet - 1.
        return  pageMapping.pageList.getLastPrinterPage();
    }
    

    public Object getPageMappingInfo() {
        return pageMapping;
    }

    /**
     * Only objects from getPageMappingInfo are taken, and anything else, including null, keeps the
     * current mapping. PageMappingState is an inner class, so a restored state keeps formatting
     * through the printer that created it and uses that printer's settings.
     */
    public void setPageMappingInfo(Object mappingInfo) {
        if (mappingInfo instanceof PageMappingState) {
            pageMapping = (PageMappingState) mappingInfo;
        }
    }
 
    /**
     * Maps printer page number to specific physical page and horizontal index.
     */
    private class PageMappingState {
        
        // The printer pages mapped so far.
        private PrinterPageList pageList;
        private final PageRangeCursor cursor; 
        
        /**
         * @param pageIndexes the page ranges to print; <code>null</code> or empty prints all pages.
         * @param startPageNumberOffSet the printer page index of the first mapped page.
         */
        private PageMappingState(IntegerPairArray pageIndexes, int startPageNumberOffSet) {
            cursor = new PageRangeCursor(pageIndexes);
            pageList = new PrinterPageList(startPageNumberOffSet);
        }
        
        
        /**
         * @param printerPageIndex page index from printers standpoint.
         * @return the horizontal and vertical page index pair, or <code>null</code> if there is none.
         * @throws CrystalException
         */
        private  PageIndexPair lookupPageIndex(int printerPageIndex) throws CrystalException {
            // Already mapped pages are answered from the list, and only unmapped ones trigger
            // formatting.
            PageIndexPair pageIndex = pageList.getPageIndex(printerPageIndex);
            if (pageIndex == null) {
                pageIndex = loadPageIndex(printerPageIndex);
            }
            return pageIndex;
        }
        
        /**
         * Formats further pages taken from the cursor and maps their horizontal pages
         * until the given printer page is mapped.
         * 
         * @param printerPageIndex
         * @return the page index pair, or <code>null</code> if no more pages are available.
         * @throws CrystalException
         */
        private  PageIndexPair loadPageIndex(int printerPageIndex) throws CrystalException {
            PageIndexPair pageIndex;
            while (true) {
                // Each report page appends all of its horizontal slices in order until the
                // requested printer page exists. For example, with offset 0 and 3 slices per page,
                // printer page 4 maps to report page 1, slice 1.
                int pageNumber = cursor.nextPageNumber();
                if(pageNumber < 0) {
                    return null;
                }
                IFormattedPage page = ReportPagePrinter.this.getFormattedPage(pageNumber);
                // A page the formatter cannot supply ends the mapping, which is how the print-all
                // mode ends.
                if (page == null ) { return null; }
                // Full size prints a whole row on one sheet, so each report page maps to exactly
                // one printer page.
                int nHorizontalPages = settings.fullSize?1: page.getNHorizontalPages();
                for (int i = 0; i < nHorizontalPages; i ++) {
                     pageList.addPageIndex(new PageIndexPair(pageNumber, i));
                }
                pageIndex = pageList.getPageIndex(printerPageIndex);
                if (pageIndex != null) {
                    return pageIndex;
                }
            }
        }
        
    }
   
    /**
     * Represents the pages from the printers standpoint, i.e. an array of pages that go from left to right.
     * In the list, two consecutive elements with the same vertical page number means that are the pages that belong to 
     * the same row of pages.
     * 
     */
    private static class PrinterPageList {

        /** A collection of the page index pairs in the order the printer will print the pages.*/
        private final List<PageIndexPair> pages =  new ArrayList<PageIndexPair>();
        private final int startOffset;
        private PrinterPageList(int startPageNumberOffSet) {
            startOffset = startPageNumberOffSet;
        }
        /**
         * 
         * Add a page index.
         * @param pageIndex the index of the page to add. Should not be null.
         * 
         */
        private void addPageIndex(PageIndexPair pageIndex) {
            assert pageIndex != null : "Should not add a null page index pair.";
            pages.add(pageIndex);
        }

        /**
         * 
         * @param printerPageIndex
         * @return page index pair, or <code>null</code> if it is not mapped yet.
         */
        private PageIndexPair getPageIndex(int printerPageIndex) {
            assert printerPageIndex >= startOffset : "printerPageIndex should be greater or equal to startPageNumberOffSet";
            // For example, offset 5 and printer page 7 give element 2.
            int arrayIndex = printerPageIndex - startOffset;
             if (arrayIndex >= pages.size()) {
                 return null;
             }
             return pages.get(arrayIndex);
        }
        
        /**
         * @return The last printer page number available. 
         */
        private int getLastPrinterPage() {
            // For example, offset 5 with 3 entries gives 7.
            return startOffset + pages.size() - 1;
        }
        
    }
    
    /**
     * Cursor to keep track of page sequence to print based on page ranges.
     */
    private static class PageRangeCursor {
        // The page ranges to tell us which pages to print and the sequence.
        // This is null if no page ranges are specified (i.e. print all).
          private IntegerPairArray ranges = null;
          
          // The current page in the current range; 0 if no range is being traversed.
          private int currentPage = 0;
          
          /**
           * 
           * @param pageIndexes could be null
           */
           private PageRangeCursor(IntegerPairArray pageIndexes) {
               if (pageIndexes == null || pageIndexes.isEmpty()) {
                   ranges = null;
               }
               else {
                   // The caller's array is kept, not copied. nextPageNumber removes finished
                   // ranges from it, so the caller's array empties as printing proceeds.
                   ranges = pageIndexes;
               }
               currentPage = 0;
           }
           
           
        /**
         * Walks through each range from its first to its last page, then removes
         * the range and continues with the next one.
         * 
         * @return next page number (0 based), or -1 if all ranges are done.
         */
        private int nextPageNumber() {
            // With no ranges, this yields 0, 1, 2, ... without end. The end is detected when the
            // formatter returns no page.
            if (ranges == null) {
                currentPage++;
            	return currentPage - 1;
            }
            if (ranges.isEmpty()) {
                    return -1;
            }
            // Range bounds are 1-based and returned 0-based. Range (3,5) yields 2, 3, 4; range
            // (5,3) yields 4, 3, 2; and range (4,4) yields 3 and is removed at once.
            int start = ranges.getFirst( 0);
            int end = ranges.getSecond(0);
            assert start > 0 && end > 0 : "Failed assertion: start > 0 && end > 0";
            if(currentPage <= 0)  {
                currentPage = start;
            }
            else {
                // Move backwards if the end number of page is less than the start number.
                currentPage = currentPage + ((start < end) ? 1: -1);
            }
            int result = currentPage -1 ;
            if (currentPage == end) {
               // Move to the next element in the array.
               ranges.remove(0);
               currentPage = 0;
            }            
            return result;
        }
    }
    
    /**
     * Page renderer.
     */
    private static class PageRenderer {
        
        /**
         * Draw a page
         * 
         * @param page  page to draw
         * @param printGraphics   Graphics to draw to
         */
        boolean renderPage(IFormattedPage page, Graphics2D printGraphics, PageFormat pageFormat,
                                         int horizontalPageNumber, PrintSettings settings) {
            assert page != null && printGraphics != null && pageFormat != null && settings != null;
            // A null layout makes print report NO_SUCH_PAGE for this page.
            PrintAlgorithm.PrintLayoutInfo panel = layOutPage(page, pageFormat, settings);
            if (panel == null) {
                return false;
            }

            //Save the transform so that it can be restored after painting.
            AffineTransform savedTransform = printGraphics.getTransform();
           
            setupGraphics(page, printGraphics, horizontalPageNumber, panel, settings);
            
            page.paintLayers(printGraphics);
            // Set the transform back the way it was
            printGraphics.setTransform(savedTransform);

            // Final zero-size drawing call in white after the page content.
            printGraphics.setColor(Color.white);
            printGraphics.fillOval(0, 0, 0, 0);
            return true;
        }
        
        private static void setupGraphics(IFormattedPage page, Graphics2D printGraphics, int horizontalPageNumber, PrintAlgorithm.PrintLayoutInfo panel, PrintSettings settings) {
            // Scaling comes first, so the translation and clip below are in scaled point units.
            printGraphics.scale(panel.scalingFactor, panel.scalingFactor);
            Margins pageMargins = page.getPageMargins();
            int leftMargin = (pageMargins == null) ? 0 : pageMargins.getLeft(); 
            int rightMargin = (pageMargins == null) ? 0 : pageMargins.getRight();
            
            int topMargin = (pageMargins == null) ? 0 : pageMargins.getTop();
            int bottomMargin = (pageMargins == null) ? 0 : pageMargins.getBottom();
            
            // Slice n starts n printable widths to the right, and translating by the negative
            // offset brings it to the origin. For example, a 12240-twip design width with 720-twip
            // side margins gives 10800 per slice, so slice 2 starts at 21600.
            int originXOffset = horizontalPageNumber * (page.getDesignPageSize().getWidth() -leftMargin -rightMargin );
            originXOffset = settings.fullSize ? 0 : originXOffset; 
            int viewWidth = settings.fullSize ?  page.getContentRect().getWidth()  : (page.getDesignPageSize().getWidth() -leftMargin -rightMargin); 
            int viewHeight =settings.fullSize ?  page.getContentRect().getHeight(): (page.getDesignPageSize().getHeight()-topMargin -bottomMargin);
            printGraphics.translate(Twip.TwipsToPoints(panel.twipOrigin.x - originXOffset),  Twip.TwipsToPoints(panel.twipOrigin.y));
            // The white background is drawn only on graphics that Environment does not report as
            // printer graphics.
            if (!Environment.isPrinterGraphics(printGraphics)) {
                // Fill in, in white, the area the page would cover
                printGraphics.setColor(Color.white);
                printGraphics.fill(new Rectangle2D.Double(Twip.TwipsToPoints(originXOffset - leftMargin) ,
                                                          Twip.TwipsToPoints(-topMargin),
                                                          Twip.TwipsToPoints(viewWidth + leftMargin +  rightMargin),
                                                          Twip.TwipsToPoints(viewHeight + topMargin +  bottomMargin)));

            }
            // Clip to the visible part of the page.
            printGraphics.clip(new Rectangle2D.Double(Twip.TwipsToPoints(originXOffset), 0, Twip.TwipsToPoints(viewWidth), Twip.TwipsToPoints(viewHeight)));
           
        }
        
        
        private PrintAlgorithm.PrintLayoutInfo layOutPage(final IFormattedPage page, final PageFormat pageFormat, PrintSettings settings) {
            //
            // lay out the page
            //
            PrintAlgorithm.PrintLayoutInfo panel;
            // Full size lays out the whole row width, while the height is always the design page
            // height.
            int pageWidth = settings.fullSize ? page.getFullSize().getWidth(): page.getDesignPageSize().getWidth(); 
            Dimension pageSize = new Dimension(pageWidth, page.getDesignPageSize().getHeight());
            Margins margins = page.getPageMargins();
            panel = PrintAlgorithm.layOutReportPageOnPrinterPaper(pageSize,
                                                                  new Insets(margins.getTop(),
                                                                             margins.getLeft(),
                                                                             margins.getBottom(),
                                                                             margins.getRight()),
                                                                  pageFormat,
                                                                  settings.centerOnPage,
                                                                  settings.shrinkToFit);
            return panel;
        }
    }
    
    
    private static class PrintSettings {
        private final boolean centerOnPage;
        private final boolean shrinkToFit;
        private final boolean fullSize;
        private final Paper paper;
        private PrintSettings(boolean _shrinkToFit, boolean _centerOnPage, boolean _fullSize, Paper _paper) {
            centerOnPage = _centerOnPage;
            shrinkToFit = _shrinkToFit;
            fullSize = _fullSize;
            // A null paper means the default Paper. Cloning keeps later changes to the caller's
            // Paper out of this print job.
            if (_paper == null) {
                paper = new Paper();
            }
            else {
                paper = (Paper) _paper.clone();
            }
        }
    }
    
    private static class PageIndexPair {
        /**
         * verticalIndex is the 0-based report page index, and horizontalIndex is the slice within
         * that page's row.
         */
        private final int verticalIndex;
        private final  int horizontalIndex;
        PageIndexPair(int pageNumber, int horizontalPageNumber) {
            verticalIndex =  pageNumber;
            horizontalIndex = horizontalPageNumber; 
        }
        @Override
        public String toString() {
            return "[v" + verticalIndex + ":h" + horizontalIndex + "]";
        }
    }
    
}
