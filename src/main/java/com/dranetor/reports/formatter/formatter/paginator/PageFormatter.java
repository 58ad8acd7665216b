package com.dranetor.reports.formatter.formatter.paginator;

import com.torvevia.performancemonitoring.ProcessingTimerEvent;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalGraphicsUtil;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.EmptyPushDataReportException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LocalizableMessage;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.encapsulation.DebugInformation;
import com.dranetor.reports.common.image.ImageQuantizer;
import com.dranetor.reports.common.image.MetafileEncoder;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.InvalidDataPositionException;
import com.dranetor.reports.dataengine.SectionInstance;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.FormatterResources;
import com.dranetor.reports.formatter.formatter.NavigationResult;
import com.dranetor.reports.formatter.formatter.PreviewReportFormatInfo;
import com.dranetor.reports.formatter.formatter.drawing.ReportPagePrinter;
import com.dranetor.reports.formatter.formatter.objectformatter.FlashPreviewDataEvaluator;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingResults;
import com.dranetor.reports.formatter.formatter.objectformatter.ReportPartInfo;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.RequestTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * PageFormatter is a class that produces formatted pages for a report. It is a
 * moveable pointer into a report's formatted pages and accommodates moving
 * bidirectionally through the report's pages. It generates formatted pages by
 * directing ObjectFormatter to produce formatted objects for each page.
 */
class PageFormatter extends BasePageFormatter implements IPageFormatter {
    private static final Logger logger = Logger.getLogger(PageFormatter.class);

    /**
     * This is the number of formatted pages to cache.
     */
    private static final int MaxNPagesToCache = 5;
    /**
     * This cache records where pages start and is used to navigate to any page
     * in the report. It is persistent for this instance of PageFormatter.
     */
    private final PageStartCache pageStartCache = new PageStartCache();
    /**
     * This is used to cache a few of the most recently accessed formatted pages
     */
    private final FormattedPageCache formattedPageCache;
    // This is the page start for the most recently accessed page.
    private IPageStartInfo currentPageStart = null;
    /**
     * The formatter of the Report Parts in the report, created by
     * getReportPartsFormatter.
     */
    private ReportPartsFormatter partsFormatter;

    /**
     * This is the page number of the last page break encountered during the
     * formatting the report. Initially this value is zero.
     */
    private int pageNBeforeLastPageBreak = 0;
    /**
     * The total number of pages in the report. Zero means that it isn't known
     * yet.
     */
    private int totalPageCount = 0;
    // this value is true if the report is formatted on single, wide pages.
    private final boolean useSingleWidePage;
    // This value is true if we're supposed to format suppressed objects and objects with null values.
    private boolean formatSuppressedAndNullValues;
    private final IWorkerProgress progress;
    private static final TwipSize THUMBNAIL_SIZE_TWIPS;
    private static final int THUMBNAIL_X_PIXELS = 163;
    private static final int THUMBNAIL_Y_PIXELS = 211;


    static {
        // The thumbnail's pixel size is converted once to twips, so it can be scaled against the
        // page size in the same unit.
        THUMBNAIL_SIZE_TWIPS = new TwipSize(CrystalGraphicsUtil.PixelsToTwipsInt(THUMBNAIL_X_PIXELS),
                                            CrystalGraphicsUtil.PixelsToTwipsInt(THUMBNAIL_Y_PIXELS));
    }

    /**
     * Static constructor used to create a PageFormatter for a Report Document,
     * or simply the raw data.
     * @param iRD IReportDefinition: Definition of report to format; it must be
     * a "main" report (not a subreport) or Subreport Information will be
     * incorrect. For subreports, call public method getSubreportPageFormatter
     * instead.
     * @param view ViewContext object - view of report we are to format.
     * @param isSingleWidePageView <code>boolean</code> -- if <code>true</code>
     * then the report will be formatted on a single, wide feed paper, otherwise
     * the report is formatted normally.
     * @param formatSuppressedAndNullValueObjects <code>boolean</code> tells
     * the formatter whether to return suppressed and Null valued objects.
     * @return IPageFormatter: The newly constructed page formatter.
     * @throws com.dranetor.reports.common.CrystalException -
     * forwarded.
     */
    static IPageFormatter newPageFormatterEx(final IReportDefinition iRD,
                                                       final ViewContext view,
                                                       final boolean isSingleWidePageView, 
                                                       final boolean formatSuppressedAndNullValueObjects)
            throws CrystalException {
        // Checked before construction, so a push data report with no saved data fails before any
        // formatter is built.
        checkForAbilityToFormatPages(iRD);
        final IPageFormatter newPF = new PageFormatter(iRD, view, null, isSingleWidePageView, formatSuppressedAndNullValueObjects);
        return newPF;
    }

    /**
     * during creation of the PageFormatter it checks the state of the data
     * using the current DataSourceManager.
     * It determines if the report is a push data report and if so is saved data
     * available for it to format.
     * @param ird <code>IReportDefinition</code> -- the report being formatted.
     * @throws EmptyPushDataReportException
     */
    private static final void checkForAbilityToFormatPages(IReportDefinition ird) throws CrystalException {
        boolean isPushDataReport = false;

        final Collection connections = ird.getReportDataFoundation().fetchConnectionList();

        // Stops at the first connection that uses the push data driver, and the driver name must
        // match exactly. A report with no connections is not treated as push data.
        for (Iterator it = connections.iterator(); it.hasNext(); ) {
            IDFMConnection nexConnection = (IDFMConnection)it.next();

            // check if a push data connection is referenced
            if (nexConnection.getDatabaseDriverName().equals("PushDataDriver"))  //$NON-NLS-1$
            {
                isPushDataReport = true;
                break;
            }
        }
        if (isPushDataReport) {
            // Only push data reports need saved data to be formatted.
            if (!ird.getDocument().getDataSourceManager().hasSavedData()) {
                throw new EmptyPushDataReportException("JRC00005541",
                                                             "Unable to format pages for a push data report with no data",  //$NON-NLS-1$ //$NON-NLS-2$
                                                             FormatterResources.getFactory(),
                                                             "FormatEmptyPushDataReport");  //$NON-NLS-1$
            }
        }
    }

    /**
     * This method is called by the static constructor and by
     * getSubreportPageFormatter. It exists so that constructors can operate from
     * the same basic set of information.
     */
    private PageFormatter(final IReportDefinition iRD,
                          final ViewContext view,
                          final IObjectFormatter objectFormatter,
                          final boolean isSingleWidePageView,
                          final boolean formatSuppressedAndNullValueObjects) throws CrystalException {
        super(iRD, view, objectFormatter, null);

        useSingleWidePage = isSingleWidePageView;
        formatSuppressedAndNullValues = formatSuppressedAndNullValueObjects;

        this.progress = iRD.getDocument().getWorkerProgress();

        final IWorkerProgress workerProgress = iRD.getDocument().getWorkerProgress();
        // Holds at most MaxNPagesToCache (5) formatted pages.
        formattedPageCache = new FormattedPageCache(MaxNPagesToCache, workerProgress.getOptimizationMonitor());

        // A formatter passed in must honor paging and container sizes. A null formatter passes
        // this check.
        CrystalAssert.ASSERT(objectFormatter != null ? ! objectFormatter.isIgnoringPagingAndContainerSizeConstraints() : true,
               "PageFormatter's ObjectFormatter must NOT ignore paging!");  //$NON-NLS-1$
    }

    /**
     * Returns the current page of the report, or the first page if no page is
     * current yet.
     * @param isFast If true, a partial page from the cache may be returned.
     * @return IFormattedPage: The requested page of the report.
     * @throws GeneralException
     */
    public IFormattedPage formatPage(final boolean isFast) throws GeneralException {
        return formatPage(false, isFast);
    }

    public IFormattedPage formatPage(final boolean isPageStartOnly, final boolean isFast) throws GeneralException {
        // toString identifies this formatter in both trace entries. The end entry is written in
        // the finally block, so it pairs with the begin entry even when formatting throws.
        final String transactionID = toString();
        RequestTracer.trace(this.getClass(), "", "", transactionID, "FORMATPAGE-begin");

        try {
            return formatPageHelper(isPageStartOnly, isFast);
        }
        finally {
            RequestTracer.trace(this.getClass(), "", "", transactionID, "FORMATPAGE-end");
        }
    }


    private IFormattedPage formatPageHelper(final boolean isPageStartOnly, final boolean isFast) throws GeneralException {
        assert objectFormatter != null;

        // No page has been visited yet, so page 1 becomes current.
        if (currentPageStart == null) {
            //  If the current page doesn't exist, create page 1.
            firstPage();
        }

        // The cache is keyed by both the vertical and the horizontal page number.
        FormattedPage fpRet = formattedPageCache.findFormattedPage(currentPageStart.getPageN(), currentPageStart.getHorizontalPageN());

        // A partial page was formatted without the total page count. It is good enough only for a
        // fast request; otherwise the page is rebuilt.
        if (fpRet != null && !isFast && fpRet.isPartial()) {
            fpRet = null; //does not match the needed fast flag so must be regenerated.
        }

        if (fpRet != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Page " + fpRet.getPageNumber() + " retrieved.");  //$NON-NLS-1$
            }
            // The cached page's last-page and horizontal data were set when it was formatted and
            // may be stale, so they are refreshed from the current state.
            fpRet.setLastPageKnown(isLastPageKnown());
            fpRet.setLastKnownPageN(getLastKnownPageN());

            //Need to set whether or not the page is
            //the last page of the horizontal sequence
            //and the maximum horizontal pages on the formatted page
            final VerticalPageStartInfo verticalPageStartInfo = currentPageStart.getVerticalPageStartInfo();
            fpRet.setLastHorizontalPageKnown(verticalPageStartInfo.isLastHorizontalPageKnown());
            fpRet.setMaxHorizontalPageN(verticalPageStartInfo.getMaxHorizontalPageN());

            return fpRet;
        }
        else {
            if (logger.isInfoEnabled()) {
                logger.info("Generating Formatted Page (" + currentPageStart.getPageN() + ", " + currentPageStart.getHorizontalPageN() + ")");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            }

            // The current page was not found in the cache, so format it.
            final IFormattedPage newlyFormattedPage = buildFormattedPage(false, isPageStartOnly, isFast);
            assert newlyFormattedPage != null; // Should produce valid page.
            if (logger.isInfoEnabled()) {
                logger.info("Page " + newlyFormattedPage.getPageNumber() + " formatted.");  //$NON-NLS-1$
            }
            return newlyFormattedPage;
        }
    }

    /**
     * Formats the current page for previewing a report part.
     * @param varSecColl sections of the previewed report part.
     * @param dpreportpart DataPosition of the previewed report part.
     */
    public IFormattedPage previewFormatPage(final Collection<Section> varSecColl,
                                            final DataPosition dpreportpart) throws GeneralException {
        // Repositions the data cursor at the start of the current page before formatting it with
        // the preview sections.
        if (currentPageStart != null) {
            internalMoveToPageN(currentPageStart.getPageN());
        }

        FormattedPage fpRet = null;

        assert objectFormatter != null;

        if (currentPageStart == null) {
            //  If the current page doesn't exist, create page 1.
            firstPage();
        }

        if (logger.isInfoEnabled()) {
            logger.info("Generating Preview Formatted Page (" + currentPageStart.getPageN() + ", " + currentPageStart.getHorizontalPageN() + ")");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        }

        if (currentPageStart == null) {
            throw new GeneralException("JRC00002241", //No current page defined.
                                       "",  //$NON-NLS-1$
                                       FormatterResources.getFactory(),
                                       "NoCurrentPageSet");    //$NON-NLS-1$
        }

        final int currentPageN = currentPageStart.getPageN();

        try {
            VerticalPageStartInfo nextPageStart = pageStartCache.getVerticalPageStartInfo(currentPageN + 1);

            // Same page-break rule as in buildFormattedPage.
            CrystalAssert.ASSERT(currentPageN - 1 <= pageNBeforeLastPageBreak, "Failed Assert: currentPageN - 1 <= pageNBeforeLastPageBreak");  //$NON-NLS-1$
            boolean isAfterLastPageBreak = pageNBeforeLastPageBreak < currentPageN;

            IPageStartInfo nextHorizontalPageStart = null;
            nextHorizontalPageStart = currentPageStart.getVerticalPageStartInfo().getNextHorizontalPageStartInfo(currentPageStart.getHorizontalPageN() + 1);


            objectFormatter.resetWebPaginationParameters();
            final SinglePageFormatter pageFormatter = SinglePageFormatter.create(new PreviewReportFormatInfo(
                                                                                                                    reportFormatInfo,
                                                                                                                    varSecColl,
                                                                                                                    dpreportpart,
                                                                                                                    reportDefinition.getDocument().getWorkerProgress().getOptimizationMonitor()),
                                                                                       objectFormatter,
                                                                                       currentPageStart,
                                                                                       nextPageStart,
                                                                                       nextHorizontalPageStart,
                                                                                       false,
                                                                                       false,
                                                                                       isDrillDownDataSource(),
                                                                                       isAfterLastPageBreak,
                                                                                       useSingleWidePage, formatSuppressedAndNullValues);
            //
            // Actually format the page's objects.
            //
            final ObjectFormattingResults results = new ObjectFormattingResults();

            pageFormatter.format(results);

            // Unlike buildFormattedPage, the preview page is not cached, adds no page starts and
            // records no horizontal page starts.
            fpRet = pageFormatter.getFormattedPage();

            // if the total page count is used but not known, the page is partial.
            if (reportFormatInfo.getReportUsesTotalPageCount() && !isLastPageKnown()) {
                fpRet.setPartial(true);
            }

            //Need to set whether or not the page is
            //the last page of the horizontal sequence
            //and the maximum horizontal pages on the formatted page
            fpRet.setLastPageKnown(isLastPageKnown());
            fpRet.setLastKnownPageN(getLastKnownPageN());
            final VerticalPageStartInfo verticalPageStartInfo = currentPageStart.getVerticalPageStartInfo();
            fpRet.setLastHorizontalPageKnown(verticalPageStartInfo.isLastHorizontalPageKnown());
            fpRet.setMaxHorizontalPageN(verticalPageStartInfo.getMaxHorizontalPageN());
        }
        catch (FormulaException e) {
            // FormulaException is wrapped so that callers only handle GeneralException.
            throw new GeneralException("",  //$NON-NLS-1$
                                             e);
        }

        assert fpRet != null; // Should produce valid page.
        if (logger.isInfoEnabled()) {
            logger.info("Preview page " + fpRet.getPageNumber() + " formatted.");  //$NON-NLS-1$
        }
        return fpRet;
    }

    /**
     * This method moves to the first page of the report. This should be called
     * before formatting the first page of a report.
     * @return boolean: True if the first page of the report was moved to, which
     * should always be the case.
     * @throws GeneralException if an exception occurs
     * @postcondition The current document page will be set to the first page of
     * the document.
     */
    public boolean firstPage() throws GeneralException {
        // moveToPageN returns 0 when the data cursor cannot be positioned, which makes this false.
        final int iRetPageN = moveToPageN(1);

        CrystalAssert.ASSERT(iRetPageN <= 1, "Failed Assert: returnedPageN <= 1");  //$NON-NLS-1$

        return iRetPageN == 1;
    }

    /**
     * This method moves to the previous page in the report, unless already on
     * the first page..
     * @return boolean: True if moved to previous page; false if this is the
     * first page.
     * @throws GeneralException if an exception occurs
     * @postcondition The current document page will be set to the previous page
     * in the document.
     */
    public boolean previousPage() throws GeneralException {
        final int currentPageN = getPageNumber();
        // On page 1, or with no current page (0), nothing moves.
        if (currentPageN > 1) {
            moveToPageN(currentPageN - 1);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * This method moves to the next page in the report, unless already on the
     * last page. It starts at the first page, and returns false if this is the
     * last page.
     * @return boolean: True if moved to next page; false if this is the last
     * page of the document.
     * @throws GeneralException if an exception occurs
     * @postcondition The current document page will be set to the next page in
     * the document. If the current document page was not set, then it will
     * instead be set to the first page of the document.
     */
    public boolean nextPage() throws GeneralException {
        if (currentPageStart == null) {
            // There is no current page, start at 1.
            return firstPage();
        }
        else {
            // moveToPageN clamps to the last page. So on the last page, say 7, asking for 8
            // returns 7 and this method returns false.
            final int pageN = currentPageStart.getPageN() + 1;
            final int returnedPageN = moveToPageN(pageN);
            CrystalAssert.ASSERT(returnedPageN <= pageN, "Failed Assert: returnedPageN <= pageN");  //$NON-NLS-1$
            return returnedPageN == pageN;
        }
    }

    /**
     * This method moves to the next formatted page in the report, unless
     * already on the last page. It starts at the first formatted page, and
     * returns false if this is the last page.
     * @return boolean: True if moved to next page; false if this is the last
     * page of the document.
     * @throws GeneralException if an exception occurs
     * @postcondition The current document formatted page will be set to the
     * next formatted page in the document. If the current document formatted
     * page was not set, then it will instead be set to the first formatted page
     * of the document.
     */
    public boolean nextFormattedPage() throws GeneralException {
        //1. if the CurrentPageStart is null then do first page
        if (currentPageStart == null) {
            // There is no current page, start at 1.
            return firstPage();
        }
            //2. move towards the next horizontal page;
            //   if there is none, do next page

        else {
            final int horizontalPageN = currentPageStart.getHorizontalPageN() + 1;

            // Horizontal pages of the current row come first. A smaller returned number means the
            // row is done, so the move goes on to the next vertical page.
            final int returnedHorizontalPageN = moveToHorizontalPageN(horizontalPageN);
            CrystalAssert.ASSERT(returnedHorizontalPageN <= horizontalPageN, "Failed Assert: returnedHorizontalPageN <= horizontalPageN");  //$NON-NLS-1$

            if (returnedHorizontalPageN < horizontalPageN) {
                return nextPage();
            }
            //We have reached the next horizontal page
            else {
                return true;
            }
        }
    }

    /**
     * Returns the document page number of the current page.
     */
    public int getPageNumber() {
        return (currentPageStart == null) ? 0 : currentPageStart.getPageN();
    }

    /**
     * Returns the horizontal page number of the current page, or 0 if there is
     * no current page.
     */
    public int getHorizontalPageNumber() {
        return (currentPageStart == null) ? 0 : currentPageStart.getHorizontalPageN();
    }

    /**
     * Returns true if the total page count is known.
     * @return <code>boolean</code> -- if <code>true</code> then
     *         <code>getLastKnownPageN</code> will give the total page count.
     */
    public boolean isLastPageKnown() {
        // Zero is the unknown value. updateTotalPageCount only accepts positive counts.
        return totalPageCount != 0;
    }

    /**
     * Returns the number of the last page known so far.
     */
    public int getLastKnownPageN() {
        // One past the last page known to end in a page break: after pages 1 to 3 end in breaks,
        // page 4 is the last known. Once the last page has been formatted, this equals its number.
        return pageNBeforeLastPageBreak + 1;
    }


    /**
     * Moves the page pointer to pageN. If the specified page does not exist, the
     * last page is selected instead. Page 1 is the first page of the report.
     * @param pageN The page to return (document page number).
     * @return The new current page, or 0 if it could not be positioned.
     * @throws GeneralException If some error occurs.
     */
    public int moveToPageN(final int pageN) throws GeneralException {
        return internalMoveToPageN(pageN);
    }


    private int internalMoveToPageN(final int pageN) throws GeneralException {
        // Integer.MAX_VALUE asks for the last page. The loop below then runs until the report ends
        // and clamps to it.
        final boolean isMoveToLastPage = (pageN == Integer.MAX_VALUE);
        // Set here and cleared in the finally block, so the status is cleared even when formatting
        // throws.
        progress.setStatus("going_to_page", pageN); //$NON-NLS-1$

        try {
            assert objectFormatter != null;

            if (logger.isDebugEnabled()) {
                if (! isMoveToLastPage) {
                    logger.debug("Moving to Page " + pageN);  //$NON-NLS-1$
                }
                else {

                    logger.debug("Last page coming up");  //$NON-NLS-1$
                }
            }

            // The cache is seeded with page 1's start on the first move.
            if (! pageStartCache.hasInitialPageStart()) {
                createInitialPageStart();
            }

            int currentPageN = pageN;
            // Once the total is known, any target beyond it, including Integer.MAX_VALUE, goes
            // straight to the last page.
            if (isLastPageKnown() && (pageN > totalPageCount)) {
                currentPageN = totalPageCount;
            }

            // Find an existing page start close to currentPageN.
            VerticalPageStartInfo nearestPageStart = pageStartCache.getClosestVerticalPageStartInfo(currentPageN);
            assert nearestPageStart != null;

            //
            // See if the page we want lies after the current page and the
            // current page is not before the nearest page start; then continue
            // from the current page.
            //
            boolean mustBuildFromCurrentPage = (currentPageStart != null)
                    && (currentPageStart.getPageN() < currentPageN)
                    && (nearestPageStart.getPageN() <= currentPageStart.getPageN());

            boolean moveFromCurrentPage = mustBuildFromCurrentPage;
            // Zero tells the caller that the data cursor could not reach the page start.
            if (!setPosition(moveFromCurrentPage ? currentPageStart : nearestPageStart)) {
                return 0; // Can't do anything with the error here, so return.
            }

            while (true) {
                /* Here we must be before currentPageN in the document. */
                if (currentPageStart.getPageN() >= currentPageN) {
                    break;
                }

                // Format this page only to find where the next page starts.
                final IFormattedPage ifp = buildFormattedPage(true, false, true);

                // The requested page lies past the end of the report. Recursing on the current
                // page number clamps the result, so the caller sees a smaller number than it asked
                // for. It also repositions the cursor at this page's start, which the formatting
                // pass has moved past.
                if (ifp.isLastPage()) {
                    return internalMoveToPageN(currentPageStart.getPageN());
                }

                // buildFormattedPage has just added this start to the cache. The cursor is not
                // repositioned here, so the next pass continues from where this one stopped.
                currentPageStart = pageStartCache.getVerticalPageStartInfo(currentPageStart.getPageN() + 1);

                assert currentPageStart != null;

            }

            CrystalAssert.ASSERT(currentPageStart.getPageN() == currentPageN,
                   "Failed Assert: currentPageStart.getPageN () == pageN");
            return currentPageN;
        }
        finally {
            // The record status is cleared only after a move to the last page.
            if (isMoveToLastPage) {
                progress.setStatus("current_record", null); //$NON-NLS-1$
            }

            progress.setStatus("going_to_page", null); //$NON-NLS-1$
        }
    }

    /**
     * Moves the page pointer to horizontal page P in the horizontal sequence of the
     * current page. Horizontal Page 1 is the first page of
     * the horizontal sequence.
     * @param horizontalPageN The horizontal page of the current page to move to
     * @return The new current horizontal page, or 0 if it could not be positioned.
     * @throws GeneralException If some error occurs.
     */
    private int moveToHorizontalPageN(final int horizontalPageN) throws GeneralException {
        // Check if horizontal Page N is valid
        final VerticalPageStartInfo verticalPageStartInfo = currentPageStart.getVerticalPageStartInfo();

        int actualMaxP = horizontalPageN;

        // Clamp to the last horizontal page once it is known.
        if (verticalPageStartInfo.isLastHorizontalPageKnown()) {
            if (horizontalPageN > verticalPageStartInfo.getLastHorizontalPageN()) {
                actualMaxP = verticalPageStartInfo.getLastHorizontalPageN();
            }
        }

        IPageStartInfo nearestHorizontalStart = verticalPageStartInfo.getHorizontalPageStartInfo(actualMaxP);

        // Continue from the current horizontal page when it is not past the target and the nearest
        // known start is not ahead of it.
        final boolean mustBuildFromCurrentPage = currentPageStart.getHorizontalPageN() <= actualMaxP
                && nearestHorizontalStart.getHorizontalPageN() <= currentPageStart.getHorizontalPageN();

        boolean moveFromCurrentPage = mustBuildFromCurrentPage;
        if (!setPosition(moveFromCurrentPage ? currentPageStart : nearestHorizontalStart)) {
            return 0; // Can't do anything with the error here, so return.
        }

        while (true) {
            /* Here we must be before the wanted horizontal page. */
            if (currentPageStart.getHorizontalPageN() >= actualMaxP) {
                break;
            }

            final IFormattedPage ifp = buildFormattedPage(true, false, true);
            if (ifp.isLastHorizontalPage()) {
                // Past the last horizontal page, recursion returns the current number, which is
                // smaller than asked. nextFormattedPage takes this as the signal to move on to the
                // next vertical page.
                return moveToHorizontalPageN(currentPageStart.getHorizontalPageN());
            }

            currentPageStart =
            currentPageStart.
                getVerticalPageStartInfo().
                    getNextHorizontalPageStartInfo(currentPageStart.getHorizontalPageN() + 1);

            assert currentPageStart != null;

            // Unlike the vertical loop, each horizontal step repositions the data cursor at the
            // new page start.
            if (!setPosition(currentPageStart)) {
                return 0;
            }

        }

        CrystalAssert.ASSERT(currentPageStart.getHorizontalPageN() == actualMaxP,
               "Failed Assert: currentPageStart.getHorizontalPageN () == horizontalPageN");

        return actualMaxP;
    }


    // This function should not be used, and this is by design!
    public IPageFormatter getSubreportPageFormatter(final IFormattedSubreportObject enc, final boolean isForPreview)
            throws CrystalException {
        throw new IllegalStateException("This function should not be used, and this is by design!");
    }

    // This function should not be used, and this is by design!
    public IPageFormatter getSubreportPageFormatter(final SubreportObject subreport,
                                                    final DataPosition dataPosition,
                                                    final boolean isForPreview)
            throws CrystalException {
        throw new IllegalStateException("This function should not be used, and this is by design!");
    }

    /**
     * Creates a new page formatter for the subreport at the given data position.
     * @param subreportObject The subreport for which a page formatter is to be
     * produced.
     * @param dataPosition The data position that identifies which occurrence of
     * the subreport is to be formatted.
     * @param isForPreview passed on to the subreport's object formatter.
     * @param useSingleWidePage a <code>boolean</code>, <code>true</code> if
     * the page will be wrapped into a single, wide page, and <code>false</code>
     * if the page will be wrapped normally.
     * @return IPageFormatter: The newly constructed subreport page formatter.
     * @throws CrystalException If the subreport object or data position is null,
     * or the data position is invalid.
     */
    public IPageFormatter getSubreportPageFormatter(final SubreportObject subreportObject,
                                                    final DataPosition dataPosition,
                                                    final boolean isForPreview,
                                                    final boolean useSingleWidePage)
            throws CrystalException {
        if (subreportObject == null || dataPosition == null) {
            throw new CrystalNullPointerException("JRC00005047");   //$NON-NLS-1$
        }

        // Move to the specified page:
        final int pageN = getPageNumber();
        // Visits the page that holds the data position, then returns to the page that was current.
        // With no current page (0), it stays on the data position's page.
        if (pageN != dataPosition.getPageNumber()) {
            moveToPageN(dataPosition.getPageNumber());

            if (pageN != 0) {
                moveToPageN(pageN);
            }
        }

        // The data position must be valid for this report's object formatter.
        if (!objectFormatter.setDataPosition(dataPosition)) //Invalid data position.
         {
            throw new GeneralException("",  //$NON-NLS-1$
                                             new InvalidDataPositionException("JRC00002240"));  //$NON-NLS-1$
        }

        final IObjectFormatter subObFormatter =
                objectFormatter.getSubreportObjectFormatter(subreportObject, isForPreview);

        // The subreport formatter uses the default view context and this formatter's
        // suppressed-and-null setting. It takes its single-wide setting from the argument, not
        // from this formatter.
        return new PageFormatter(subreportObject.getSubreportDefinition(),
                                 ViewContext.DEFAULT_VIEW_CONTEXT,
                                 subObFormatter,
                                 useSingleWidePage, formatSuppressedAndNullValues);
    }

    /**
     * Creates a new page formatter for the given view context.
     * @param context The view to access the object formatter
     */

    public IPageFormatter getPageFormatterByViewContext(ViewContext context) throws CrystalException {
        IObjectFormatter objFormatter = objectFormatter.getObjectFormatterByViewContext(context);
        // Shares this formatter's report and flags, but starts with its own empty page caches.
        return new PageFormatter(reportDefinition, context, objFormatter, useSingleWidePage, formatSuppressedAndNullValues);
    }
    
    
    /**
     * gets a live preview formatter that uses a new ObjectFormatter.
     * @exception CrystalException
     */
    public IPageFormatter getLivePreviewFormatter() throws CrystalException {
    	// Builds a new object formatter, so the live preview does not share this formatter's
    	// object formatter.
    	IObjectFormatter objFormatter = ObjectFormatter.newObjectFormatter(reportDefinition, viewContext);
    	return new PageFormatter(reportDefinition, viewContext, objFormatter, 
    			useSingleWidePage, formatSuppressedAndNullValues);
    }

    public IPageFormatter getTemporaryPageFormatterByViewContext(ViewContext context) throws CrystalException {
        // Always throws.
        throw new UnsupportedOperationException("should not get here");
    }




    /**
     * This helper function is used to move the data cursor to the beginning of
     * the specified page.
     * @param newPosition An IPageStartInfo that identifies the page start to
     * move to.
     * @return boolean: False if there are no more data in the data source which
     * are needed for this page.
     * @throws GeneralException When an exception is thrown from methods in the
     * DataEngine.
     *
     */
    boolean setPosition(final IPageStartInfo newPosition) throws GeneralException {
        progress.getEventTimer().startTiming(ProcessingTimerEvent.MOVING_TO_PAGE);

        try {
            return internalSetPosition(newPosition);
        }
        finally {
            progress.getEventTimer().endTiming(ProcessingTimerEvent.MOVING_TO_PAGE);
        }
    }

    private boolean internalSetPosition(final IPageStartInfo newPosition) throws GeneralException {
        // Reset on every reposition. buildFormattedPage reads this flag to end the report on this
        // page.
        emptyPageOutput = false;
        currentPageStart = newPosition;

        final int currentPageN = currentPageStart.getPageN();
        // Page 1 always succeeds. With no first section the report has no records, and the page is
        // formatted as empty.
        if (currentPageN == 1) {
            // Go to first section of report:
            if (!objectFormatter.firstSection()) {
                //report has missing records
                emptyPageOutput = true;
            }
            return true;
        }

        // Start from the data position recorded just before the page start. Then advance section
        // by section until the cursor's page number reaches this page.
        final DataPosition dpStart = currentPageStart.getDataPositionBeforePageStart();
        if (!objectFormatter.setDataPosition(dpStart)) {
            return false;
        }

        while (true) {
            final DataPosition currentDataPosition = objectFormatter.getDataPosition();
            if (currentDataPosition.getPageNumber() >= currentPageStart.getPageN()) {
                break;
            }

            // Go forward to the next available section; if all data
            // have been accessed, return false because there's nothing
            // to do.
            if (!objectFormatter.nextSection()) {
                // The last page is still formatted, as an empty page, when four things hold: no
                // further section exists, the total is known, the cursor sits on the page before
                // the last, and the report prints the total page count. For example, with 10 pages
                // the cursor may be stuck on page 9. In every other case, false tells the caller
                // the page cannot be reached.
                if (isLastPageKnown() && currentDataPosition.getPageNumber() == totalPageCount - 1) { // attempting to navigate to last page
                    if (reportFormatInfo.getReportUsesTotalPageCount()) {
                        emptyPageOutput = true;
                        return true;
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * A helper function which generates the formatted page at the current
     * page start.
     * @param isPageEnclosed If true, only the page start is generated, the
     * total page count is not calculated and the page is not cached.
     * @param isPageStartOnly If true, the page is not cached.
     * @param isFast If true, the total page count is not calculated first.
     * @return An IFormattedPage that is the formatted page.
    * @throws GeneralException If an expected error in gathering data occurs,
    * or an error in the control loop occurs.
    * @precondition The current page start must be set before the page can be
    * formatted.
    */
    IFormattedPage buildFormattedPage(final boolean isPageEnclosed,
                                                final boolean isPageStartOnly,
                                                final boolean isFast) throws GeneralException {
        // Every caller must have set a current page start first.
        if (currentPageStart == null) {
            throw new GeneralException("JRC00005048", //No CurrentPageStart specified.
                                       "",  //$NON-NLS-1$
                                       FormatterResources.getFactory(),
                                       "NoCurrentPageSet");    //$NON-NLS-1$
        }

        final int currentPageN = currentPageStart.getPageN();

        progress.setStatus("current_page", currentPageN); //$NON-NLS-1$
        progress.setStatus("current_group_path", currentPageStart.getGroupPathBeforePageStart()); //$NON-NLS-1$

        if (isLastPageKnown()) {
            progress.setStatus("last_known_page_number", totalPageCount); //$NON-NLS-1$
            progress.setStatus("total_page_count", totalPageCount); //$NON-NLS-1$
        }

        // A complete, non-fast page of a report that prints the total page count cannot be
        // finished while that count is unknown. So the report is first formatted to its end with
        // Integer.MAX_VALUE, and then the cursor returns to this page.
        if (! isPageEnclosed && ! isFast && reportFormatInfo.getReportUsesTotalPageCount() && !isLastPageKnown()) {
            // programmatically moves to end of the document.
            final ReportDocument document = reportDefinition.getDocument();
            document.getWorkerProgress().setStatus("current_activity", new LocalizableMessage(FormatterResources.getFactory(), "CalculatingTPC")); //$NON-NLS-1$ //$NON-NLS-2$
            try {
                moveToPageN(Integer.MAX_VALUE);
                assert isLastPageKnown();
            }
            finally {
                document.getWorkerProgress().setStatus("current_activity", null); //$NON-NLS-1$
            }

            // moves back to our real current page so we can do the formatPage()
            // call and return the actual page.
            if (moveToPageN(currentPageN) < currentPageN) {
                // Coming back to a lower page number means this page does not exist once the whole
                // report has been formatted.
                CrystalAssert.ASSERT(false, "moveToPageN(currentPageN) < currentPageN");  //$NON-NLS-1$
                throw new GeneralException("JRC00002242", "", FormatterResources.getFactory(), "UnexpectedFormattingError");  //$NON-NLS-1$  //$NON-NLS-2$
            }
        }

        ProcessingTimerEvent timerEvent;

        // Page-start passes, page 1 and other pages are timed as separate events. The timing is
        // ended in the finally block.
        if (isPageEnclosed) {
            timerEvent = ProcessingTimerEvent.GENERATING_PAGE_START;
        }
        else if (currentPageN == 1) {
            timerEvent = ProcessingTimerEvent.FORMATTING_FIRST_PAGE;
        }
        else {
            timerEvent = ProcessingTimerEvent.FORMATTING_PAGE;
        }

        progress.getEventTimer().startTiming(timerEvent);
        try {
            FormattedPage fpRet = null;

            // Null until the start of the next page has been found.
            final VerticalPageStartInfo nextPageStart = pageStartCache.getVerticalPageStartInfo(currentPageN + 1);

            CrystalAssert.ASSERT(currentPageN - 1 <= pageNBeforeLastPageBreak,
                   "Failed Assert: currentPageN - 1 <= pageNBeforeLastPageBreak");

            // True only for pages after the last known break. With pageNBeforeLastPageBreak at 3,
            // page 4 is after it and page 3 is not.
            boolean isAfterLastPageBreak = pageNBeforeLastPageBreak < currentPageN;

            IPageStartInfo nextHorizontalPageStart = null;
            nextHorizontalPageStart = currentPageStart.getVerticalPageStartInfo().getNextHorizontalPageStartInfo(currentPageStart.getHorizontalPageN() + 1);

            objectFormatter.resetWebPaginationParameters();

            final SinglePageFormatter pageFormatter = SinglePageFormatter.create(reportFormatInfo,
                    objectFormatter,
                    currentPageStart,
                    nextPageStart,
                    nextHorizontalPageStart,
                    isPageEnclosed,
                    isPageStartOnly,
                    isDrillDownDataSource(),
                    isAfterLastPageBreak,
                    useSingleWidePage, formatSuppressedAndNullValues);
             //the data position showed that there is no data left for this page
            if (this.emptyPageOutput) {
                pageFormatter.setEndOfReportReached(true);
            }

            //
            // Actually format the page's objects.
            //
            final ObjectFormattingResults results = new ObjectFormattingResults();
            pageFormatter.format(results);

            // If we generated a page start, then add it to the cache.
            if (nextPageStart == null) {
                final VerticalPageStartInfo nextPageStartVPSI = pageFormatter.getNextPageStart();
                if (nextPageStartVPSI != null) {
                    //we only update the cache when we are at the first horizontal page of the vertical sequence
                    if (currentPageStart.getHorizontalPageN() == 1) {
                        pageStartCache.addVerticalPageStartInfo(nextPageStartVPSI);
                        assert pageStartCache.getVerticalPageStartInfo(currentPageN + 1) != null;
                    }
                }
            }


            fpRet = pageFormatter.getFormattedPage();

            // if the total page count is used but not known, the page is partial.
            if (reportFormatInfo.getReportUsesTotalPageCount() && !isLastPageKnown()) {
                fpRet.setPartial(true);
            }

            // Unless the next horizontal page start is already known, record
            // it, or record this page as the last horizontal page of the
            // vertical sequence:
            if (nextHorizontalPageStart == null && !(fpRet.isLastPage() && !isLastPageKnown()
                    && reportFormatInfo.getReportUsesTotalPageCount())) {
                final IPageStartInfo nextHorSectStart = pageFormatter.getNextHorizontalPageStartInfo();
                if (nextHorSectStart != null) {
                    currentPageStart.getVerticalPageStartInfo().setNextHorizontalPageStartInfo((HorizontalPageStartInfo) nextHorSectStart);
                }
                else { //last page of this vertical sequence of pages
                    currentPageStart.getVerticalPageStartInfo().setLastHorizontalPageN(currentPageStart.getHorizontalPageN());
                }
            }

            // pageNBeforeLastPageBreak only grows. The status then shows one page beyond it as
            // known: after page 4 ends in a break, page 5 is the last known page.
            if (!fpRet.isLastPage() && currentPageN > pageNBeforeLastPageBreak) {
                pageNBeforeLastPageBreak = currentPageN;
                progress.setStatus("last_known_page_number", currentPageN + 1); //$NON-NLS-1$
            }
            // The first time the last page is reached, the total page count is recorded. If the
            // report prints the total page count, every cached page was formatted without it, so
            // all of them are discarded, the cursor is moved back to this page's start and the
            // page is rebuilt. The rebuild does not recurse again: the count is now known, which
            // turns off both the count pass above and this block.
            if (fpRet.isLastPage() && !isLastPageKnown()) {
                updateTotalPageCount(currentPageN);
                CrystalAssert.ASSERT(isLastPageKnown(), "Failed Assert: isLastPageKnown ()");

                if (reportFormatInfo.getReportUsesTotalPageCount()) {
                    //Page should be re-created to show report
                    //total page count.
                    formattedPageCache.discardAllFormattedPages();
                    if (internalMoveToPageN(currentPageN) < currentPageN) {
                        CrystalAssert.ASSERT(false, "moveToPageN (currentPageN) < currentPageN");  //$NON-NLS-1$
                        throw new GeneralException("JRC00002243", "", FormatterResources.getFactory(), "UnexpectedFormattingError");  //$NON-NLS-1$  //$NON-NLS-2$
                    }
                    fpRet = (FormattedPage)buildFormattedPage(isPageEnclosed, isPageStartOnly, isFast);
                    // If the rebuilt page no longer ends the report, the count goes back to zero,
                    // meaning unknown, so it can be recorded again later.
                    if (!fpRet.isLastPage()) {
                        totalPageCount = 0;
                        fpRet.setLastPageKnown(isLastPageKnown());
                    }

                    // Return early, because the recursive call has already cached the page and set
                    // its last-page and horizontal flags.
                    return fpRet;
                }

            }

            fpRet.setLastPageKnown(isLastPageKnown());
            fpRet.setLastKnownPageN(getLastKnownPageN());
            final VerticalPageStartInfo verticalPageStartInfo = currentPageStart.getVerticalPageStartInfo();
            // The maximum horizontal page only grows. A page that is not the last of its row
            // proves that one more exists: horizontal page 2 without the last flag raises the
            // maximum to 3.
            if (currentPageStart.getHorizontalPageN() > verticalPageStartInfo.getMaxHorizontalPageN()) {
                if (fpRet.isLastHorizontalPage()) {
                    verticalPageStartInfo.setMaxHorizontalPageN(currentPageStart.getHorizontalPageN());
                }
                else {
                    verticalPageStartInfo.setMaxHorizontalPageN(currentPageStart.getHorizontalPageN() + 1);
                }
            }
            fpRet.setLastHorizontalPageKnown(verticalPageStartInfo.isLastHorizontalPageKnown());
            fpRet.setMaxHorizontalPageN(verticalPageStartInfo.getMaxHorizontalPageN());

            // Pages formatted only to find page starts are never cached.
            if (! (isPageEnclosed || isPageStartOnly)) //if this is a complete page
            {
                // Add page into FormattedPageCache.
                formattedPageCache.addFormattedPage(fpRet);
                CrystalAssert.ASSERT(fpRet.getPageNumber() > 0, "Failed Assert: pageN > 0");
            }

            return fpRet;
        }
        catch (FormulaException e) {
            // FormulaException is wrapped so that callers only handle GeneralException.
            throw new GeneralException("",  //$NON-NLS-1$
                                             e);
        }
        finally {
            progress.getEventTimer().endTiming(timerEvent);
        }
    }


    /**
     * Formats the first page and stores its rendering in the ReportDocument as
     * the thumbnail.
     * @throws GeneralException
     */
    public void updateThumbnail() throws GeneralException {
        if (!shouldRenderThumbnail()) {
            clearThumbnail();
            return;
        }

        // Make sure we are on the first page.
        int page = moveToPageN(1);
        assert page == 1;

        try {
            // Not a fast request, so a report that prints the total page count is formatted to its
            // end first.
            FormattedPage fpage = (FormattedPage)formatPage(false);
            updateThumbnail(fpage);
        }
        catch (Exception e) {
            logger.error("Failed to update thumbnail.  Setting null thumbnail", e);  //$NON-NLS-1$
            reportDefinition.getDocument().getSummInfo().setThumbnail(null);
        }
    }

    private boolean shouldRenderThumbnail() {
        // only the main document saves a thumbnail.
        final ReportDocument document = reportDefinition.getDocument();
        return document.isMainDocument() && document.getSaveThumbnail();
    }

    private void clearThumbnail() {
        final DocumentSummaryInfo summInfo = reportDefinition.getDocument().getSummInfo();
        if (summInfo != null) {
            summInfo.setThumbnail(null);
        }
    }

    /**
     * Renders the passed page in to the tiny bitmap byte array attached to the report.
     * @param fpPage <code>FormattedPage</code> this parameter is the page to be rendered.
     */
    protected void updateThumbnail(final FormattedPage fpPage) {
        // Checked again because this method can also be called directly with a page.
        if (!shouldRenderThumbnail()) {
            clearThumbnail();
            return;
        }

        ImageQuantizer quantizer = new ImageQuantizer(8);
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();

        TwipSize docPageSize = reportDefinition.getPageSize();
        Margins docMargins = reportDefinition.getMargins();
        // The printable area is the page size less the margins. For example, a 12240 by 15840 page
        // with margins 2880 wide and 2880 high gives 9360 by 12960.
        TwipSize pageSize = new TwipSize(docPageSize.getWidth() - docMargins.getWidth(),
                                         docPageSize.getHeight() - docMargins.getHeight());

        Dimension size = THUMBNAIL_SIZE_TWIPS.getSampleSize(72);

        BufferedImage biRender = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D gRender = biRender.createGraphics();
        gRender.setBackground(new Color(255,255,255,255));
        gRender.fillRect(0, 0, size.width, size.height);
        // Scales the printable area onto the thumbnail's twip size, so the whole page is drawn at
        // thumbnail size.
        AffineTransform at = calcThumbnailScaling(pageSize, THUMBNAIL_SIZE_TWIPS);
        gRender.setTransform(at);
        fpPage.paint(gRender);
        gRender.dispose();

        try {
            quantizer.processImage(biRender);
            quantizer.getDIB(bitmapStream);
        }
        catch (IOException e) {
            // log and give up.
            logger.error("Failed to fetch the quantized bitmap data.  Setting null thumbnail", e);  //$NON-NLS-1$
            reportDefinition.getDocument().getSummInfo().setThumbnail(null);
        }
        catch (InterruptedException e) {
            // log and give up.
            logger.error("Failed to grab image data.  Setting null thumbnail", e);  //$NON-NLS-1$
            reportDefinition.getDocument().getSummInfo().setThumbnail(null);
        }

        MetafileEncoder encoder = new MetafileEncoder();
        encoder.setBitmap(bitmapStream.toByteArray());
        byte[] metafileData = encoder.encodeClipboardMetafile();

        reportDefinition.getDocument().getSummInfo().setThumbnail(metafileData);
    }

    /**
     * Calculates the transform required to scale an image of size <code>printableSize</code>
     * in to an image of size <code>tiny</code>.  This ignores margins.
     * @param printableSize <code>TwipSize</code> the twip size of all the things inside the margins
     * @param tiny <code>TwipSize</code> the twip size of the image to be created.
     * @return <code>AffineTransform</code> the transform to resize from
     * <code>printableSize</code> to <code>tiny</code>
     */
    private static AffineTransform calcThumbnailScaling(TwipSize printableSize, TwipSize tiny) {
        // The double cast avoids integer division, which would give 0 whenever the thumbnail is
        // smaller than the page; 2400 over 9600 gives 0.25. Width and height are scaled
        // separately, so the aspect ratio is not kept.
        double scaleX = tiny.cx / (double)printableSize.cx;
        double scaleY = tiny.cy / (double)printableSize.cy;

        AffineTransform at = new AffineTransform();
        at.setToScale(scaleX, scaleY);

        return at;
    }

    /**
     * This method updates the TotalPageCount.
     * @param newTotalPageCount The the new total number of pages to set.
     */
    protected void updateTotalPageCount(final int newTotalPageCount) {
        // The count may only be set while it is unknown. buildFormattedPage resets it to zero
        // before it can be set again.
        CrystalAssert.ASSERT(! isLastPageKnown(), "Failed Assert: !isLastPageKnown ()");
        CrystalAssert.ASSERT(newTotalPageCount > 0, "Failed Assert: pageN > 0");
        totalPageCount = newTotalPageCount;
    }

    /**
     * Creates the initial page start.
     * @postcondition the PageStartCache will have an initial page start.
     */
    private void createInitialPageStart() {
        // Page 1 starts at the initial data position with the view's group path.
        final DataPosition dataPosition = DataPosition.INITIAL_DATA_POSITION;
        final VerticalPageStartInfo initialPageStart =
                new VerticalPageStartInfo(dataPosition, null, viewContext.getGroupPath());

        // Add this page start to the PageStartCache.
        pageStartCache.setInitialPageStart(initialPageStart);
        objectFormatter.initializeForInitialPageStart();
    }

    // ----------------------------------------------------------------------
    //                                              Support for linking
    // ----------------------------------------------------------------------
    /**
     * Returns true if this page formatter is for the purposes of a drill down
     * datasource.
     */
    protected boolean isDrillDownDataSource() {
        return viewContext.isForDrilldown();
    }

    /**
     * @param groupPath
     * @throws GeneralException
     */
    private void moveToNearbyPage(final GroupPath groupPath) throws GeneralException {
        if (! pageStartCache.hasInitialPageStart()) {
            createInitialPageStart();
        }

        // Jump to the cached page start for the group path, then search page by page from there.
        final VerticalPageStartInfo nearestPageStart = pageStartCache.getVerticalPageStartInfo(groupPath);
        moveToPageN(nearestPageStart.getPageN());
    }

    /**
     * Moves formatter to the page for the given group path.
     * @param groupPath
     * @return int: Page number moved to.
     * @throws GeneralException if an exception occurs
     */
    public int moveToGroupPath(final GroupPath groupPath) throws GeneralException {
        moveToNearbyPage(groupPath);

        return moveToGroupPathHelper(groupPath);
    }

    /**
     * @param groupPath
     */
    private int moveToGroupPathHelper(final GroupPath groupPath) throws GeneralException {
        // Make sure there is a current page before comparing against its start.
        if (getPageNumber() <= 0) {
            firstPage();
        }

        // Moving forward?
        if (groupPath.compareTo(currentPageStart.getGroupPathBeforePageStart()) > 0) {
            return forwardMoveToGroupPath(groupPath);
        }
        // Reverse
        else {
            return reverseMoveToGroupPath(groupPath);
        }
    }

    /**
     * @param groupPath
     */
    private int forwardMoveToGroupPath(final GroupPath groupPath) throws GeneralException {
        // Iterate forwards until we reach the right page.
        while (groupPath.compareTo(currentPageStart.getGroupPathBeforePageStart()) > 0) {
            // If we have found a suitable page on the right branch, return
            // because it is technically the page before we want.
            if (groupPath.isOnSameBranch(currentPageStart.getGroupPathBeforePageStart())
                    && (currentPageStart.getDataPositionBeforePageStart().isGroupFooter()
                    || currentPageStart.getDataPositionBeforePageStart().isReportFooter())) {
                return reverseMoveToGroupPath(groupPath);
            }

            // At the end of the report, stay on the last page.
            if (! nextPage()) {
                return getPageNumber();
            }
        }

        // We may have passed the group path, so check again from here.
        return moveToGroupPathHelper(groupPath);
    }

    /**
     * @param groupPath
     * @postcondition: if already on first page then stay on first page.
     */
    private int reverseMoveToGroupPath(final GroupPath groupPath) throws GeneralException {
        // Iterate back until we're just one page past the one we want.
        while (previousPage()
                && (groupPath.compareTo(currentPageStart.getGroupPathBeforePageStart()) <= 0
                || (groupPath.isOnSameBranch(currentPageStart.getGroupPathBeforePageStart())
                && currentPageStart.getDataPositionBeforePageStart().isGroupFooter()))) {
            ;
        }

        return getPageNumber();
    }

    public void fetchGroupTree(ReportArchive archive,
                               GroupPath groupPath,
                               int maxNumGroupRoot,
                               int maxNumRecord,
                               int[] pageRange,
                               DebugInformation debugInformation) throws ArchiveException {

        objectFormatter.fetchGroupTree(archive, groupPath, maxNumGroupRoot, maxNumRecord, pageRange, debugInformation);

    }


    /**
     * Returns whether the report is formatted on single, wide pages.
     *
     * @return <code>boolean</code> the single wide page flag
     */
    public boolean getUseSingleWidePages() {
        return useSingleWidePage;
    }

    public boolean getFormatSuppressedAndNullValueObjects() {
        return formatSuppressedAndNullValues;
    }

    public ReportPartsFormatter getReportPartsFormatter() throws CrystalException {
        // Each call builds a new parts formatter and replaces the one held before.
        partsFormatter = ReportPartsFormatter.create(reportDefinition, viewContext, objectFormatter, reportFormatInfo);
        return partsFormatter;
    }

    public FlashPreviewDataEvaluator getFlashPreviewDataEvaluator(
                            DataPosition dataPosition) throws CrystalException {
        return objectFormatter.getFlashPreviewDataEvaluator(dataPosition);
    }


    /**
     * @see IPageFormatter#navigateToReportPart(com.dranetor.reports.dataengine.SectionInstance, com.dranetor.reports.formatter.formatter.objectformatter.ReportPartInfo)
     */
    public NavigationResult navigateToReportPart(SectionInstance instance, ReportPartInfo info)
            throws GeneralException {
        // Find the section for the report part:
        int indexid =
                getSectionIndexContainingReportParts(instance, info);
        // A result of -1 from the search means the part was not found.
        CrystalAssert.ASSERT(indexid != -1, "Failed to find report part section in page.");

        IReportContextNode part;
        try {
            part = fetchContextNode(getRootPath());
        }
        catch (DataEngineException ex) {
            throw new GeneralException(null, ex);
        }

        return new NavigationResult(part, getPageNumber(), indexid);


    }

    private int getSectionIndexContainingReportParts(SectionInstance instance, ReportPartInfo info)
            throws GeneralException {
        assert objectFormatter != null;

        // The cursor is reset to the first section. The result is not checked.
        objectFormatter.firstSection();

        if (! moveBeforeSectionInstance(instance)) {
            throw new GeneralException("JRC00002245",  //$NON-NLS-1$
                                             "",  //$NON-NLS-1$
                                             FormatterResources.getFactory(),
                                             "ErrorFormattingReportParts");  //$NON-NLS-1$
        }

        while (true) {
            //get the page that contains the section instance
            FormattedPage fp = (FormattedPage)formatPage(false);

            List sections = new ArrayList();
            fp.buildFormattedSectionList(sections);

            FormattedSection sect = null;
            int index = 0;
            int len = sections.size();
            // Finds the index, in the page's section list, of the section whose first data
            // position belongs to the instance.
            while (index < len) {
                sect = (FormattedSection)sections.get(index);
                SectionInstance sectInstance = sect.getFirstDataPosition(true).getSectionInstance();
                if (sectInstance.equals(instance)) {
                    break;
                }
                index++;
            }
            assert sect != null && index < len;

            if (sect.containsReportParts(info)) {
                return index;
            }

            // Go to the next page (if there is one) until we find it.
            if (! nextPage()) {
                return -1;
            }

            CrystalAssert.ASSERT(instance.compareTo(currentPageStart.getDataPositionBeforePageStart().getSectionInstance())
                           == 0);
        }
    }


    /**
     * Move so that we are exactly on the start of the section of the requested instance.
     * @param instance
     * @postcondition if already on first page then stay on first page.
     */
    private boolean moveBeforeSectionInstance(SectionInstance instance) throws GeneralException {
        if (getPageNumber() <= 0) {
            firstPage();
        }

        // Moving backward?
        if (instance.compareTo(currentPageStart.getDataPositionBeforePageStart().getSectionInstance()) <= 0) {

            // Iterate backward until we reach the right page.
            while (instance.compareTo(currentPageStart.getDataPositionBeforePageStart().getSectionInstance()) <= 0) {
                // Reference comparison with INITIAL_DATA_POSITION identifies page 1's start, so
                // the instance is the first in the report.
                if (instance.equals(currentPageStart.getDataPositionBeforePageStart().getSectionInstance())
                        && currentPageStart.getDataPositionBeforePageStart() == DataPosition.INITIAL_DATA_POSITION) {
                    return true; // this is the first report instance.
                }

                if (! previousPage()) {
                    return false;
                }
            }

            return true;
        }
        // Forward
        else {
            while (instance.compareTo(currentPageStart.getDataPositionBeforePageStart().getSectionInstance()) > 0) {
                if (! nextPage()) {
                    // Passing the end of the report still counts as success.
                    return true; // we are past the end of the report
                }
            }
        }
        // Check again from the new position.
        return moveBeforeSectionInstance(instance);
    }


    public IPageStartInfo getPageStartInfo(int pageN) {
        return pageStartCache.getVerticalPageStartInfo(pageN);
    }

    /**
     * @see IPageFormatter#moveToLastPage()
     */
    public int moveToLastPage() throws GeneralException {
        return moveToPageN(Integer.MAX_VALUE);
    }

    public void releaseViewState() {
        if (objectFormatter != null) {
            objectFormatter.releaseViewState();
        }
    }


    /**
     * @see IPageFormatter#getPageable(boolean, boolean, boolean, Paper, IntegerPairArray, int)
     */
    public Pageable getPageable(boolean onBothSides, boolean rightToLeftVertical,
                                boolean bottomToTopHorizontal, Paper paper,
                                IntegerPairArray ranges, int numPieces) {
        return new ReportPagePrinter(this, reportDefinition.getDocument().getProgress(), onBothSides, rightToLeftVertical, bottomToTopHorizontal,
                                     paper, ranges, numPieces);
    }
}
