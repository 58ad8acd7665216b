/*
 * Lays out one page of report parts as a single column with effectively unlimited height. The
 * constructor sizes the page to the report width and MAX_HEIGHT, moves to the bookmark from the
 * fetch options, and records the starting group path. While formatting, the inherited column logic
 * asks canAddContainer whether another container fits, which is limited by containerCountInPage
 * when that count is positive. It then calls moveToNextContainer, which steps to the next sibling
 * group path still showing the part's section. Breaks are disabled, and finishPage shrinks the
 * page height to the content plus margins. currentGroupPath is shared by bookmark positioning and
 * container iteration.
 */
package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.FormatterResources;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formatter.formatter.objectformatter.ColumnFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingOptions;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingResults;
import com.dranetor.reports.reportdefinition.Section;
import com.priterio.sdk.enums.PageOrientationType;

import java.util.ArrayList;

public class ReportPartsSinglePageFormatter extends ColumnFormatter
{

    private ReportPartsSinglePageFormatter(IObjectFormatter formatter, ObjectFormattingOptions formattingOptions, Section partSection, boolean allowNonEmptyPage, ReportPartFetchOptions partFetchOptions)
        throws GeneralException
    {
        super(formatter, formattingOptions, 0);
        // A page height of Integer.MAX_VALUE means vertical space never runs out, so the whole
        // part fits on one page.
        TwipSize pageSize = new TwipSize(getReportDefinition().getPageSize().getWidth(), MAX_HEIGHT);
        Margins margins = getReportDefinition().getMargins();
        PageOrientationType pageOrientation = getReportDefinition().getPrinter().getPageOrientation();
        pageBounds = new PageBounds(pageSize, margins);
        formattedPage = new FormattedPage(formattingOptions.startingVerticalState, formattingOptions.startingHorizontalState, partFetchOptions.pageNumber, formattingOptions.currentHorizontalPageN, pageSize, margins, pageOrientation);
        // canAddContainer and advanceGroupPath read the child count through formattedPageRef,
        // which refers to this same page.
        formattedPageRef = formattedPage;
        fetchOptions = partFetchOptions;
        allowNonEmpty = allowNonEmptyPage;
        section = partSection;
        // Bookmark moves happen before the start path is read, so resolveStartPath replaces the
        // bookmark path with the group path the formatter actually reached.
        boolean positioned = positionAtBookmark();
        if(!positioned)
            throw new GeneralException("JRC00002260", "", FormatterResources.getFactory(), "ErrorReachPartPosition", fetchOptions.bookmark);
        currentGroupPath = resolveStartPath();
    }

    private GroupPath resolveStartPath()
        throws GeneralException
    {
        GroupPath startPath = null;
        DataPosition dataPosition = objectFormatter.getDataPosition();
        // A page area has no group path. A null start path makes advanceGroupPath return false, so
        // no further containers follow.
        if(dataPosition.isPageArea())
        {
            startPath = null;
        } else
        {
            try
            {
                startPath = objectFormatter.getReportPartsGroupPath();
            }
            catch(DataEngineException dataEngineException)
            {
                throw new GeneralException("", dataEngineException);
            }
        }
        return startPath;
    }

    private boolean positionAtBookmark()
        throws GeneralException
    {
        boolean positioned = true;
        // A null or empty bookmark leaves the formatter where ReportPartsFormatter placed it and
        // counts as positioned.
        if(fetchOptions.bookmark != null && fetchOptions.bookmark.length() > 0)
        {
            GroupPath bookmarkPath = objectFormatter.parseGroupNamePath(fetchOptions.bookmark);
            if(bookmarkPath == null)
                return false;
            currentGroupPath = bookmarkPath;
            // Forward moves one group past the bookmark; backward moves back a whole page of containers.
            int stepCount = fetchOptions.searchForward ? 1 : fetchOptions.containerCountInPage;
            // Example: a backward fetch with containerCountInPage 10 takes ten previous-sibling
            // steps. Any failed step means the bookmark cannot be reached.
            int stepsLeft = stepCount;
            do
            {
                if(stepsLeft <= 0)
                    break;
                if(!advanceGroupPath(fetchOptions.searchForward))
                    return false;
                stepsLeft--;
            } while(true);
        }
        return positioned;
    }

    @Override
    protected boolean canAddContainer(DataPosition dataPosition)
    {
        boolean canAdd = true;
        // A count of zero or less means no limit. Example: a limit of 5 with 5 children already on
        // the page refuses the sixth.
        if(fetchOptions.containerCountInPage > 0 && formattedPageRef.getChildCount() >= fetchOptions.containerCountInPage)
            canAdd = false;
        return canAdd;
    }

    @Override
    protected boolean moveToNextContainer()
        throws GeneralException
    {
        return advanceGroupPath(true);
    }

    private boolean advanceGroupPath(boolean forward)
        throws GeneralException
    {
        // Without sibling search, the page stops after its first container, so it holds a single
        // part instance. The page is still empty during bookmark positioning, so this check does
        // not block that.
        if(formattedPageRef.getChildCount() > 0 && !allowNonEmpty)
            return false;
        if(currentGroupPath != null && !currentGroupPath.equals(GroupPath.ROOT_GROUP_PATH))
        {
            if(forward)
                currentGroupPath = currentGroupPath.getNextSiblingGroupPath();
            else
            {
                // Index 0 at the current level has no previous sibling.
                if(currentGroupPath.getGroupIndex(currentGroupPath.getGroupLevel()) == 0)
                    return false;
                currentGroupPath = currentGroupPath.getPrevSiblingGroupPath();
            }
            if(!objectFormatter.setGroupPath(currentGroupPath, section.isHeaderSection(), section.getSectionN()))
                return false;
            // Siblings where the part's section is not at the expected position are skipped by
            // recursing in the same direction. The recursion depth grows with the number of
            // skipped siblings.
            if(!ReportPartsFormatter.isAtPartPosition(objectFormatter, currentGroupPath, section.getSectionCode()))
                return advanceGroupPath(forward);
            else
                return true;
        } else
        {
            // A null or root path has no siblings to move to.
            return false;
        }
    }

    @Override
    protected IFormattedObject formatObject(DataPosition dataPosition, ObjectFormattingResults formattingResults)
        throws GeneralException
    {
        IFormattedObject formattedObject = super.formatObject(dataPosition, formattingResults);
        // Records through the inherited flag that at least one object was formatted.
        hasFormattedObject = true;
        return formattedObject;
    }

    @Override
    protected void insertVerticalBreak()
        throws GeneralException
    {
        // Reaching this point is unexpected because the page height is unbounded, but the base
        // behaviour still runs after the assertion.
        CrystalAssert.ASSERT(false, "Report parts formatter should not insert a vertical break");
        super.insertVerticalBreak();
    }

    @Override
    protected boolean isPageFull()
    {
        CrystalAssert.ASSERT(false, "Report parts formatter\'s page should not be full");
        return super.isPageFull();
    }

    FormattedPage getFormattedPage()
    {
        return formattedPage;
    }

    @Override
    protected boolean needsBreakBefore(IFormattedObject formattedObject)
    {
        // Objects are never separated by breaks on a report-parts page.
        return false;
    }

    @Override
    protected boolean needsBreakAfter(IFormattedObject formattedObject)
    {
        return false;
    }

    static ReportPartsSinglePageFormatter create(ReportFormatInfoBase reportFormatInfo, IObjectFormatter objectFormatter, Section section, boolean allowNonEmpty, ReportPartFetchOptions fetchOptions)
        throws GeneralException
    {
        // The height excludes the top and bottom margins from MAX_HEIGHT. Subtracting from
        // Integer.MAX_VALUE cannot overflow for non-negative margins.
        TwipSize pageSize = new TwipSize(reportFormatInfo.getReportDefinition().getPageContentSize().getWidth(), MAX_HEIGHT - reportFormatInfo.getReportDefinition().getMargins().getBottom() - reportFormatInfo.getReportDefinition().getMargins().getTop());
        ObjectFormattingOptions formattingOptions = objectFormatter.constructFormattingOptions(reportFormatInfo, pageSize, false, false, 1, 1, null, null, true, true, true, new ArrayList(), false, false);
        return new ReportPartsSinglePageFormatter(objectFormatter, formattingOptions, section, allowNonEmpty, fetchOptions);
    }

    @Override
    protected void finishPage()
        throws GeneralException
    {
        // The page size is set to the report's content size before the base class finishes the
        // page.
        formattedPage.setSize(getReportDefinition().getPageContentSize());
        super.finishPage();
        CrystalAssert.ASSERT(formattedPage.getFullSize().getWidth() <= pageBounds.getFullWidth(), "Failed Assert: formattedPage.getFullSize ().getWidth () <= fullPageSize.getWidth ()");
        CrystalAssert.ASSERT(formattedPage.getFullSize().getHeight() <= pageBounds.getFullHeight(), "Faield Assert: formattedPage.getFullSize ().getHeight () <= fullPageSize.getHeight ()");
        pageBounds.apply(formattedPage);
        // Shrink the full page height to the formatted content plus vertical margins.
        int fullHeight = formattedPage.getSize().getHeight() + pageBounds.getMargins().getBottom() + pageBounds.getMargins().getTop();
        if(fullHeight < pageBounds.getFullHeight())
            formattedPage.setFullSize(new TwipSize(formattedPage.getFullSize().getWidth(), fullHeight));
        // ReportPartsFormatter sets the end-of-report flag for empty part names, so empty output
        // is marked here.
        if(getEndOfReportReached())
            formattedPage.markEndOfReport();
        formattedPage.finalizeLayout();
    }

    @Override
    public void setEndOfReportReached(boolean endOfReportReached)
    {
        // Delegates unchanged. ReportPartsFormatter calls it before format for empty part names.
        super.setEndOfReportReached(endOfReportReached);
    }

    private final PageBounds pageBounds;
    private final ReportPartFetchOptions fetchOptions;
    private final boolean allowNonEmpty;
    private final Section section;
    private final FormattedPage formattedPage;
    private GroupPath currentGroupPath = null;
    private static final int MAX_HEIGHT = 0x7fffffff;
}
